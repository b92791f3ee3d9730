/*
 * Drives the whole gallery under Robolectric with native graphics, checking both page state and
 * the pixels drawn on screen. Each test writes JPEGs into freshly emptied storage through
 * GalleryHost, starts the activity through GalleryDriver with an intent, then taps, drags, presses
 * buttons and goes back. trip, startOnAlbums and openTrip build the usual route: one folder of
 * three pictures, the albums grid loaded with a given number of folders, then an AlbumPage of two
 * day titles and three photos. setUp must run before any picture is written, since it empties the
 * storage. tearDown stops whichever driver a test created.
 */
package com.tencent.camera.gallery3d.app;

import static com.tencent.camera.gallery3d.cache.GalleryHost.DAY;
import static com.tencent.camera.gallery3d.cache.GalleryHost.NOON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaItem2;
import com.tencent.camera.gallery3d.cache.MediaSet2;
import com.tencent.camera.gallery3d.cache.TitleEntry;
import com.tencent.camera.gallery3d.ui.GLView;
import com.tencent.camera.gallery3d.ui.SlidingWindow;
import com.tencent.camera.gallery3d.ui.StringTexture;
import com.tencent.playpic.PuzzleHost;
import com.tencent.qqgallery.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryPagesTest {
    /**
     * Root of the mounted external storage, emptied by GalleryHost.setUp before each test, so
     * every folder a test makes starts empty.
     */
    private File storage;
    /**
     * Set by startOnAlbums or directly by a test before anything else can fail, so tearDown can
     * stop it; it stays null in a test that never starts the gallery.
     */
    private GalleryDriver driver;

    @Before
    public void setUp() throws Exception {
        storage = GalleryHost.setUp();
    }

    @After
    public void tearDown() {
        if (driver != null) {
            driver.stop();
        }
    }

    /** Trip: late and early today, old (a large picture) three days before. */
    private File trip() throws Exception {
        File trip = new File(storage, "Pictures/Trip");
        // early and late fall on the same day 300 seconds apart, so they share one day title, with
        // late listed first as the newer.
        GalleryHost.picture(trip, "early.jpg", 64, 48, NOON, 0);
        GalleryHost.picture(trip, "late.jpg", 64, 48, NOON + 300, 0);
        // Three days earlier gives the album a second day and a second title; its 1200x900 size is
        // what the photo test needs to produce more than one tile level.
        GalleryHost.picture(trip, "old.jpg", 1200, 900, NOON - 3 * DAY, 0);
        return trip;
    }

    private AlbumSetPage startOnAlbums(int count) throws Exception {
        // An ACTION_MAIN start lands on the albums grid, which the cast on the next line relies
        // on.
        driver = new GalleryDriver(new Intent(Intent.ACTION_MAIN));
        AlbumSetPage albums = (AlbumSetPage) driver.top();
        // Waits on the loaded folder count, because the grid fills in after the page first
        // appears.
        driver.settle(() -> albums.dataCache.getCount() == count);
        return albums;
    }

    private AlbumPage openTrip() throws Exception {
        trip();
        AlbumSetPage albums = startOnAlbums(1);
        driver.tapCenter(driver.albumSlot(albums, 0), 20);
        AlbumPage album = (AlbumPage) driver.top();
        // Five entries are two day titles plus the three photos of trip(), so the album has fully
        // loaded once its adapter reaches that size.
        driver.settle(() -> album.albumAdapter.size() == 5);
        return album;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only sees fields declared on the runtime class itself, so a field
        // inherited from a superclass would throw NoSuchFieldException here.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The name and count that the albums grid last drew under the album of a slot. */
    private static String drawnLabel(AlbumSetPage albums, int index) {
        // Reflection failures become an AssertionError, so this can be called inside the lambdas
        // passed to settle, which cannot throw checked exceptions.
        try {
            MediaSet2 album = albums.dataCache.getItem(index);
            Object renderer = field(field(albums, "window"), "slotRenderer");
            // The renderer keeps two textures per album path, the name and then the count, so a
            // drawn Trip of three pictures reads "Trip 3".
            StringTexture[] label = ((Map<?, StringTexture[]>) field(renderer, "labels"))
                    .get(album.getPath());
            // Null means the renderer has not yet drawn a label for that album.
            return label == null ? null : label[0].getText() + " " + label[1].getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String title() {
        // The middle_text view holds the folder name, the "n selected" count or the "i / n" photo
        // position, depending on the page.
        return ((TextView) driver.gallery.findViewById(R.id.middle_text)).getText().toString();
    }

    @Test
    public void theAlbumsGridShowsEachFolderWithItsCoverNameAndCount() throws Exception {
        trip();
        GalleryHost.picture(new File(storage, "Pictures/Home"), "h.jpg", NOON);
        AlbumSetPage albums = startOnAlbums(2);

        // settle returns the rendered frame, so the pixel checks below read what was actually
        // drawn.
        Bitmap screen = driver.settle();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            labels.add(albums.dataCache.getItem(i).getName() + " "
                    + albums.dataCache.getItem(i).getMediaItemCount());
            Rect slot = driver.albumSlot(albums, i);
            // the cover, red on its left and blue on its right, stands above the label
            int y = slot.centerY() - 20;
            assertTrue(GalleryDriver.near(screen.getPixel(slot.centerX() - 10, y), Color.RED));
            assertTrue(GalleryDriver.near(screen.getPixel(slot.centerX() + 10, y), Color.BLUE));
        }
        // Home comes before Trip in the grid, and each count is the number of pictures in that
        // folder.
        assertEquals("[Home 1, Trip 3]", labels.toString());
    }

    @Test
    public void aPictureAddedWhileTheGalleryRunsReachesTheGridOnPullToRefresh() throws Exception {
        File trip = trip();
        AlbumSetPage albums = startOnAlbums(1);
        // Waits for the drawn label, not just the data, so the later change to "Trip 4" is a real
        // redraw.
        driver.settle(() -> "Trip 3".equals(drawnLabel(albums, 0)));
        // a camera app writes a picture into a new folder and one into Trip, and hands them to
        // the media scanner
        File zoo = GalleryHost.picture(new File(storage, "Pictures/Zoo"), "z.jpg", NOON);
        File fourth = GalleryHost.picture(trip, "fourth.jpg", NOON + 600);
        for (File picture : new File[] {zoo, fourth}) {
            driver.gallery.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(picture)));
        }
        // its parent changed: folder times are whole seconds, so the new one may look unchanged
        zoo.getParentFile().getParentFile().setLastModified(NOON * 1000);

        // A downward drag from y 100 to y 400 is the pull that asks the grid to reload.
        driver.drag(160, 100, 160, 400, true);
        // Trip keeps index 0, so the new folder appears at index 1 once the reload is done.
        driver.settle(() -> albums.dataCache.getItem(1) != null);
        assertEquals("Zoo", albums.dataCache.getItem(1).getName());
        driver.assertPullEnded(albums.slotView);
        // Trip's label follows its count
        driver.settle(() -> "Trip 4".equals(drawnLabel(albums, 0)));
        assertEquals("Trip 4", drawnLabel(albums, 0));
    }

    @Test
    public void aFolderWrittenToWithoutAScanKeepsItsCoverAndCountAfterAPause() throws Exception {
        trip();
        File download = new File(storage, "Download");
        GalleryHost.picture(download, "d.jpg", NOON);
        AlbumSetPage albums = startOnAlbums(2);
        driver.settle(() -> "Download 1".equals(drawnLabel(albums, 0)));

        // a picture written into Download later and not scanned, then another app over the
        // gallery
        GalleryHost.picture(download, "new.jpg", NOON + 60);
        // Moves the folder's modification time a minute past the current clock, later than any
        // time the folder had when the grid first loaded.
        download.setLastModified(System.currentTimeMillis() + 60000);
        // The full lifecycle run is the path the gallery takes when another app covers it and then
        // returns; finishScan then joins the scanner thread and runs the main looper.
        driver.controller.pause().stop().restart().start().resume();
        GalleryHost.finishScan();
        SlidingWindow window = (SlidingWindow) field(albums, "window");
        // Waits until the sliding window holds slot 0 again before the frame is read.
        Bitmap screen = driver.settle(() -> window.get(0) != null);
        // Download's cover, red on its left and blue on its right, and the one picture it shows
        Rect slot = driver.albumSlot(albums, 0);
        assertTrue(GalleryDriver.near(screen.getPixel(slot.centerX() - 10, slot.centerY() - 20),
                Color.RED));
        assertTrue(GalleryDriver.near(screen.getPixel(slot.centerX() + 10, slot.centerY() - 20),
                Color.BLUE));
        // The folder now holds two files, but only the picture present at start is counted,
        // because new.jpg was never scanned.
        assertEquals(1, albums.dataCache.getItem(0).getMediaItemCount());
        assertEquals("Download 1", drawnLabel(albums, 0));
    }

    @Test
    public void anAlbumShowsItsPhotosByDayNewestFirstUnderDayTitles() throws Exception {
        AlbumPage album = openTrip();

        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            MediaEntry entry = album.albumAdapter.getItem(i);
            // Titles show their day text and photos their file name, so the whole layout reads as
            // one array.
            names[i] = entry instanceof TitleEntry ? ((TitleEntry) entry).title
                    : new File(((MediaItem2) entry).getFilePath()).getName();
        }
        // The layout is title, then that day newest first (late before early), then the older
        // day's title and old.jpg.
        assertEquals("[March 10, 2024, late.jpg, early.jpg, March 7, 2024, old.jpg]",
                java.util.Arrays.toString(names));
        assertEquals("Trip", title());
        Bitmap screen = driver.settle();
        driver.save(screen, "album-page.png");
        // Positions 1, 2 and 4 are the photos; 0 and 3 are titles and carry no picture.
        for (int i : new int[] {1, 2, 4}) {
            Rect slot = driver.albumEntry(album, i);
            assertTrue(GalleryDriver.near(screen.getPixel(slot.centerX() - 6, slot.centerY()),
                    Color.RED));
        }
    }

    @Test
    public void aPhotoOpensFullScreenFromItsTilesPagesAndTellsTheAlbumWhereItEnded()
            throws Exception {
        AlbumPage album = openTrip();
        // Entry 4 is old.jpg, the third and last photo, hence the "3 / 3" title.
        driver.tapCenter(driver.albumEntry(album, 4), 20);
        PhotoPage page = (PhotoPage) driver.top();
        PhotoLoader loader = (PhotoLoader) page.model;
        // A tile level above zero means the large picture has been measured, so the pixel checks
        // below see the decoded image.
        Bitmap screen = driver.settle(() -> loader.getMaxLevel() > 0);
        assertEquals("3 / 3", title());
        // the 1200x900 picture fills the width: its left half red, its right half blue
        assertEquals(2, loader.getMaxLevel());
        // Half the root height is the vertical middle of the shown photo; x 80 falls on its red
        // left half and x 240 on its blue right half.
        int middle = driver.root.getHeight() / 2;
        assertTrue(GalleryDriver.near(screen.getPixel(80, middle), Color.RED));
        assertTrue(GalleryDriver.near(screen.getPixel(240, middle), Color.BLUE));

        // A left-to-right drag moves to the previous photo, so 3 / 3 becomes 2 / 3, which is
        // early.jpg.
        driver.drag(50, middle, 250, middle, false);
        assertEquals("2 / 3", title());
        assertEquals("early.jpg", new File(((MediaItem2) page.model.getCurrentImage())
                .getFilePath()).getName());
        // on to the first and back: each photo's file is closed once its decoder is made
        driver.drag(50, middle, 250, middle, false);
        assertEquals("1 / 3", title());
        driver.drag(250, middle, 50, middle, false);
        assertEquals("2 / 3", title());
        // CloseGuard records resources dropped without being closed; none of them may be a
        // ParcelFileDescriptor after the three photos were opened.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(Log.getStackTraceString(open).contains("ParcelFileDescriptor"));
        }
        // its details keep within the screen, the long path wrapped
        driver.gallery.findViewById(R.id.right_btn).performClick();
        driver.settle();
        GLView panel = (GLView) field(field(page, "details"), "detailsView");
        assertTrue(panel.getWidth() > 0 && panel.getWidth() <= driver.root.getWidth());
        // the menu marks it a favourite, and its icon follows
        RoboMenu menu = new RoboMenu(driver.gallery);
        // The menu must be prepared by the activity before item 0 is chosen, so that its icon
        // reflects the favourite state afterwards.
        driver.gallery.onPrepareOptionsMenu(menu);
        driver.gallery.onOptionsItemSelected(menu.getItem(0));
        driver.settle();
        assertEquals(R.drawable.actionbar_btn_fav,
                shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());

        // back: the album page gets the photo the page ended on and keeps it in view
        driver.gallery.onBackPressed();
        assertEquals(album, driver.top());
        // Index 2 is early.jpg's position in the album, the photo the pager ended on.
        assertEquals(2, album.slotSpec.index);
        driver.gallery.onBackPressed();
        assertTrue(driver.top() instanceof AlbumSetPage);
        // The third back leaves the albums grid, which finishes the activity.
        driver.gallery.onBackPressed();
        assertTrue(driver.gallery.isFinishing());
    }

    @Test
    public void aLongPressSelectsAndADayAllOrTheInverseFollow() throws Exception {
        AlbumPage album = openTrip();
        // The 800 hold is a long press that starts selection with late.jpg.
        driver.tapCenter(driver.albumEntry(album, 1), 800);
        assertEquals("1 selected", title());
        // Entry 3 is the older day's title; tapping it selects that day's only photo, and tapping
        // it again deselects it.
        driver.tapCenter(driver.albumEntry(album, 3), 20);
        assertEquals("the old day's title picks it", "2 selected", title());
        driver.tapCenter(driver.albumEntry(album, 3), 20);
        assertEquals("1 selected", title());
        // The left button selects all three photos; the right button then inverts the selection,
        // and since all were selected that leaves none.
        driver.gallery.findViewById(R.id.left_btn).performClick();
        assertEquals("3 selected", title());
        driver.gallery.findViewById(R.id.right_btn).performClick();
        assertEquals("0 selected", title());
        driver.tapCenter(driver.albumEntry(album, 2), 20);
        assertEquals("1 selected", title());
        assertEquals("early.jpg", new File(((MediaItem2) album.albumAdapter.getItem(2))
                .getFilePath()).getName());
        // The selection manager is keyed by item path, so this confirms the tap selected early.jpg
        // itself.
        assertTrue(album.selectionManager.isItemSelected(album.albumAdapter.getItem(2).getPath()));
    }

    @Test
    public void aPickerReturnsTheTappedPicture() throws Exception {
        File camera = new File(ImageManager.ROOT_PATH);
        GalleryHost.picture(camera, "c1.jpg", NOON);
        GalleryHost.picture(camera, "c2.jpg", NOON - DAY);
        // GET_CONTENT with the camera bucket id opens that bucket's album directly instead of the
        // albums grid.
        driver = new GalleryDriver(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("bucketId", ImageManager.CAMERA_BUCKET_ID)
                .putExtra("get-content", true));
        AlbumPage album = (AlbumPage) driver.top();
        // Two pictures a day apart give two titles and two photos, so four entries.
        driver.settle(() -> album.albumAdapter.size() == 4);

        // Entry 3 is c2.jpg, the older photo; in picker mode a tap returns it and finishes instead
        // of opening the photo.
        driver.tapCenter(driver.albumEntry(album, 3), 20);
        assertTrue(driver.gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(driver.gallery).getResultCode());
        MediaItem2 picked = (MediaItem2) album.albumAdapter.getItem(3);
        assertEquals("c2.jpg", new File(picked.getFilePath()).getName());
        // The result data is the picked item's content URI.
        assertEquals(picked.getContentUri(), shadowOf(driver.gallery).getResultIntent().getData());
    }

    @Test
    public void aPuzzleOfTwoToFourPicturesPickedInTheAlbumsIsSaved() throws Exception {
        trip();
        AlbumSetPage albums = startOnAlbums(1);
        // After this button the album opens in picking mode, where a tap on a photo selects it
        // instead of opening it, as the counts below show.
        driver.gallery.findViewById(R.id.right_btn).performClick();
        driver.tapCenter(driver.albumSlot(albums, 0), 20);
        AlbumPage album = (AlbumPage) driver.top();
        driver.settle(() -> album.albumAdapter.size() == 5);
        driver.tapCenter(driver.albumEntry(album, 1), 20);
        driver.gallery.findViewById(R.id.puzzle_button).performClick();
        driver.settle();
        // A single picked photo is refused with the 2-to-4 toast, and no activity is started.
        assertEquals(driver.gallery.getString(R.string.must_select_2_4_pic),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(driver.gallery).getNextStartedActivity());

        driver.tapCenter(driver.albumEntry(album, 2), 20);
        driver.tapCenter(driver.albumEntry(album, 4), 20);
        // Positions 1, 2 and 4 are the three photos, so every picture in Trip is now picked.
        assertEquals(3, album.selectedAdapter.getCount());
        driver.gallery.findViewById(R.id.puzzle_button).performClick();
        driver.settle();
        Intent puzzle = shadowOf(driver.gallery).getNextStartedActivity();
        assertEquals("com.tencent.playpic.PuzzleActivity", puzzle.getComponent().getClassName());
        int[] picked = {1, 2, 4};
        for (int i = 0; i < 3; i++) {
            // The URIs are passed as numbered extras, image1 to image3, in the order the photos
            // appear in the album.
            assertEquals(((MediaItem2) album.albumAdapter.getItem(picked[i])).getContentUri()
                    .toString(), puzzle.getStringExtra("bundle_key_image" + (i + 1) + "_uri"));
        }
        // Only as many numbered extras are set as there are picked pictures, so image4 is absent.
        assertNull(puzzle.getStringExtra("bundle_key_image4_uri"));

        // the puzzle started as the gallery asked, saved, hands its picture back
        PuzzleHost host = new PuzzleHost(puzzle);
        // PuzzleHost starts the puzzle from the intent exactly as the gallery built it, then saves
        // the result.
        Bitmap saved = host.save();
        assertEquals(612, saved.getWidth());
        // its first cell, the left column, shows the middle of the first picture
        assertTrue(GalleryDriver.near(saved.getPixel(100, 306), Color.RED));
        assertTrue(GalleryDriver.near(saved.getPixel(210, 306), Color.BLUE));
        // Passing the puzzle's own result back to the gallery clears the album's selection.
        shadowOf(driver.gallery).receiveResult(puzzle, Activity.RESULT_OK,
                shadowOf(host.activity).getResultIntent());
        assertEquals(0, album.selectedAdapter.getCount());
    }

    @Test
    public void theStartSendsTheDailyReportAndAsksForAnUpdateAndLeavingSavesTheRecords()
            throws Exception {
        trip();
        AlbumSetPage albums = startOnAlbums(1);
        // The report and the update check are posted separately and in the background, so the test
        // waits until both appear in the server log.
        driver.settle(() -> driver.server.log.contains("POST reportAct")
                && driver.server.log.contains("POST checkUpdate"));
        assertTrue(driver.server.log.toString(), driver.server.log.contains("POST reportAct"));
        assertTrue(driver.server.log.contains("POST checkUpdate"));
        // The posted report must carry a non-empty imei.
        assertFalse(driver.server.reports.get(0).imei.isEmpty());

        com.tencent.report.StatisticsManager.getInstance().recordEvent(87);
        // Pausing writes the recorded events to storage, and loadRecords reads them back; the
        // event recorded here is the second saved record.
        driver.controller.pause();
        List<com.tencent.report.ActionEntry> saved = new ArrayList<com.tencent.report.ActionEntry>();
        com.tencent.report.StatisticsManager.getInstance().loadRecords(driver.gallery,
                (ArrayList) saved);
        assertEquals(87, saved.get(1).type);
        // Resumes the activity after the pause, returning it to the resumed state in which the
        // other tests end.
        driver.controller.resume();
    }
}
