/*
 * Drives the cloud features end to end under Robolectric. Each test builds a CloudHost on a
 * temporary folder, with mounted storage and a local server holding one account. It starts the
 * cloud service and acts through LoginActivity, the service's binder interfaces and the gallery's
 * CloudAlbum. Progress is seen in the server's request log, in the files the server holds under
 * each md5, in TransportFileItem states and in the CloudDB queue. CloudHost.await runs the main
 * looper until a condition holds. tearDown closes the host so the service, server and upload-queue
 * timers don't carry into the next test.
 */
package com.tencent.CloudService;

import static com.tencent.CloudService.CloudHost.ACCOUNT;
import static com.tencent.CloudService.CloudHost.PASSWORD;
import static com.tencent.CloudService.CloudHost.await;
import static com.tencent.CloudService.CloudHost.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.camera.gallery3d.cache.CloudAlbum;
import com.tencent.camera.gallery3d.cache.CloudImage;
import com.tencent.camera.gallery3d.cache.CloudManager;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.util.TaskPool;
import com.tencent.qqgallery.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * NATIVE graphics mode gives bitmaps real pixels, which the thumbnail colour checks and the verify
 * picture's width read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh host: a new server folder with the account file, and storage set
        // up again.
        host = new CloudHost(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /**
     * The login screen's preference file, where the saved account and the auto-upload switch are
     * kept.
     */
    private SharedPreferences loginPreferences() {
        return host.app.getSharedPreferences(LoginActivity.LOGIN_PREFERENCE, Context.MODE_PRIVATE);
    }

    /** Taps login with the fields given and returns the tip the screen shows for the result. */
    private static String tip(LoginActivity activity, String account, String password) throws Exception {
        // Cleared first, so that await waits for this tap's result rather than seeing the previous
        // text.
        activity.mLoginStatusText.setText("");
        // A null account leaves the fields as already typed.
        if (account != null) {
            ((TextView) activity.findViewById(R.id.number)).setText(account);
            ((TextView) activity.findViewById(R.id.password)).setText(password);
        }
        activity.findViewById(R.id.login).performClick();
        // A non-empty tip means the screen has answered, and the status area must be visible with
        // it.
        await(() -> activity.mLoginStatusText.length() > 0);
        assertEquals(View.VISIBLE, activity.mLoginStatus.getVisibility());
        return activity.mLoginStatusText.getText().toString();
    }

    @Test
    public void theLoginScreenTellsEachResultAndLogsInThroughTheVerifyPicture() throws Exception {
        // The service is started before the activity is built, so the activity's bind reaches it.
        host.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the looper lets the bind's connection callback run before the taps.
        shadowOf(Looper.getMainLooper()).idle();

        // An empty account and an account the server doesn't know both give the not-exist tip.
        assertEquals(activity.getString(R.string.login_qq_not_exist), tip(activity, "", ""));
        assertEquals(activity.getString(R.string.login_qq_not_exist), tip(activity, "20002", PASSWORD));
        // Three wrong passwords, each answered with the password-error tip.
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(R.string.login_pwd_error), tip(activity, ACCOUNT, "secret2"));
        }
        // after three wrong passwords even the right one brings a verify picture first
        assertEquals(activity.getString(R.string.login_need_verify), tip(activity, ACCOUNT, PASSWORD));
        // The verify panel is shown with a 104-pixel-wide picture, and the service is still not
        // logged in.
        assertEquals(View.VISIBLE, activity.mVerificationPanel.getVisibility());
        Bitmap picture = ((BitmapDrawable) activity.mVerifyImage.getDrawable()).getBitmap();
        assertEquals(104, picture.getWidth());
        assertFalse(host.business().isLogin());

        // a new picture: the one shown is freed only once the new one has taken its place
        activity.mShowText = null;
        // mShowText was cleared just before, so this loop can tell when the refresh has answered.
        // It polls for up to 1000 × 20 ms = 20 s without running the main looper.
        activity.mRefreshVerify.performClick();
        for (int i = 0; i < 1000 && activity.mShowText == null; i++) {
            Thread.sleep(20);
        }
        // The old picture is still in use because the looper hasn't run to put the new one in
        // place.
        assertFalse(picture.isRecycled());
        // await runs the looper, which swaps in the new bitmap, and only then is the old one
        // recycled.
        await(() -> ((BitmapDrawable) activity.mVerifyImage.getDrawable()).getBitmap() != picture);
        assertTrue(picture.isRecycled());

        // The code the server generated for the account is typed in and submitted.
        activity.mVerifyInput.setText(host.server.cloud.verifyCodes.get(ACCOUNT));
        activity.findViewById(R.id.login).performClick();
        // A successful login finishes the screen with RESULT_OK, saves the account in the
        // preferences and leaves the service logged in as that account.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ACCOUNT, loginPreferences().getString(LoginActivity.LOGIN_PREFERENCE_KEY_ACCOUNT, ""));
        assertTrue(host.business().isLogin());
        assertEquals(ACCOUNT, host.business().getCurrentAccount());
    }

    @Test
    public void theAutoUploadSwitchHoldsTheQueueAndTheLogoutDialogLogsOut() throws Exception {
        host.start();
        // The test logs in through the service and saves the account, so the screen opens on its
        // logged-in view showing the account.
        host.logIn();
        loginPreferences().edit().putString(LoginActivity.LOGIN_PREFERENCE_KEY_ACCOUNT, ACCOUNT).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ACCOUNT, ((TextView) activity.findViewById(R.id.text_cloud_account)).getText().toString());

        // The switch turns auto-upload off in the preferences and shows the closed-upload note.
        activity.findViewById(R.id.switch_logout).performClick();
        assertFalse(loginPreferences().getBoolean(LoginActivity.LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_close_logout).getVisibility());
        File photo = GalleryHost.picture(new File(host.storage, "DCIM/Camera"), "a.jpg", 1710072000L);
        TransportFileItem item = upload(photo);
        host.business().addTransportItem(item);
        // The test sleeps 1.5 s of wall time without the looper. With auto-upload off, no addImage
        // request may reach the server in that time.
        Thread.sleep(1500);
        assertFalse(host.server.log.contains("POST addImage"));

        // Switching it back on releases the held item, which must reach FINISH.
        activity.findViewById(R.id.switch_logout).performClick();
        assertTrue(loginPreferences().getBoolean(LoginActivity.LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, false));
        await(() -> item.mTransportState == TransportFileItem.TRANSPORT_STATE_FINISH);

        // Confirming logout in its dialog clears the saved account to an empty string, logs the
        // service out and finishes the screen.
        activity.findViewById(R.id.button_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", loginPreferences().getString(LoginActivity.LOGIN_PREFERENCE_KEY_ACCOUNT, null));
        assertFalse(host.business().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queuedPicturesUploadOverWifiOnlyAndOneTheServerHoldsIsSkipped() throws Exception {
        File camera = new File(host.storage, "DCIM/Camera");
        File a = GalleryHost.picture(camera, "a.jpg", 1710072000L);
        File b = GalleryHost.picture(camera, "b.jpg", 1710075600L);
        // Two pictures are queued straight into CloudDB before the service starts.
        CloudDB.getInstance(host.app).insert(upload(a));
        CloudDB.getInstance(host.app).insert(upload(b));
        // The network is mobile data before start, so the queue found after login must not upload.
        host.network(ConnectivityManager.TYPE_MOBILE);
        host.start();
        host.logIn();
        Thread.sleep(1500);
        assertFalse(host.server.log.contains("POST addImage"));

        // On Wi-Fi with auto-upload set, both pictures go up. The server keeps byte-identical
        // copies under their md5s and the queue table empties.
        host.network(ConnectivityManager.TYPE_WIFI);
        host.login().setAutoUpload(true);
        await(() -> host.held(CloudUtil.MD5(a)).exists() && host.held(CloudUtil.MD5(b)).exists()
                && CloudDB.getInstance(host.app).getAll().isEmpty());
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(host.held(CloudUtil.MD5(a)).toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(host.held(CloudUtil.MD5(b)).toPath()));

        // A second upload of a ends in TRANSPORT_STATE_EXIST, because the server already holds its
        // md5.
        TransportFileItem again = upload(a);
        host.business().addTransportItem(again);
        await(() -> again.mTransportState == TransportFileItem.TRANSPORT_STATE_EXIST);
    }

    /**
     * Loose thresholds, so that scaled and recompressed pixels still count as red or blue.
     */
    private static boolean reddish(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    private static boolean bluish(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    /**
     * Linear search by file name over all items. It returns null when the name is absent, as after
     * a delete.
     */
    private static CloudImage find(CloudAlbum album, String name) {
        for (Object item : album.getMediaItems(0, album.getMediaItemCount())) {
            if (((CloudImage) item).getCloudItem().mFileName.equals(name)) {
                return (CloudImage) item;
            }
        }
        return null;
    }

    @Test
    public void theCloudAlbumShowsThumbnailsAndPreviewsDownloadsDeletesAndTellsTheSize() throws Exception {
        File camera = new File(host.storage, "DCIM/Camera");
        File a = GalleryHost.picture(camera, "a.jpg", 600, 450, 1710072000L, 0);
        File b = GalleryHost.picture(camera, "b.jpg", 1710075600L);
        host.start();
        host.logIn();
        ICloudBusiness business = host.business();
        business.addTransportItem(upload(a));
        business.addTransportItem(upload(b));
        await(() -> host.held(CloudUtil.MD5(b)).exists());
        GalleryHost.startMediaStore();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // An album over the cloud items. It is ready once its data version has moved past 0 and it
        // counts both pictures.
        CloudAlbum album = new CloudAlbum(Path2.fromString("/cloud/all/7"), activity, 7, null);
        await(() -> album.getDataVersion() > 0 && album.getMediaItemCount() == 2);

        // thumbnail and preview: asked for on the first request, decoded once they came
        CloudImage image = find(album, "a.jpg");
        TaskPool pool = new TaskPool();
        // The first thumbnail request returns null and only asks for the thumbnail. Once
        // CloudManager records the thumbnail's path, a second request decodes it.
        assertNull(pool.submit(image.requestImage(2)).get());
        await(() -> CloudManager.peekInstance().getThumbPath(CloudUtil.MD5(a)) != null);
        Bitmap thumb = (Bitmap) pool.submit(find(album, "a.jpg").requestImage(2)).get();
        // Red near the left edge and blue near the right, 20 px in at mid-height, show the
        // thumbnail kept the picture's two sides.
        assertTrue(reddish(thumb.getPixel(20, thumb.getHeight() / 2)));
        assertTrue(bluish(thumb.getPixel(thumb.getWidth() - 20, thumb.getHeight() / 2)));
        image.requestImage(1);
        await(() -> CloudManager.peekInstance().getPreviewPath(CloudUtil.MD5(a)) != null);
        Bitmap preview = (Bitmap) pool.submit(image.requestImage(1)).get();
        // The preview comes back scaled to the screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, preview.getWidth());

        // the original: downloaded into the download folder under its md5 and its extension
        assertNull(pool.submit(image.requestLargeImage()).get());
        File original = new File(CloudCacheManager.DOWNLOAD_DIR, CloudUtil.MD5(a) + "-jpg");
        await(() -> original.exists());
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(original.toPath()));
        assertNotNull(pool.submit(find(album, "a.jpg").requestLargeImage()).get());

        // Deleting a through the service drops the album to one item.
        business.deleteCloudFile(Collections.singletonList(image.getCloudItem()));
        await(() -> album.getDataVersion() > 0 && album.getMediaItemCount() == 1);
        assertNull(find(album, "a.jpg"));
        // size[0] gets the used space and size[1] the item count. await polls until the count is
        // 1.
        double[] size = new double[2];
        business.registerCallback(new ICloudBusinessCallback.Stub() {
            public void businessResult(int type, long taskId, int resultCode, List images) {
            }

            public void cloudSizeResult(long taskId, int resultCode, double used, double total, int amount) {
                size[0] = used;
                size[1] = amount;
            }

            public void transportStatus(TransportFileItem item) {
            }
        });
        business.getCloudData(BusinessProcess.CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE);
        await(() -> size[1] == 1);
        // The used space equals b's file length, since b is the only picture left.
        assertEquals(b.length(), size[0], 0);
    }
}
