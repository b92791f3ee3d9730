/*
 * Tests the statistics and update jobs against the server that StartApp.serve runs from a
 * temporary folder. It covers records saved to app files, reloaded and deleted; the daily report
 * that sends them and removes them on reply; update checks; a download that resumes; and retries
 * while the server is down. setUp clears the StatisticsManager singleton through reflection, and
 * await pumps the main looper while background threads work. Results are read from the server's
 * reports list of decoded ActionReq objects and from its request log.
 */
package com.tencent.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import MTT.ActionReq;
import MTT.AppAction;
import MTT.DailyAction;
import MTT.UserAction;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.tencent.camera.CameraConstants;
import com.tencent.host.StartApp;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context app;

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The download below writes to external storage, so it has to be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Files the server hands out, such as the apk, are written into this folder.
        server = StartApp.serve(folder.getRoot());
        // the statistics as in a new process: nothing that earlier tests' screens recorded
        java.lang.reflect.Field instance = StatisticsManager.class.getDeclaredField("instance");
        // setAccessible is needed because the field isn't public.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Frees the server after each test; the server-down test stops it early itself.
        server.stop();
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails the test after 10 s instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static List<Integer> types(List<ActionEntry> entries) {
        List<Integer> types = new ArrayList<>();
        for (ActionEntry entry : entries) {
            types.add(entry.type);
        }
        return types;
    }

    private static AppAction firstApp(ActionReq req) {
        // The first app action of the first day's entry, whose uAction list holds the records.
        return (AppAction) ((DailyAction) req.dAction.get(0)).aAction.get(0);
    }

    @Test
    public void recordsAreSavedReloadedAndDeleted() {
        StatisticsManager stats = StatisticsManager.getInstance();
        stats.recordEvent(98);
        stats.recordTextEntry("s");
        stats.recordPair("filter", "lens");
        assertTrue(stats.saveRecords(app));
        List<ActionEntry> loaded = new ArrayList<>();
        stats.loadRecords(app, (ArrayList) loaded);
        // The three records come back in the order recorded, between a 1000 and a 1001 entry.
        assertEquals(Arrays.asList(1000, 98, 67, 60, 1001), types(loaded));
        assertTrue(loaded.get(2).description.endsWith(",s"));
        assertTrue(loaded.get(3).description.endsWith(",filter,lens"));

        stats.deleteRecords(app);
        loaded.clear();
        stats.loadRecords(app, (ArrayList) loaded);
        // After the delete only the 1000 and 1001 entries remain, so a load always adds them
        // around whatever it finds.
        assertEquals(Arrays.asList(1000, 1001), types(loaded));
    }

    @Test
    public void twoSavesInOneSecondKeepTheRecordsOfBoth() {
        StatisticsManager stats = StatisticsManager.getInstance();
        stats.recordEvent(98);
        assertTrue(stats.saveRecords(app));
        stats.recordEvent(87);
        assertTrue(stats.saveRecords(app));
        List<ActionEntry> loaded = new ArrayList<>();
        stats.loadRecords(app, (ArrayList) loaded);
        List<Integer> types = types(loaded);
        // The load adds one 1000 and one 1001 entry, so four entries means both events survived
        // two saves close together; their order is left open.
        assertTrue(types.toString(), types.size() == 4 && types.contains(98) && types.contains(87));
    }

    @Test
    public void theDailyReportSendsTheSavedRecordsAndTheReplyClearsThem() throws Exception {
        StatisticsManager.getInstance().recordEvent(87);
        StatisticsManager.getInstance().saveRecords(app);
        List<Integer> told = new ArrayList<>();
        // The handler collects message codes on the main looper, and the first message ends the
        // wait.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> told.add(msg.what));
        assertTrue(new StatisticsTaskListener(app, handler).startReport());
        await(() -> !told.isEmpty());

        ActionReq req = server.reports.get(0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The report is dated the day before, in the default date format.
        assertEquals(DateFormat.getDateInstance().format(yesterday.getTime()),
                ((DailyAction) req.dAction.get(0)).date);
        List<Integer> sent = new ArrayList<>();
        for (Object action : firstApp(req).uAction) {
            sent.add(((UserAction) action).action);
        }
        // The server received the saved event between the two entries the load adds.
        assertEquals(Arrays.asList(1000, 87, 1001), sent);
        for (String name : app.fileList()) {
            // After the reply, no file starting with filePrefix remains among the app's files.
            assertFalse(name, name.startsWith(StatisticsManager.filePrefix));
        }
    }

    @Test
    public void anUpdateIsFoundAndItsDownloadResumesWhereItStopped() throws Exception {
        byte[] apk = new byte[20000];
        // A fixed seed gives the same 20000 bytes on each run, so the finished file can be
        // compared byte for byte.
        new Random(4).nextBytes(apk);
        Files.write(new File(folder.getRoot(), "qqgallery-1.3.5.apk").toPath(), apk);
        // an earlier download of the same file stopped after 7000 bytes
        File saved = new File(Environment.getExternalStorageDirectory(), "qqgallery-1.3.5.apk");
        // The first 7000 bytes on disk plus the full length stored under file_length let the
        // download resume instead of starting over.
        Files.write(saved.toPath(), Arrays.copyOf(apk, 7000));
        app.getSharedPreferences(CameraConstants.TAG, 0).edit().putLong("file_length", apk.length).commit();

        new UpdateCheckListener(app).startCheck();
        // The check starts a service, StartApp.runStartedServices runs it, and the install
        // activity starts once the file is complete.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        StartApp.runStartedServices();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(saved), install.getData());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The request asks for the range that starts after the 7000 bytes already saved.
        assertTrue(server.log.toString(), server.log.contains("GET /qqgallery-1.3.5.apk bytes=7000-"));
    }

    @Test
    public void aCameraFailureSendsTheDeviceReport() throws Exception {
        // With the flag set before the service runs, it posts a report whose first user action is
        // 100, with a description ending in ",1", and clears the flag after sending.
        StatisticsManager.pendingFlagOne = true;
        app.startService(new Intent(app, UpdateService.class));
        StartApp.runStartedServices();
        await(() -> server.log.contains("POST reportAct"));

        UserAction header = (UserAction) firstApp(server.reports.get(0)).uAction.get(0);
        assertEquals(100, header.action);
        assertTrue(header.description, header.description.endsWith(",1"));
        assertFalse(StatisticsManager.pendingFlagOne);
    }

    @Test
    public void anUpdateCheckIsAnsweredOnAMobileNetworkWithoutExtraInfo() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // A connected mobile network with no extra info still lets this task post checkUpdate and
        // end with status 3.
        ReportTask task = new ReportTask(app, 3, 2);
        task.run();
        assertEquals(3, task.status);
        assertTrue(server.log.toString(), server.log.contains("POST checkUpdate"));
    }

    @Test
    public void aReportFailsAfterThreeTriesTwoSecondsApartWhenTheServerIsDown() {
        server.stop();
        ReportTask task = new ReportTask(app, 3, 2);
        long start = System.currentTimeMillis();
        task.run();
        // With nothing listening, every try fails, and three tries two seconds apart take at least
        // 6000 ms.
        assertTrue(System.currentTimeMillis() - start >= 6000);
        // A failed run ends with status 5, no response and nothing pending.
        assertEquals(5, task.status);
        assertNull(task.getResponse());
        assertFalse(task.isPending());
    }
}
