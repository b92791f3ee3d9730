/*
 * A frame layout that inflates a subclass-supplied layout into itself. On a configuration change
 * it rebuilds that layout and replays the click actions and the enabled and selected flags
 * recorded through its setters. The setters look each id up with findViewById and use the result
 * directly, so they must be called only after onFinishInflate has inflated the children, and only
 * with ids that exist in the layout. The recorded ids and actions keep accumulating and are
 * replayed after every reinflate.
 */
package com.tencent.camera.PhotoEditor.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

// A RestorableView can recover the states when its configuration is changed.
// States stored are: (1) click actions, (2) views enabled/disabled (3)
// views selected/unselected
public abstract class RestorableView extends FrameLayout {

    /**
     * Maps a view id to its Runnable; calling setOnClickAction again for the same id replaces the
     * earlier action.
     */
    private final HashMap clickActions = new HashMap();
    /**
     * Ids whose enabled or selected flag was set at least once.
     */
    protected final HashSet updatedViewIds = new HashSet();
    private final LayoutInflater inflater;

    public RestorableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    private void reinflate() {
        // Old children are removed before inflating with attachToRoot true, so the new layout root
        // becomes the only child.
        if (getChildCount() != 0) removeAllViews();
        inflater.inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();

    public void setOnClickAction(int id, Runnable action) {
        findViewById(id).setOnClickListener(new EnabledClickListener(this, action));
        clickActions.put(id, action);
    }

    public void setViewEnabled(int id, boolean enable) {
        findViewById(id).setEnabled(enable);
        updatedViewIds.add(id);
    }

    /**
     * A hook called after every setViewSelected, including the replay after a configuration
     * change; it is empty by default.
     */
    public void onViewSelectionChanged(View v, boolean isSelected) {
    }

    public void setViewSelected(int id, boolean isSelected) {
        View v = findViewById(id);
        v.setSelected(isSelected);
        onViewSelectionChanged(v, isSelected);
        updatedViewIds.add(id);
    }

    @Override
    protected void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Held before reinflate detaches it, so the old flags can still be read from its
        // descendants.
        View oldView = getChildAt(0);
        reinflate();
        for (Iterator iter = clickActions.entrySet().iterator();
             iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iter.next();
            // The setter puts the same key back into the map, which only replaces a value and so
            // does not disturb the running iteration.
            setOnClickAction((Integer) entry.getKey(), (Runnable) entry.getValue());
        }
        for (Iterator iter = updatedViewIds.iterator(); iter.hasNext(); ) {
            int id = (Integer) iter.next();
            View view = oldView.findViewById(id);
            // Both setters re-add an id that is already in the set, so the set is unchanged during
            // iteration. Both flags are copied even if only one was ever set, and
            // onViewSelectionChanged fires again.
            setViewEnabled(id, view.isEnabled());
            setViewSelected(id, view.isSelected());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reinflate();
    }
}
