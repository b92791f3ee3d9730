/*
 * Calls the album page's refresh when run, so a refresh can be posted to a handler.
 */
package com.tencent.camera.gallery3d.app;

class RefreshRunnable implements Runnable
{
    final AlbumPage host;

    RefreshRunnable(final AlbumPage page)
    {
        this.host = page;
    }

    @Override
    public void run()
    {
        this.host.refresh();
    }
}
