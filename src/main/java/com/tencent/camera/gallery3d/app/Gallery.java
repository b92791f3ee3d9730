package com.tencent.camera.gallery3d.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.CloudService.CloudService;
import com.tencent.CloudService.CloudUtil;
import com.tencent.camera.gallery3d.cache.ItemConsumer;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.cache.PathList;
import com.tencent.camera.gallery3d.job.JobContext;
import com.tencent.camera.gallery3d.ui.RenderRoot;
import com.tencent.camera.gallery3d.ui.RenderRootView;
import com.tencent.camera.gallery3d.util.DataListener;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.gallery3d.util.Job;
import com.tencent.camera.gallery3d.util.LoadFuture;
import com.tencent.qqgallery.R;
import com.tencent.report.StatisticsManager;
import com.tencent.report.StatisticsTaskListener;
import com.tencent.report.UpdateCheckListener;

import java.util.ArrayList;

/**
 * The gallery: one activity whose pages (albums, an album's photos, a photo) are states on its
 * StateManager, drawn in one RenderRootView under the title bar and over the selection bar. It
 * opens on the albums. Started with ACTION_GET_CONTENT for an image, it is a picker: it opens on
 * the album of the extra bucketId (or on the albums when none is given), and the picture tapped
 * there is its result. Started with the cloud album's path (CloudAlbumPage.PATH) in the extra
 * media-set-path, it opens the cloud album over the albums.
 *
 * At its start it sends the daily report of the saved statistics and asks for an update, and
 * binds the cloud service's transport connection (CloudConnection); the statistics recorded
 * meanwhile are saved when it leaves the front.
 */
public class Gallery extends GalleryActivity implements GalleryContext {
    public static final String KEY_GET_CONTENT = "get-content";
    public static final String KEY_BUCKET_ID = "bucketId";

    private RenderRootView root;
    private StateManager stateManager;
    private ArrayAdapter<Path2> selectedAdapter;
    private CloudConnection cloudConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_main);
        root = new RenderRootView(this);
        ((ViewGroup) findViewById(R.id.gallery_root)).addView(root, 0);
        stateManager = new StateManager(this);

        // the reports carry the device's id
        CloudUtil.setImei(this);
        new StatisticsTaskListener(this, null).startReport();
        new UpdateCheckListener(this).startCheck();
        cloudConnection = new CloudConnection();
        cloudConnection.gallery = this;
        bindService(new Intent(CloudService.ACTION_TRANSPORT).setPackage(getPackageName()),
                cloudConnection, BIND_AUTO_CREATE);

        Intent intent = getIntent();
        Bundle data = new Bundle();
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
            data.putBoolean(KEY_GET_CONTENT, true);
        }
        String bucketId = intent.getStringExtra(KEY_BUCKET_ID);
        if (data.getBoolean(KEY_GET_CONTENT) && bucketId != null) {
            data.putInt(KEY_BUCKET_ID, Integer.parseInt(bucketId));
            stateManager.startState(AlbumPage.class, data);
        } else {
            stateManager.startState(AlbumSetPage.class, data);
            if (CloudAlbumPage.PATH.equals(intent.getStringExtra(AlbumSetPage.KEY_MEDIA_SET_PATH))) {
                stateManager.startState(CloudAlbumPage.class, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateManager.resume();
    }

    @Override
    protected void onPause() {
        stateManager.pause();
        StatisticsManager.getInstance().saveRecords(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unbindService(cloudConnection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        stateManager.onBackPressed();
    }

    /**
     * The menu is the top page's, made anew each time it opens.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        ActivityState top = stateManager.getTopState();
        return top != null && top.onCreateOptionsMenu(menu) && menu.size() > 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ActivityState top = stateManager.getTopState();
        return top != null && top.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        stateManager.notifyActivityResult(requestCode, resultCode, data);
    }

    /**
     * The pictures picked for a puzzle, over the pages: the live list of PathList, each shown as
     * its thumbnail.
     */
    @SuppressWarnings("unchecked")
    ArrayAdapter<Path2> getSelectedAdapter() {
        if (selectedAdapter == null) {
            selectedAdapter = new ArrayAdapter<Path2>(this, 0, PathList.getInstance().getPaths()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                            : new ImageView(Gallery.this);
                    int size = DensityUtils.dpToPx(48);
                    view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setImageBitmap(null);
                    showThumbnail(view, getItem(position));
                    return view;
                }
            };
        }
        return selectedAdapter;
    }

    private void showThumbnail(final ImageView view, final Path2 path) {
        view.setTag(path);
        getTaskPool().submit(new Job() {
            @Override
            public Object run(final JobContext jc) {
                final Object[] thumbnail = new Object[1];
                ArrayList<Path2> paths = new ArrayList<Path2>();
                paths.add(path);
                getItemLoader().load(paths, new ItemConsumer() {
                    @Override
                    public void consume(int i, MediaItem2 item) {
                        thumbnail[0] = item.requestImage(MediaItem2.TYPE_MICROTHUMBNAIL).run(jc);
                    }
                }, 0);
                return thumbnail[0];
            }
        }, new DataListener() {
            @Override
            public void onFutureDone(final LoadFuture future) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getTag() == path) {
                            view.setImageBitmap((Bitmap) future.get());
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a button of the title bar with the text; a tap runs the listener.
     */
    Button setTitleButton(int id, int text, View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Shows or hides the title bar and the bottom bar; the pages are laid out again between them.
     */
    void showBars(boolean top, boolean bottom) {
        findViewById(R.id.gallery_top_bar).setVisibility(top ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottombar).setVisibility(bottom ? View.VISIBLE : View.GONE);
        root.requestLayout();
    }

    @Override
    public RenderRoot getGLRoot() {
        return root;
    }

    @Override
    public StateManager getStateManager() {
        return stateManager;
    }
}
