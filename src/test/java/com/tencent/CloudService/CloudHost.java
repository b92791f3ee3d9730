package com.tencent.CloudService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Qrom.LoginRsp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.qq.jce.wup.UniPacket;
import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudLogin;
import com.tencent.CloudService.NetworkOperating.GetCloudInfo;
import com.tencent.CloudService.NetworkOperating.TransportTaskObserver;
import com.tencent.CloudService.NetworkOperating.UploadFile;
import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.host.StartApp;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;

/**
 * The device and server side of the cloud tests: external storage mounted (GalleryHost), the
 * stand-in server on its folder with one account, Wi-Fi, and the cloud service once started.
 * close() destroys the service and resets the upload queue's battery state and lets its timers,
 * which are static, run out.
 */
public final class CloudHost {
    public static final String ACCOUNT = "10001";
    public static final String PASSWORD = "secret";

    final Context app = RuntimeEnvironment.getApplication();
    public final File storage;
    final File serverFolder;
    public StandInServer server;
    CloudService service;

    public CloudHost(File serverFolder) throws Exception {
        storage = GalleryHost.setUp();
        this.serverFolder = serverFolder;
        Files.write(new File(serverFolder, "accounts").toPath(), (ACCOUNT + " " + PASSWORD + "\n").getBytes());
        server = StartApp.serve(serverFolder);
    }

    /** Creates the cloud service, which the app's binds then reach. */
    public CloudService start() throws Exception {
        service = (CloudService) StartApp.bindServices().get(0);
        return service;
    }

    /** A new process: a new service, the app's singletons fresh, the preferences kept. */
    public void restart() throws Exception {
        service.onDestroy();
        GalleryHost.setUp();
        start();
    }

    public ICloudLogin login() {
        return ICloudLogin.Stub.asInterface(service.onBind(new Intent(CloudService.ACTION_LOGIN)));
    }

    public ICloudBusiness business() {
        return ICloudBusiness.Stub.asInterface(service.onBind(new Intent(CloudService.ACTION_BUSINESS)));
    }

    /** Logs the account in through the service and waits for the server's answer and the vkey. */
    public void logIn() throws Exception {
        login().login(ACCOUNT, PASSWORD);
        await(() -> {
            try {
                return server.log.contains("POST login") && business().isLogin();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Another device logs the account in and adds the picture to the cloud (addImage). */
    public void addFromAnotherDevice(File picture) {
        TransportTaskObserver none = (TransportTaskObserver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TransportTaskObserver.class}, (proxy, method, args) -> null);
        GetCloudInfo login = new GetCloudInfo(app, 0, BusinessProcess.CLOUD_BUSINESS_TYPE_LOGIN);
        login.setLoginParameter(ACCOUNT, PASSWORD);
        login.addObserver(none);
        login.run();
        UniPacket reply = new UniPacket();
        reply.decode(login.getRspData());
        UploadFile upload = new UploadFile(app, upload(picture), reply.<LoginRsp>get("rsp").vkey);
        upload.addObserver(none);
        upload.run();
    }

    void network(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A local picture queued for upload. */
    public static TransportFileItem upload(File file) {
        LocalFileItem local = new LocalFileItem();
        local.mLocalFileFolder = file.getParent() + "/";
        local.mFileName = file.getName();
        local.mFileTime = file.lastModified() / 1000;
        local.mFileSize = file.length();
        TransportFileItem item = new TransportFileItem(local);
        item.mTransportType = TransportFileItem.TRANSPORT_TYPE_UPLOAD;
        return item;
    }

    /** The bytes the server holds under md5 for the account. */
    public File held(String md5) {
        return new File(serverFolder, "cloud/" + ACCOUNT + "/" + md5);
    }

    public void close() throws Exception {
        if (service != null) {
            service.onDestroy();
        }
        server.stop();
        UploadQueueProcess.BATTERY_LEVEL = 100;
        UploadQueueProcess.BATTERY_LSTATUS = BatteryManager.BATTERY_STATUS_FULL;
        // the short timers run out on the empty queue; the 10-minute wait is stopped
        long end = System.currentTimeMillis() + 3000;
        while ((started("mCloudTimerStart") || started("mCloudTimerTransport"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (started("mCloudTimerCondition")) {
            timer("mCloudTimerCondition").stop();
        }
    }

    private static CloudTimer timer(String name) throws Exception {
        Field field = UploadQueueProcess.class.getDeclaredField(name);
        field.setAccessible(true);
        return (CloudTimer) field.get(null);
    }

    private static boolean started(String name) throws Exception {
        return timer(name) != null && timer(name).isStart();
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
