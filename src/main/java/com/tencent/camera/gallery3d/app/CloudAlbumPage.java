package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.tencent.CloudService.LoginActivity;
import com.tencent.camera.gallery3d.cache.CloudAlbum;
import com.tencent.camera.gallery3d.cache.CloudManager;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.Refreshable;
import com.tencent.camera.gallery3d.ui.AlbumSlotRenderer;
import com.tencent.camera.gallery3d.ui.GLCanvas;
import com.tencent.camera.gallery3d.ui.GLView;
import com.tencent.camera.gallery3d.ui.ItemSource;
import com.tencent.camera.gallery3d.ui.SlidingWindow;
import com.tencent.camera.gallery3d.ui.SlotDrawable;
import com.tencent.camera.gallery3d.ui.SlotListener;
import com.tencent.camera.gallery3d.ui.SlotSource;
import com.tencent.camera.gallery3d.ui.Viewport;
import com.tencent.qqgallery.R;

import java.util.ArrayList;

/**
 * The cloud album: the logged-in account's pictures, as CloudManager lists them, in a grid of the
 * cloud type (SlotView2's cloud mode, whose empty hint tells how to fill the album), and the
 * space they take in the title; a pull on the grid asks for the list again. With no account
 * logged in the service's saved account logs in again; without one, or when that login fails,
 * the login screen comes first, from the cloud album; back from it logged in, the album loads,
 * else the page closes. A tap opens the
 * picture on the photo page, which shows its preview and downloads its original. The gallery
 * opens it over the albums when its intent names PATH in AlbumSetPage.KEY_MEDIA_SET_PATH.
 */
public class CloudAlbumPage extends ActivityState implements ItemSource, Refreshable {
    public static final String PATH = "/cloud/all";
    private static final int VIEW_TYPE_CLOUD = 4;
    private static final int REQUEST_LOGIN = 2;
    private static final int BACKGROUND = 0xFFEDEDED;
    private static final int WINDOW_SIZE = 32;

    Gallery activity;
    CloudAlbum album;
    CloudManager cloud;
    Viewport slotView;
    ArrayList items = new ArrayList();
    private SlidingWindow window;
    private SlotSource listener;
    private GLView rootView;
    private Handler handler;
    private long shownVersion = -1;
    private boolean autoLoginAsked;
    private boolean loginAsked;
    private boolean resumed;
    private boolean pulled;

    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        activity = (Gallery) context;
        handler = new Handler(Looper.getMainLooper());
        album = new CloudAlbum(Path2.fromString(PATH), activity, 0,
                activity.getItemLoader().getDefaultSource());
        cloud = CloudManager.getInstance(activity);
        cloud.setListener(this);
        AlbumSetConfig config = AlbumSetConfig.getInstance(activity);
        // a picture, not an album: no label under it
        window = new SlidingWindow(activity, activity.getGLRoot(), this,
                new AlbumSlotRenderer(config.labelLayout) {
                    @Override
                    public void drawSlot(GLCanvas gl, SlotDrawable content, int width, int height,
                            int rotation, Path2 path, int slotIndex, int mediaType,
                            boolean mirrored, int flags, boolean pressed, boolean selected,
                            int yOffset) {
                        super.drawSlot(gl, content, width, height, rotation, null, slotIndex,
                                mediaType, mirrored, flags, pressed, selected, yOffset);
                    }
                }, WINDOW_SIZE);
        slotView = new Viewport(activity, VIEW_TYPE_CLOUD, window);
        slotView.setSlotFilter(config.albumSetLayout);
        slotView.setListener(new SlotListener() {
            @Override
            public void onSingleTapUp(int index) {
                openPhoto(index);
            }

            @Override
            public void onPullRefresh() {
                pulled = true;
                cloud.reloadItems();
                reload();
            }
        });
        rootView = new GLView() {
            @Override
            protected void render(GLCanvas canvas) {
                canvas.fillRect(0, 0, getWidth(), getHeight(), BACKGROUND);
                super.render(canvas);
            }

            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                slotView.layout(0, ScreenUtils.getTopBarHeight(activity), right - left,
                        bottom - top);
            }
        };
        rootView.addComponent(slotView);
    }

    @Override
    protected void onResume() {
        resumed = true;
        activity.showBars(true, false);
        activity.setTitleButton(R.id.left_btn, R.string.actionbar_back, view -> onBackPressed());
        activity.findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
        setRootView(rootView);
        reload();
    }

    @Override
    protected void onPause() {
        resumed = false;
        slotView.stopScroll();
    }

    @Override
    protected void markFinished() {
        cloud.setListener(null);
        handler.removeCallbacks(reload);
        super.markFinished();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && cloud.isAvailable()) {
            reload();
        } else {
            activity.getStateManager().finishState(this);
        }
    }

    /**
     * CloudManager has news, on one of the service's threads.
     */
    @Override
    public void onContentChanged() {
        handler.post(reload);
    }

    /**
     * The title shows the album's name and the space its pictures take. Once the service is
     * connected: without a login an auto login is asked for, once, and when there is none or it
     * failed, the login screen, once; logged in, a new version of the list is shown and the photo
     * page over this one is told. The header that a pull opened closes once its list has come or
     * failed.
     */
    void reload() {
        if (resumed) {
            String title = album.getName();
            if (cloud.getUsedSize() >= 0) {
                title += " " + Formatter.formatFileSize(activity, cloud.getUsedSize());
            }
            ((TextView) activity.findViewById(R.id.middle_text)).setText(title);
        }
        if (pulled && !cloud.isListing()) {
            pulled = false;
            slotView.endPullRefresh();
        }
        if (!cloud.isConnected()) {
            return;
        }
        if (!cloud.isAvailable()) {
            if (resumed && !autoLoginAsked) {
                autoLoginAsked = true;
                cloud.autoLogin();
            }
            if (resumed && !loginAsked && !cloud.isAutoLoggingIn()) {
                loginAsked = true;
                activity.startActivityForResult(new Intent(activity, LoginActivity.class)
                        .putExtra(LoginActivity.FROM, LoginActivity.FROM_CLOUD_ALBUM),
                        REQUEST_LOGIN);
            }
            return;
        }
        long version = album.getDataVersion();
        if (version == shownVersion) {
            return;
        }
        shownVersion = version;
        items = album.getMediaItems(0, album.getMediaItemCount());
        listener.onSizeChanged(items.size());
        for (int i = 0; i < items.size(); i++) {
            listener.onContentChanged(i);
        }
        if (items.isEmpty()) {
            slotView.showEmptyView();
        }
        album.notifyContentChanged();
    }

    void openPhoto(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        Bundle data = new Bundle();
        data.putString(AlbumSetPage.KEY_MEDIA_SET_PATH, PATH);
        data.putString(AlbumPage.KEY_ITEM_PATH, ((MediaEntry) items.get(index)).getPath().toString());
        activity.getStateManager().startState(PhotoPage.class, data);
    }

    // ItemSource: the window's slots are the pictures of the list shown.

    @Override
    public MediaSet2 getItem(int index) {
        return index >= 0 && index < items.size() ? album : null;
    }

    @Override
    public MediaEntry[] getItems(int index) {
        return index >= 0 && index < items.size() ? new MediaEntry[] {(MediaEntry) items.get(index)}
                : new MediaEntry[0];
    }

    @Override
    public void setRange(int start, int end) {
    }

    @Override
    public void setListener(SlotSource listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
