/*
 * Handles a tap on an entry in the selected-items list by deselecting that item and updating the
 * puzzle button.
 */
package com.tencent.camera.gallery3d.app;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.PathList;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    final AlbumPage host;

    ItemClickListener(final AlbumPage page)
    {
        this.host = page;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // The path is read before removal. Toggling it in the selection manager and removing it
        // from both the adapter and the shared path list keeps all three in step.
        Path2 removedPath = this.host.selectedAdapter.getItem(position);
        this.host.selectionManager.toggleItem(removedPath);
        this.host.selectedAdapter.remove(removedPath);
        PathList pathList = PathList.getInstance();
        pathList.remove(removedPath);
        this.host.selectedAdapter.notifyDataSetChanged();

        // Enabled only with two or more items left; going from 2 to 1 disables it.
        if (this.host.selectedAdapter.getCount() >= 2)
        {
            this.host.puzzleButton.setEnabled(true);
        } else
        {
            this.host.puzzleButton.setEnabled(false);
        }
    }
}
