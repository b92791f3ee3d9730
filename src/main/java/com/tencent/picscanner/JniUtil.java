package com.tencent.picscanner;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * The picture-folder scanner over java.io.File. A picture is a file with a picture extension
 * (jpg, jpeg, png, gif, bmp, webp); a picture folder is one that holds pictures itself.
 * setScanState(1) makes running scans stop and return what they found so far; setScanState(0)
 * lets scans run again.
 */
public class JniUtil {
    private static final String[] EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static volatile int scanState;

    private JniUtil() {
    }

    public static void setScanState(int state) {
        scanState = state;
    }

    /**
     * The file's inode number, which changes when the file is deleted and made again; 0 when it
     * cannot be read.
     */
    public static int getCode(String path) {
        try {
            Object inode = Files.getAttribute(new File(path).toPath(), "unix:ino");
            return ((Number) inode).intValue();
        } catch (IOException | UnsupportedOperationException | IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Last modification time in seconds; 0 when the file is missing.
     */
    public static long getFileLastModTime(String path) {
        return path == null ? 0 : new File(path).lastModified() / 1000;
    }

    /**
     * Clockwise rotation in degrees from the JPEG's EXIF orientation; 0 when it has none.
     */
    public static int getJpgOrientation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The folder itself and every folder below it, each with its time, type and newest picture.
     */
    public static ArrayList getPicFolder(String root) {
        ArrayList folders = new ArrayList();
        ArrayList<File> pending = new ArrayList<File>();
        File start = new File(root);
        if (start.isDirectory()) {
            pending.add(start);
        }
        while (!pending.isEmpty() && scanState == 0) {
            File dir = pending.remove(pending.size() - 1);
            ScanObjectInfo info = new ScanObjectInfo();
            info.mFilePath = dir.getAbsolutePath();
            info.mModifyDate = dir.lastModified() / 1000;
            ArrayList<File> pictures = listPictures(dir);
            info.mType = pictures.isEmpty() ? 0 : 1;
            info.mThumbPath = pictures.isEmpty() ? null : pictures.get(0).getAbsolutePath();
            folders.add(info);
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        pending.add(child);
                    }
                }
            }
        }
        return folders;
    }

    /**
     * 1 when the folder holds pictures, else 0.
     */
    public static int getFolderType(Object folder) {
        File dir = new File(String.valueOf(folder));
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isPicture(file)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * The number of pictures in the folder, counting no further than max.
     */
    public static int getFolderItemCount(Object folder, int max) {
        File[] files = new File(String.valueOf(folder)).listFiles();
        int count = 0;
        if (files != null) {
            for (int i = 0; i < files.length && count < max; i++) {
                if (isPicture(files[i])) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The folder's pictures, newest first, with their times. flags: 0, the only value callers
     * pass.
     */
    public static ArrayList scanFolder(String folder, int flags) {
        ArrayList result = new ArrayList();
        for (File file : listPictures(new File(folder))) {
            if (scanState != 0) {
                break;
            }
            ScanObjectInfo info = new ScanObjectInfo();
            info.mFilePath = file.getAbsolutePath();
            info.mModifyDate = file.lastModified() / 1000;
            info.mType = 1;
            result.add(info);
        }
        return result;
    }

    /**
     * The paths of the folder's pictures.
     */
    public static ArrayList scanFolderPaths(String folder, int flags) {
        ArrayList result = new ArrayList();
        File[] files = new File(folder).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length && scanState == 0; i++) {
                if (isPicture(files[i])) {
                    ScanObjectInfo info = new ScanObjectInfo();
                    info.mFilePath = files[i].getAbsolutePath();
                    result.add(info);
                }
            }
        }
        return result;
    }

    private static ArrayList<File> listPictures(File dir) {
        ArrayList<File> pictures = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isPicture(file)) {
                    pictures.add(file);
                }
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return pictures;
    }

    private static boolean isPicture(File file) {
        if (!file.isFile()) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
