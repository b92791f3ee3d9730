/*
 * Creates a details panel, adds it to a root GL view, and passes index, data listener, resume and
 * pause calls on to that panel. Two static helpers work without an instance. One maps a numeric
 * detail key to a localized label. The other resolves coordinates to an address through one
 * resolver shared by all callers; each new request cancels that resolver's earlier work, and
 * release() cancels it too.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.view.View;

import com.tencent.camera.gallery3d.app.GalleryApp;
import com.tencent.qqgallery.R;

public class DetailsController
{
    private DetailsView detailsView;
    /**
     * Created lazily by the first resolveAddress call and never cleared here, so release() leaves
     * it in place for the next request to reuse.
     */
    private static AddressResolver sharedResolver;

    public DetailsController(GalleryApp app, GLView rootPane, DetailsInfo details)
    {
        detailsView = new DetailsPanel(app, details);
        rootPane.addComponent((GLView) detailsView);
    }

    public void setCurrentIndex(int index)
    {
        detailsView.setIndex(index);
    }

    /**
     * Keys 1 to 10, 100 to 105, 107, 108 and 200 map to string resources; for example 105 yields
     * the aperture label and 200 the path label.
     */
    public static String getDetailLabel(Context context, int type)
    {
        String s;
        switch (type) {
        case 1:
            s = context.getString(R.string.title);
            break;
        case 2:
            s = context.getString(R.string.description);
            break;
        case 3:
            s = context.getString(R.string.time);
            break;
        case 4:
            s = context.getString(R.string.location);
            break;
        case 5:
            s = context.getString(R.string.width);
            break;
        case 6:
            s = context.getString(R.string.height);
            break;
        case 7:
            s = context.getString(R.string.orientation);
            break;
        case 8:
            s = context.getString(R.string.duration);
            break;
        case 9:
            s = context.getString(R.string.mimetype);
            break;
        case 10:
            s = context.getString(R.string.file_size);
            break;
        case 200:
            s = context.getString(R.string.path);
            break;
        case 104:
            s = context.getString(R.string.white_balance);
            break;
        case 102:
            s = context.getString(R.string.flash);
            break;
        case 105:
            s = context.getString(R.string.aperture);
            break;
        case 108:
            s = context.getString(R.string.iso);
            break;
        case 107:
            s = context.getString(R.string.exposure_time);
            break;
        case 100:
            s = context.getString(R.string.maker);
            break;
        case 101:
            s = context.getString(R.string.model);
            break;
        case 103:
            s = context.getString(R.string.focal_length);
            break;
        // Any other key returns unlocalized text with the number appended without a space, e.g.
        // 106 gives "Unknown key106".
        default:
            s = "Unknown key" + type;
            break;
        }
        return s;
    }

    public static String resolveAddress(GalleryApp app, double coordinates[], Callback callback)
    {
        // The first call only creates the resolver. Later calls cancel whatever it was doing
        // before issuing the new request, so only one lookup runs at a time.
        if (sharedResolver == null)
            sharedResolver = new AddressResolver(app);
        else
            sharedResolver.cancel();
        return sharedResolver.resolveAddress(coordinates, callback);
    }

    /**
     * Does nothing if no address has been requested yet.
     */
    public static void release()
    {
        if (sharedResolver != null)
            sharedResolver.cancel();
    }

    public void setDataListener(DataListener dataListener)
    {
        detailsView.setDataListener(dataListener);
    }

    public void onLayout(int left, int top, int right, int bottom)
    {
        // Layout runs only when the panel is a GLView. It is pinned to x = 0 at the given top, and
        // the left and right arguments are ignored.
        if (detailsView instanceof GLView) {
            GLView v = (GLView)detailsView;
            // The width spec of 0 is MeasureSpec's unspecified mode, so the panel picks its own
            // width. The height is capped with AT_MOST at bottom - top; e.g. top 100 and bottom
            // 900 allow at most 800 pixels.
            v.measure(0, View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.AT_MOST));
            v.layout(0, top, v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
    }

    public void resume()
    {
        detailsView.resume();
    }

    public void pause()
    {
        detailsView.pause();
    }
}
