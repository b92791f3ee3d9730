package com.tencent.camera.gallery3d.cache;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;

import com.tencent.camera.gallery3d.util.CacheManager;
import com.tencent.host.MediaProvider;
import com.tencent.host.StartApp;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device side of the data-layer tests: external storage mounted at one folder (the same for
 * every test, as the app's static paths expect, emptied each time, with the public folders such
 * as DCIM inside it as on a device), the media provider stand-in, fresh singletons and path
 * registry, and pictures written with Bitmap.compress.
 */
public final class GalleryHost {
    public static final long DAY = 24L * 3600;
    /** Noon UTC of 2024-03-10, in seconds. */
    public static final long NOON = 1710072000L;

    private GalleryHost() {
    }

    public static File setUp() throws Exception {
        File storage = new File(System.getProperty("user.dir"), "target/test-storage");
        delete(storage);
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartApp.registerSpace(storage);
        setStatic(BucketCacheDb.class, "instance", null);
        setStatic(MediaScanManager.class, "instance", null);
        setStatic(CloudManager.class, "instance", null);
        Field caches = CacheManager.class.getDeclaredField("caches");
        caches.setAccessible(true);
        ((Map<?, ?>) caches.get(null)).clear();
        Field root = Path2.class.getDeclaredField("root");
        root.setAccessible(true);
        forgetObjects((Path2) root.get(null));
        return storage;
    }

    /** Paths outlive a test: the objects of earlier tests' activities are let go. */
    private static void forgetObjects(Path2 path) throws Exception {
        Field object = Path2.class.getDeclaredField("object");
        Field children = Path2.class.getDeclaredField("children");
        object.setAccessible(true);
        children.setAccessible(true);
        object.set(path, null);
        Map<?, ?> map = (Map<?, ?>) children.get(path);
        if (map != null) {
            for (Object child : map.values()) {
                forgetObjects((Path2) child);
            }
        }
    }

    public static void startMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * A JPEG of the given size, red on its left half and blue on its right, modified at the given
     * second; orientation is its EXIF orientation tag, 0 for none.
     */
    public static File picture(File folder, String name, int width, int height, long modified,
            int orientation) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        file.setLastModified(modified * 1000);
        return file;
    }

    public static File picture(File folder, String name, long modified) throws Exception {
        return picture(folder, name, 64, 48, modified, 0);
    }

    /**
     * Waits for the folder scan that the activity started, then delivers what it broadcast.
     */
    public static void finishScan() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Scanner Worker")) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the work on a background thread, as the gallery does its disk and database work.
     */
    public static void inBackground(Runnable work) throws Exception {
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join();
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
        if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
