/*
 * Runs the gallery's cloud album against a CloudHost service kept in a temporary folder, one
 * GalleryDriver per opened gallery. The tests cover logging in through the login screen or with a
 * saved account, the thumbnail grid, the preview and download of the original, deleting, pull to
 * refresh, and a cancelled or failed login. The login screen is built on its own from the intent
 * the gallery started for a result, and its result code is handed back to the gallery by hand.
 * startAgain destroys the gallery and restarts the host to model a new process; tearDown destroys
 * the last gallery before closing the host.
 */
package com.tencent.camera.gallery3d.app;

import static com.tencent.CloudService.CloudHost.ACCOUNT;
import static com.tencent.CloudService.CloudHost.PASSWORD;
import static com.tencent.CloudService.CloudHost.await;
import static com.tencent.CloudService.CloudHost.upload;
import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.tencent.CloudService.CloudCacheManager;
import com.tencent.CloudService.CloudHost;
import com.tencent.CloudService.CloudUtil;
import com.tencent.CloudService.LoginActivity;
import com.tencent.camera.gallery3d.cache.CloudImage;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.qqgallery.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudAlbumPageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A new host is made for each test in setUp.
     */
    private CloudHost host;
    /**
     * Null until open runs; each open replaces it, so tearDown destroys only the latest gallery.
     */
    private GalleryDriver driver;

    @Before
    public void setUp() throws Exception {
        host = new CloudHost(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        if (driver != null) {
            driver.controller.pause().stop().destroy();
        }
        host.close();
    }

    /**
     * Index of the item whose cloud file name matches, or -1; callers pass the result straight to
     * slot or items.get, so a missing name fails there.
     */
    private static int find(CloudAlbumPage page, String name) {
        for (int i = 0; i < page.items.size(); i++) {
            if (((CloudImage) page.items.get(i)).getCloudItem().mFileName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private Rect slot(CloudAlbumPage page, int index) {
        Rect slot = page.slotView.getSlotRect(index);
        // Slot rectangles are in the grid's own scrolled space; adding the top bar height and
        // subtracting the scroll gives drawing root coordinates, e.g. a slot at y 0 with a 96 px
        // bar and no scroll is at y 96.
        slot.offset(0, ScreenUtils.getTopBarHeight(driver.gallery) - page.slotView.getScrollY());
        return slot;
    }

    /** The gallery started on the cloud album. */
    private CloudAlbumPage open() throws Exception {
        driver = new GalleryDriver(new Intent(Intent.ACTION_MAIN)
                .putExtra(AlbumSetPage.KEY_MEDIA_SET_PATH, CloudAlbumPage.PATH), host.server);
        return (CloudAlbumPage) driver.top();
    }

    /** The gallery started on the cloud album; returns the login screen's intent it started. */
    private Intent startOnTheCloudAlbum() throws Exception {
        open();
        // The page asks for login through startActivityForResult only after it has started, so
        // frames are drawn until such a request is waiting.
        driver.settle(() -> shadowOf(driver.gallery).peekNextStartedActivityForResult() != null);
        return shadowOf(driver.gallery).getNextStartedActivityForResult().intent;
    }

    /** The login screen as the page started it: the account logs in, the result goes back. */
    private void logIn(Intent login, String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The main looper is idled so the screen finishes its setup before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.number)).setText(ACCOUNT);
        ((TextView) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        // Waits until the screen finishes, then delivers its result code for the request the
        // gallery made, as the system would.
        await(screen::isFinishing);
        shadowOf(driver.gallery).receiveResult(login, shadowOf(screen).getResultCode(), null);
    }

    /** A new process: the gallery closed and a new service. */
    private void startAgain() throws Exception {
        // The activity is destroyed before the host restarts, so no gallery is left over from the
        // first run.
        driver.controller.pause().stop().destroy();
        host.restart();
    }

    private String text(int id) {
        return ((TextView) driver.gallery.findViewById(id)).getText().toString();
    }

    @Test
    public void theCloudAlbumListsThumbnailsOpensAPreviewDownloadsDeletesAndShowsTheSize()
            throws Exception {
        File camera = new File(host.storage, "DCIM/Camera");
        File a = GalleryHost.picture(camera, "a.jpg", 600, 450, NOON, 0);
        File b = GalleryHost.picture(camera, "b.jpg", NOON + 60);
        host.start();
        // Uploads both pictures while logged in and waits until the host holds each under its MD5,
        // then logs out so that the next open has to ask for a login.
        host.logIn();
        host.business().addTransportItem(upload(a));
        host.business().addTransportItem(upload(b));
        await(() -> host.held(CloudUtil.MD5(a)).exists() && host.held(CloudUtil.MD5(b)).exists());
        host.login().logout();

        // no login: the login screen comes first, from the cloud album
        Intent login = startOnTheCloudAlbum();
        CloudAlbumPage page = (CloudAlbumPage) driver.top();
        // The login intent names the cloud album as the place it was started from.
        assertEquals(LoginActivity.FROM_CLOUD_ALBUM, login.getStringExtra(LoginActivity.FROM));
        logIn(login, PASSWORD);

        // both pictures, each with its thumbnail: red on its left, blue on its right
        driver.settle(() -> page.items.size() == 2
                && page.cloud.getThumbPath(CloudUtil.MD5(a)) != null
                && page.cloud.getThumbPath(CloudUtil.MD5(b)) != null);
        Bitmap screenShot = driver.settle();
        for (int i = 0; i < 2; i++) {
            Rect slot = slot(page, i);
            // 10 px either side of each slot's centre falls in the red and blue halves of the
            // picture.
            assertTrue(GalleryDriver.near(screenShot.getPixel(slot.centerX() - 10, slot.centerY()), Color.RED));
            assertTrue(GalleryDriver.near(screenShot.getPixel(slot.centerX() + 10, slot.centerY()), Color.BLUE));
        }

        // a picture opens on its preview, a screen wide, and its original downloads
        driver.tapCenter(slot(page, find(page, "a.jpg")), 20);
        PhotoPage photo = (PhotoPage) driver.top();
        int width = driver.gallery.getResources().getDisplayMetrics().widthPixels;
        // The original is saved under DOWNLOAD_DIR as the MD5 with a -jpg suffix and must match
        // the uploaded bytes exactly.
        File original = new File(CloudCacheManager.DOWNLOAD_DIR, CloudUtil.MD5(a) + "-jpg");
        // The preview bitmap is scaled to the screen's width in pixels.
        driver.settle(() -> photo.currentImage != null && photo.currentImage.bitmap != null
                && photo.currentImage.bitmap.getWidth() == width);
        String finished = driver.gallery.getString(R.string.cloud_download_finish);
        driver.settle(() -> original.exists() && text(R.id.download_status).equals(finished));
        assertEquals(width, photo.currentImage.bitmap.getWidth());
        assertEquals(finished, text(R.id.download_status));
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(original.toPath()));

        // back on the album, a picture deleted leaves the cloud and the grid; the title tells the
        // space the one left takes
        driver.gallery.onBackPressed();
        CloudImage gone = (CloudImage) page.items.get(find(page, "b.jpg"));
        GalleryHost.inBackground(gone::delete);
        // The title is the album name, a space, and the formatted size of a.jpg, the one picture
        // left.
        String title = page.album.getName() + " " + Formatter.formatFileSize(driver.gallery, a.length());
        driver.settle(() -> page.items.size() == 1 && text(R.id.middle_text).equals(title));
        assertEquals("a.jpg", ((CloudImage) page.items.get(0)).getCloudItem().mFileName);
        assertEquals(title, text(R.id.middle_text));
        assertFalse(host.held(CloudUtil.MD5(b)).exists());
    }

    @Test
    public void aLoginScreenLeftWithoutALoginClosesTheCloudAlbumAndIsNotAskedAgain() throws Exception {
        host.start();
        Intent login = startOnTheCloudAlbum();
        // A cancelled result closes the cloud album back to the album set page, and no second
        // login request follows.
        shadowOf(driver.gallery).receiveResult(login, Activity.RESULT_CANCELED, null);
        driver.settle();
        assertTrue(driver.top() instanceof AlbumSetPage);
        assertNull(shadowOf(driver.gallery).getNextStartedActivityForResult());
    }

    @Test
    public void aNewStartLogsTheSavedAccountInAgainWithoutTheLoginScreenAndAPullListsItAgain()
            throws Exception {
        // The picture is added from another device's folder, so the cloud has it without an upload
        // from this one.
        File device = folder.newFolder("device");
        host.addFromAnotherDevice(GalleryHost.picture(device, "a.jpg", NOON));
        host.start();
        logIn(startOnTheCloudAlbum(), PASSWORD);

        // After the restart the saved account logs in with no login request, and the one picture
        // is listed.
        startAgain();
        CloudAlbumPage page = open();
        driver.settle(() -> page.items.size() == 1);
        assertEquals(1, page.items.size());
        assertNull(shadowOf(driver.gallery).getNextStartedActivityForResult());

        // a picture added from another device comes with a pull on the grid
        host.addFromAnotherDevice(GalleryHost.picture(device, "b.jpg", 600, 450, NOON, 0));
        // Drags from (160, 100) to (160, 400) and holds at the end before lifting, which pulls the
        // grid to refresh.
        driver.drag(160, 100, 160, 400, true);
        driver.settle(() -> page.items.size() == 2);
        assertEquals(2, page.items.size());
        driver.assertPullEnded(page.slotView);
    }

    @Test
    public void aFailedLoginAgainAsksForTheLoginScreenWhoseLogoutClosesTheCloudAlbum() throws Exception {
        host.addFromAnotherDevice(GalleryHost.picture(folder.newFolder("device"), "a.jpg", NOON));
        host.start();
        logIn(startOnTheCloudAlbum(), PASSWORD);
        // Rewriting the accounts file gives the account the password "changed", so the saved login
        // fails on the next start.
        Files.write(new File(folder.getRoot(), "accounts").toPath(), (ACCOUNT + " changed\n").getBytes());

        // the saved account's login fails: the login screen offers its logout
        startAgain();
        Intent login = startOnTheCloudAlbum();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout asks for confirmation; its positive button logs out and finishes the screen, and
        // its result closes the cloud album.
        screen.findViewById(R.id.button_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
        shadowOf(driver.gallery).receiveResult(login, shadowOf(screen).getResultCode(), null);
        driver.settle();
        assertTrue(driver.top() instanceof AlbumSetPage);

        // opened once more: the login screen, whose login loads the album
        driver.controller.pause().stop().destroy();
        logIn(startOnTheCloudAlbum(), "changed");
        CloudAlbumPage page = (CloudAlbumPage) driver.top();
        driver.settle(() -> page.items.size() == 1);
        assertEquals(1, page.items.size());
    }
}
