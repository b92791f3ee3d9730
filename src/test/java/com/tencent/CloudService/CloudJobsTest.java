package com.tencent.CloudService;

import static com.tencent.CloudService.CloudHost.await;
import static com.tencent.CloudService.CloudHost.upload;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.net.ConnectivityManager;

import com.tencent.camera.gallery3d.cache.GalleryHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudHost host;

    @Before
    public void setUp() throws Exception {
        host = new CloudHost(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        host.close();
    }

    @Test
    public void queuedPicturesUploadOverWifiOnlyAndOneTheServerHoldsIsSkipped() throws Exception {
        File camera = new File(host.storage, "DCIM/Camera");
        File a = GalleryHost.picture(camera, "a.jpg", 1710072000L);
        File b = GalleryHost.picture(camera, "b.jpg", 1710075600L);
        CloudDB.getInstance(host.app).insert(upload(a));
        CloudDB.getInstance(host.app).insert(upload(b));
        host.network(ConnectivityManager.TYPE_MOBILE);
        host.start();
        host.logIn();
        Thread.sleep(1500);
        assertFalse(host.server.log.contains("POST addImage"));

        host.network(ConnectivityManager.TYPE_WIFI);
        host.login().setAutoUpload(true);
        await(() -> host.held(CloudUtil.MD5(a)).exists() && host.held(CloudUtil.MD5(b)).exists()
                && CloudDB.getInstance(host.app).getAll().isEmpty());
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(host.held(CloudUtil.MD5(a)).toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(host.held(CloudUtil.MD5(b)).toPath()));

        TransportFileItem again = upload(a);
        host.business().addTransportItem(again);
        await(() -> again.mTransportState == TransportFileItem.TRANSPORT_STATE_EXIST);
    }
}
