/*
 * Runs one full-screen photo view over an album's pictures. onCreate builds the adapter, loader,
 * renderer and view tree. onResume registers the callback on the album and reloads the adapter;
 * onPicturesLoaded settles currentIndex and sends message 1 to the page's handler. onRefresh
 * decodes the screen-size picture on the task pool and tags it with the index it was asked for,
 * and onImageLoaded accepts currentImage only while that tag still equals currentIndex. Flings
 * move currentIndex through go, which also sends message 1, and onPause undoes what onResume
 * registered.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.camera.gallery3d.cache.CloudImage;
import com.tencent.camera.gallery3d.cache.CloudManager;
import com.tencent.camera.gallery3d.cache.MediaDetails;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.data.BackEnd;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.ui.DetailsController;
import com.tencent.camera.gallery3d.ui.DetailsInfo;
import com.tencent.camera.gallery3d.ui.GLView;
import com.tencent.camera.gallery3d.ui.TiledImageRenderer;
import com.tencent.camera.gallery3d.ui.my.CloudDownloadStatus;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.qqgallery.R;

/**
 * A photo full screen, among the pictures of its album: a fling shows the next or the previous
 * one, a tap shows or hides the title bar, whose button shows the photo's details; the menu
 * marks it a favourite. A large photo is drawn from tiles decoded as the view needs them.
 * Leaving, it tells the album page which photo it ended on. Over the cloud album (its path in
 * AlbumSetPage.KEY_MEDIA_SET_PATH) a photo shows its preview while its original downloads, and
 * the download's state shows at the bottom.
 */
public class PhotoPage extends ActivityState {
    /**
     * Menu item id; onOptionsItemSelected turns down any other item.
     */
    private static final int MENU_FAVORITE = 1;

