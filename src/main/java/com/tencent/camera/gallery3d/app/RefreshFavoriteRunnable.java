/*
 * Sets the favorite button's icon according to whether the current image is marked favorite in the
 * back end.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.data.BackEnd;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.qqgallery.R;

class RefreshFavoriteRunnable implements Runnable
{
	final PhotoPageCallback host;

	RefreshFavoriteRunnable(final PhotoPageCallback host)
	{
		this.host = host;
	}

	@Override
	public void run()
	{
		MediaEntry media = this.host.page.model.getCurrentImage();
		// Starts as the unfavorited icon, which also stands when there is no current image.
		int favoriteId = R.drawable.actionbar_btn_unfav;

		if (media != null)
		{
            // The entry's radix ID is the key looked up in the back end's favorites.
            String fileUri = media.getIDRadix();

			BackEnd backEndDb = BackEnd.getInstance(this.host.page.context
					.getAndroidContext());
			if (backEndDb.isFavorite(fileUri))
			{
				favoriteId = R.drawable.actionbar_btn_fav;
			}
		}
		// The button may be absent, so the icon is set only when it exists.
		if (this.host.page.favoriteButton != null)
			this.host.page.favoriteButton.setIcon(favoriteId);
	}
}
