/*
 * Checks the cloud service's rules. An upload waits for a login and, on low battery, for charging.
 * A failed upload stays in CloudDB and goes after the next login. The transport table returns its
 * rows in id order until each is deleted. Thumbnails are requested in batches of at most ten, and
 * items already asked for are not asked again. The login screen must cope with a service it cannot
 * bind. Each test starts from a CloudHost on a temporary folder and one camera picture, and
 * tearDown's host.close() also resets the battery state the battery test changes.
 */
package com.tencent.CloudService;

import static com.tencent.CloudService.CloudHost.await;
import static com.tencent.CloudService.CloudHost.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.host.StartApp;
import com.tencent.qqgallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudHost host;

    private File photo;

    @Before
    public void setUp() throws Exception {
        host = new CloudHost(folder.getRoot());
        photo = GalleryHost.picture(new File(host.storage, "DCIM/Camera"), "a.jpg", 1710072000L);
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    /**
     * Posts a sticky ACTION_BATTERY_CHANGED with the level out of a scale of 100 and the given
     * status. Idling the looper then lets the registered receivers see it.
     */
    private void battery(int level, int status) {
        host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUploadWaitsForALoginAndForPowerWhileTheBatteryIsLow() throws Exception {
        host.start();
        TransportFileItem item = upload(photo);
        // The item is queued before any login, then the battery drops to 10% while discharging.
        host.business().addTransportItem(item);
        battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
        Thread.sleep(500);
        host.logIn();
        Thread.sleep(1500);
        // After the login it is still WAIT and nothing was posted, because low battery without
        // charging holds the queue.
        assertEquals(TransportFileItem.TRANSPORT_STATE_WAIT, item.mTransportState);
        assertFalse(host.server.log.contains("POST addImage"));

        // Charging at the same 10% level, with auto-upload on, is enough for the upload to finish.
        battery(10, BatteryManager.BATTERY_STATUS_CHARGING);
        host.login().setAutoUpload(true);
        await(() -> item.mTransportState == TransportFileItem.TRANSPORT_STATE_FINISH);
        assertTrue(host.held(CloudUtil.MD5(photo)).exists());
    }

    @Test
    public void aFailedUploadStaysQueuedAndGoesAtTheNextLogin() throws Exception {
        host.start();
        host.logIn();
        // The server is stopped after the login, so the upload fails. The item ends in ERROR but
        // keeps its CloudDB row.
        host.server.stop();
        TransportFileItem item = upload(photo);
        host.business().addTransportItem(item);
        await(() -> item.mTransportState == TransportFileItem.TRANSPORT_STATE_ERROR);
        assertEquals(1, CloudDB.getInstance(host.app).getAll().size());

        // A new server on the same folder keeps the account. Logging in again sends the queued
        // item and empties the table.
        host.server = StartApp.serve(host.serverFolder);
        host.logIn();
        await(() -> item.mTransportState == TransportFileItem.TRANSPORT_STATE_FINISH);
        assertTrue(host.held(CloudUtil.MD5(photo)).exists());
        assertTrue(CloudDB.getInstance(host.app).getAll().isEmpty());
    }

    @Test
    public void theTransportTableKeepsItsRowsInIdOrderUntilEachIsDeleted() {
        // No service is started here, and the database is used directly.
        CloudDB db = CloudDB.getInstance(host.app);
        TransportFileItem first = upload(photo);
        CloudFileItem cloud = new CloudFileItem();
        cloud.mFileName = "b.png";
        cloud.mSrcFileFolder = "/sdcard/DCIM/";
        cloud.mMd5 = "0123456789abcdef0123456789abcdef";
        TransportFileItem second = new TransportFileItem(cloud);
        second.mTransportType = TransportFileItem.TRANSPORT_TYPE_DOWNLOAD;
        // second is inserted before first, yet first comes back at index 0, because the rows
        // follow mTransportId and not insertion order.
        db.insert(second);
        db.insert(first);
        // Closing the database and getting the instance again checks that the rows outlive the
        // open connection.
        db.close();

        db = CloudDB.getInstance(host.app);
        List<?> rows = db.getAll();
        assertEquals(2, rows.size());
        TransportFileItem row = (TransportFileItem) rows.get(0);
        assertEquals(first.mTransportId, row.mTransportId);
        // The upload row keeps its local folder, time and size. The download row keeps its cloud
        // folder and md5.
        assertEquals(Arrays.asList("a.jpg", first.mLocalFileFolder, first.mFileTime, first.mFileSize,
                (int) TransportFileItem.TRANSPORT_TYPE_UPLOAD), Arrays.asList(row.mFileName,
                row.mLocalFileFolder, row.mFileTime, row.mFileSize, row.mTransportType));
        row = (TransportFileItem) rows.get(1);
        assertEquals(Arrays.asList("b.png", "/sdcard/DCIM/", cloud.mMd5, (int) TransportFileItem.TRANSPORT_TYPE_DOWNLOAD),
                Arrays.asList(row.mFileName, row.mSrcFileFolder, row.mMd5, row.mTransportType));

        // delete returns the number of rows removed, 1 here, and removes only first.
        assertEquals(1, db.delete(first));
        assertFalse(db.isExists(first));
        assertTrue(db.isExists(second));
        db.close();
    }

    @Test
    public void thumbnailsAreAskedForTenAtATimeAndOnceWhileAsked() throws Exception {
        host.start();
        host.logIn();
        ICloudBusiness business = host.business();
        // Synchronized, since the callback adds to the list while the test's await reads it.
        List<Integer> batches = Collections.synchronizedList(new ArrayList<>());
        business.registerCallback(new ICloudBusinessCallback.Stub() {
            public void businessResult(int type, long taskId, int resultCode, List images) {
                if (type == BusinessProcess.CLOUD_BUSINESS_TYPE_GET_THUMB) {
                    batches.add(images.size());
                }
            }

            public void cloudSizeResult(long taskId, int resultCode, double used, double total, int amount) {
            }

            public void transportStatus(TransportFileItem item) {
            }
        });
        List<CloudFileItem> items = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            CloudFileItem item = new CloudFileItem();
            // Each md5 is the index as 32 hex digits, giving 25 distinct items.
            item.mMd5 = String.format("%032x", i);
            items.add(item);
        }
        // The 25 items give batches of 10, 10 and 5. The second call's five are already pending
        // and add nothing, and the 300 ms sleep confirms no fourth batch arrives.
        business.getCloudThumb(items);
        business.getCloudThumb(items.subList(0, 5));
        await(() -> batches.size() == 3);
        Thread.sleep(300);
        assertEquals(Arrays.asList(10, 10, 5), batches);
    }

    @Test
    public void theLoginScreenClosesWhenTheServiceNeverConnected() {
        // The login action can't be bound, so the service never connects. Setup and destroy must
        // still run without failing.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CloudService.ACTION_LOGIN);
        Robolectric.buildActivity(LoginActivity.class).setup().destroy();
    }

    @Test
    public void theLogoutDialogKeepsTheAccountWhileTheServiceIsNotConnected() {
        // With the same unbindable service and a saved account, confirming logout must keep the
        // account and leave the screen open.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CloudService.ACTION_LOGIN);
        SharedPreferences preferences = host.app.getSharedPreferences(LoginActivity.LOGIN_PREFERENCE,
                Context.MODE_PRIVATE);
        preferences.edit().putString(LoginActivity.LOGIN_PREFERENCE_KEY_ACCOUNT, CloudHost.ACCOUNT).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.button_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CloudHost.ACCOUNT, preferences.getString(LoginActivity.LOGIN_PREFERENCE_KEY_ACCOUNT, ""));
        assertFalse(activity.isFinishing());
    }
}