    Gallery activity;
    PageView model;
    DataAdapter dataAdapter;
    MenuItem favoriteButton;
    GLView contentView;
    ImageEntry currentImage;
    PageHandler handler;
    LoadingListener loadingListener;
    private TiledImageRenderer imageView;
    private AlbumRootView rootView;
    private PhotoPageCallback callback;
    private MediaSet2 album;
    private Path2 startPath;
    /**
     * Stays -1 until the first load picks a photo; while it is negative the title stays empty.
     */
    private int currentIndex = -1;
    /**
     * Size and rotation of the picture last given to showImage; fit does nothing while either size
     * is 0.
     */
    private int imageWidth;
    private int imageHeight;
    private int imageRotation;
    private DetailsController details;
    private GLView detailsLayer;
    /**
     * Kept across onPause, which forces the bars on for other pages, so onResume can restore this
     * page's own choice.
     */
    private boolean barsShown = true;
    private CloudDownloadStatus downloadStatus;

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        activity = (Gallery) context;
        String set = data.getString(AlbumSetPage.KEY_MEDIA_SET_PATH);
        // A set path in the data wins; without one, the album is found from the bucket id.
        album = set != null ? (MediaSet2) Path2.fromString(set).getObject()
                : AlbumPage.findAlbum(activity, data.getInt(Gallery.KEY_BUCKET_ID));
        downloadStatus = new CloudDownloadStatus(activity.findViewById(R.id.download_status),
                activity.findViewById(R.id.download_bar), activity);
        startPath = Path2.fromString(data.getString(AlbumPage.KEY_ITEM_PATH));
        handler = new PageHandler(this, context.getGLRoot());
        model = new PhotoLoader(this);
        dataAdapter = new DataAdapter(this, album);
        loadingListener = new LoadingListener() {
            @Override
            public void onLoadingFinished() {
                onPicturesLoaded();
            }
        };
        callback = new PhotoPageCallback(this);
        imageView = new TiledImageRenderer(activity);
        contentView = new PhotoView();
        contentView.addComponent(imageView);
        rootView = new AlbumRootView(this);
        rootView.addComponent(contentView);
    }

    @Override
    protected void onResume() {
        activity.showBars(barsShown, false);
        activity.setTitleButton(R.id.left_btn, R.string.actionbar_back, view -> onBackPressed());
        activity.setTitleButton(R.id.right_btn, R.string.details, view -> toggleDetails());
        updateTitle();
        setRootView(rootView);
        imageView.resume();
        // Registered here and removed in onPause, so the album's changes reach the page only while
        // it is shown.
        album.addContentListener(callback);
        dataAdapter.reload();
    }

    @Override
    protected void onPause() {
        album.removeContentListener(callback);
        model.dismiss();
        if (details != null) {
            details.pause();
        }
        // False with -1 hides the download status, and showBars(true) leaves the bars showing for
        // the next page, while barsShown keeps this page's choice.
        downloadStatus.setDownloadState(false, -1);
        activity.showBars(true, false);
    }

    @Override
    protected boolean onCreateOptionsMenu(Menu menu) {
        favoriteButton = menu.add(0, MENU_FAVORITE, 0, R.string.gallery_favorite);
        // Posts a refresh, so the new item shows whether the current photo is a favourite.
        callback.onPhotoChanged();
        return true;
    }

    /**
     * The favourite item marks the photo a favourite, or no longer one.
     */
    @Override
    protected boolean onOptionsItemSelected(MenuItem item) {
        MediaEntry current = model.getCurrentImage();
        if (item.getItemId() != MENU_FAVORITE || current == null) {
            return false;
        }
        BackEnd backEnd = BackEnd.getInstance(activity);
        String key = current.getIDRadix();
        // Toggles the mark, keyed by the entry's ID string; the refresh posted after it updates
        // the menu item.
        backEnd.setFavorite(key, !backEnd.isFavorite(key));
        callback.onPhotoChanged();
        return true;
    }

    /**
     * The album's pictures are in: the page goes to its photo, found again by its path.
     */
    private void onPicturesLoaded() {
        // An empty album leaves nothing to show, so the page finishes itself.
        if (dataAdapter.size() == 0) {
            activity.getStateManager().finishState(this);
            return;
        }
        MediaEntry current = model.getCurrentImage();
        // The photo shown before the reload is looked up first, so a change in the album keeps it
        // in view; before any photo has loaded, the start path is used.
        int index = dataAdapter.indexOf(current != null ? current.getPath() : startPath);
        // When the photo is gone, the old index is clamped into the new range: index 5 with 3
        // pictures becomes 2, and the starting -1 becomes 0.
        currentIndex = index >= 0 ? index
                : Math.max(0, Math.min(currentIndex, dataAdapter.size() - 1));
        handler.sendEmptyMessage(1);
    }

    /**
     * Loads the screen-size picture of the photo at the current index.
     */
    void onRefresh() {
        final MediaItem2 item = dataAdapter.get(currentIndex);
        if (item == null) {
            return;
        }
        // Copied, so the job tags its entry with the index it was asked for, even if a fling moves
        // currentIndex before the job ends.
        final int index = currentIndex;
        updateTitle();
        activity.getTaskPool().submit(new Job() {
            @Override
            public Object run(JobContext jc) {
                // Runs on the task pool with the job's context; the thumbnail-type request gives
                // the screen-size picture.
                Bitmap bitmap = (Bitmap) item.requestImage(MediaItem2.TYPE_THUMBNAIL).run(jc);
                return new ImageEntry(item, index, bitmap);
            }
        }, new PageLoadListener(this));
    }

    /**
     * The picture of the photo came: the photo shows, and its tiles are opened.
     */
    void onImageLoaded() {
        ImageEntry entry = currentImage;
        // A picture from an earlier request that arrives after the index moved is dropped; the
        // newer request brings its own picture.
        if (entry == null || entry.index != currentIndex) {
            return;
        }
        model.setItemAt(entry.mediaItem.getPath(), entry.index);
        callback.onPhotoChanged();
        // Only a cloud image has a download state; any other photo gets -1, which hides the status
        // at the bottom.
        int state = entry.mediaItem instanceof CloudImage ? CloudManager.peekInstance()
                .getDownloadState(((CloudImage) entry.mediaItem).getCloudItem()) : -1;
        downloadStatus.setDownloadState(state != -1, state);
        if (details != null) {
            details.setCurrentIndex(currentIndex);
            detailsLayer.layout(0, 0, contentView.getWidth(), contentView.getHeight());
        }
        // The result is rewritten for every photo shown, so the page below gets the last one when
        // this page finishes.
        Intent result = new Intent();
        result.putExtra(AlbumPage.KEY_ITEM_PATH, entry.mediaItem.getPath().toString());
        setResult(Activity.RESULT_OK, result);
    }

    /**
     * A tap shows or hides the title bar.
     */
    void onTap() {
        barsShown = !barsShown;
        activity.showBars(barsShown, false);
    }

    private void go(int step) {
        int index = currentIndex + step;
        // Steps out of range are ignored, so a fling past the last photo or before the first does
        // nothing.
        if (index >= 0 && index < dataAdapter.size()) {
            currentIndex = index;
            handler.sendEmptyMessage(1);
        }
    }

    private void updateTitle() {
        TextView title = (TextView) activity.findViewById(R.id.middle_text);
        // Shown one-based: index 0 of 10 pictures reads "1 / 10".
        title.setText(currentIndex < 0 ? "" : (currentIndex + 1) + " / " + dataAdapter.size());
    }

    /**
     * The loader has a picture of the photo, of the given size: the renderer shows it fitted to
     * the view.
     */
    void showImage(PhotoLoader loader, int width, int height, int rotation) {
        imageWidth = width;
        imageHeight = height;
        imageRotation = rotation;
        imageView.setTileSource(loader);
        fit();
    }

    private void fit() {
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();
        if (imageWidth <= 0 || imageHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // A photo turned 90 or 270 degrees swaps its sides before fitting. For example, a
        // 4000x3000 image at 90 degrees in a 1080x1920 view gives min(1080/3000, 1920/4000) =
        // 0.36, centred at (2000, 1500).
        boolean turned = imageRotation % 180 != 0;
        float scale = Math.min((float) viewWidth / (turned ? imageHeight : imageWidth),
                (float) viewHeight / (turned ? imageWidth : imageHeight));
        imageView.setPosition(imageWidth / 2, imageHeight / 2, scale, imageRotation);
    }

    private void toggleDetails() {
        // A second press closes the details: the controller pauses and its layer leaves the view
        // tree.
        if (details != null) {
            details.pause();
            contentView.removeComponent(detailsLayer);
            details = null;
            detailsLayer = null;
            return;
        }
        detailsLayer = new GLView() {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                // The details panel starts under the title bar and takes the layer's full width.
                details.onLayout(0, ScreenUtils.getTopBarHeight(activity), right - left,
                        bottom - top);
            }
        };
        details = new DetailsController(activity, detailsLayer, new DetailsInfo() {
            @Override
            public MediaDetails getDetails(int index) {
                MediaItem2 item = dataAdapter.get(index);
                // An index without an item gives empty details rather than failing.
                return item == null ? new MediaDetails() : item.getDetails();
            }
        });
        details.setCurrentIndex(currentIndex);
        contentView.addComponent(detailsLayer);
        // Laid out at once because the layer joins after its parent's layout; later layouts reach
        // it through PhotoView.onLayout.
        detailsLayer.layout(0, 0, contentView.getWidth(), contentView.getHeight());
    }

    /**
     * The photo's view: the renderer under the details; a fling pages, a tap goes to onTap.
     */
    private class PhotoView extends GLView {
        private final GestureDetector gestures = new GestureDetector(activity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent event) {
                        onTap();
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
                        // Only a mostly horizontal fling changes the photo; a leftward fling, with
                        // negative velocity, goes forward.
                        if (Math.abs(velocityX) > Math.abs(velocityY)) {
                            go(velocityX < 0 ? 1 : -1);
                        }
                        return true;
                    }
                });

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            imageView.layout(0, 0, right - left, bottom - top);
            // Refitted after every layout, since the scale depends on the view's size.
            fit();
            if (detailsLayer != null) {
                detailsLayer.layout(0, 0, right - left, bottom - top);
            }
        }

        @Override
        protected boolean onTouchEvent(MotionEvent event) {
            gestures.onTouchEvent(event);
            // Every event is consumed, so the detector sees each gesture from down to up.
            return true;
        }
    }
}
