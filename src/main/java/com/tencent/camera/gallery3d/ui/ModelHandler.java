/*
 * Handler bound to a RenderRoot that dispatches messages to a ModelController by their what code.
 * Code 0 refreshes the ModelItem in obj, 1 removes the item at arg1, 2 switches to the Integer in
 * obj, and 3 visits the ModelItem's item. Other codes are ignored.
 */
package com.tencent.camera.gallery3d.ui;

import android.os.Message;

class ModelHandler extends SafeHandler {
    final ModelController owner;

    ModelHandler(ModelController obj, RenderRoot renderRoot) {
        super(renderRoot);
        owner = obj;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ((ModelItem) message.obj).updateContent();
                break;
            case 1:
                owner.removeItem(message.arg1);
                break;
            case 2:
                Integer integer = (Integer) message.obj;
                owner.switchItem(integer);
                break;
            case 3:
                ModelItem modelItem = (ModelItem) message.obj;
                owner.visitItem(modelItem.item, modelItem);
                break;
            default:
                break;
        }
    }
}
