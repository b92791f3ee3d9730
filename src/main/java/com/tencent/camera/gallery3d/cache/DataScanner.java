/*
 * Keeps a bucket cache database in step with the picture folders on external storage and with the
 * media store, and does this work on a worker thread. runScan picks one of three paths: a full
 * first scan when the database must be rebuilt, a rebuild when the stored code of a cache file has
 * changed, or an incremental pass over stale buckets. The volatile running flag is checked between
 * steps so that stop() can end a scan early. The file's code is kept in the "Gallery_Config"
 * preferences under "oldnode": saveInode records it after a good pass, and abortScan resets it to
 * 0 so that the next check sees a change.
 */
package com.tencent.camera.gallery3d.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.camera.ImageManager;
import com.tencent.camera.gallery3d.app.GalleryActivity;
import com.tencent.picscanner.JniUtil;
import com.tencent.picscanner.ScanObjectInfo;
import com.tencent.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DataScanner {
    /**
     * Volatile so the worker thread sees the clear that stop() makes from another thread.
     */
    private volatile boolean running;
    private Thread scanThread;
    private MediaScanManager scanner;
    private GalleryActivity app;
    /**
     * Default location, replaced by ensureInodeFile with a path in the cache directory when one is
     * available.
     */
    private String cachePath = "/mnt/sdcard/android/tencent_cache.dat";

    public DataScanner(GalleryActivity application) {
        this.app = application;
        this.scanner = MediaScanManager.getInstance(this.app.getAppContext());
    }

    public void start() {
        // Set before the thread starts, so the worker's first checks do not end the scan at once.
        this.running = true;
        scanner.getDatabase().enable();
        JniUtil.setScanState(0);
        this.scanThread = new TaskThread(this, "Scanner Worker");
        this.scanThread.start();
    }

    /**
     * Clears the database, discovers every picture folder, adds them as entries and saves the
     * code, then syncs the root folder with the media store; the database is resumed on each way
     * out except an exception.
     */
    public void firstScan(MediaScanManager scanerImpl) {
        BucketCacheDb db = scanerImpl.getDatabase();

        Logger.logVerbose("DataScannerThread", "begin first getAlbumPathList....");
        db.deleteDbFile();
        db.clearAll();

        long start = System.currentTimeMillis();
        ArrayList picFolders = scanerImpl.getPicFolders();
        // Records in milliseconds how long folder discovery took, under "lastScanTime".
        long time = System.currentTimeMillis() - start;
        SharedPreferences sharedPreferences = this.app.getAppContext().getSharedPreferences(
                "Gallery_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("lastScanTime", time);
        editor.commit();

        // Stopped during discovery: resume the database and leave without adding entries or saving
        // the code.
        if (!running) {
            db.resume();
            return;
        }

        if (db.addEntries(picFolders)) {
            // The code is saved only when every entry was added; otherwise the stored value is
            // left as it was.
            this.saveInode();
        }

        db.resume();
        Logger.logVerbose("DataScannerThread", "end first getAlbumPathList....");
        if (!running) {
            return;
        }
        this.syncFolder(ImageManager.ROOT_PATH);
    }

    // Compares the files on disk with the media store and asks the media scanner to add missing ones.
    void syncFolder(String path) {
        // Files are matched by the hashCode of the lowercased path, so two paths with the same
        // hash keep only the later one in the map.
        ArrayList scans = JniUtil.scanFolderPaths(path, 0);
        if (scans == null || scans.size() <= 0) {
            return;
        }

        HashMap map = new HashMap();
        Iterator iterator = scans.iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo paths = (ScanObjectInfo) iterator.next();
            if (!running) {
                return;
            }
            map.put(paths.mFilePath.toLowerCase().hashCode(), paths.mFilePath);
        }

        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        ContentResolver resolver = this.app.getAppContext().getContentResolver();
        // The bucket id is matched as the decimal hashCode of the lowercased folder path, the same
        // key scheme used for the map above.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                " bucket_id = ? AND _data != ''", new String[]{String.valueOf(path.toLowerCase()
                        .hashCode())}, null);

        if (cursor == null) {
            Logger.logTrace("DataScannerThread", "query fail");
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (!running) {
                    return;
                }
                String p = cursor.getString(0);
                if (p == null) {
                    continue;
                }
                // Files that are both on disk and in the store are removed from the map, so what
                // remains is on disk but missing from the store; store rows with no file on disk
                // are only logged.
                if (map.containsKey(p.toLowerCase().hashCode())) {
                    map.remove(p.toLowerCase().hashCode());
                    continue;
                }
                Logger.logInfo("DataScannerThread", "find delete pic: " + p);
            }
            iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                if (!running) {
                    return;
                }
                Integer key = (Integer) iterator.next();
                String value = (String) map.get(key);
                if (value != null) {
                    long length = new File(value).length();
                    // Missing or empty files (length 0) are logged but not sent to the scanner.
                    if (length > 0) {
                        Uri uri = Uri.fromFile(new File(value));
                        this.app.getAppContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    }
                    Logger.logInfo("DataScannerThread", "find new pic: " + value + " size = " + length);
                }
            }
        } finally {
            // Also runs on the early returns taken when running is cleared.
            cursor.close();
        }
    }

    /**
     * Blocks until the scan that start() began has ended.
     */
    public void join() throws InterruptedException {
        // Read into a local because stop() sets the field to null.
        Thread thread = this.scanThread;
        if (thread != null) {
            thread.join();
        }
    }

    public void stop() {
        this.running = false;
        // The database is disabled and the native scan state set to 1 before joining, so the
        // worker can notice the stop at its next check.
        this.scanner.getDatabase().disable();
        JniUtil.setScanState(1);
        if (this.scanThread != null) {
            try {
                // Blocks until the worker reaches a running check and returns.
                this.scanThread.join();
            } catch (InterruptedException e) {
                Logger.logVerbose("DataScannerThread", "join interrupted");
            }
            this.scanThread = null;
        }
    }

    /**
     * Reloads the active buckets, rediscovers every picture folder and rebuilds the database from
     * them, then syncs the root folder; a stop or a failed rebuild resets the stored code through
     * abortScan.
     */
    public void rescanChangedBuckets(MediaScanManager scaner) {
        BucketCacheDb db = scaner.getDatabase();
        Logger.logVerbose("DataScannerThread", "begin loadBucketsimg....");

        db.loadActive();
        Logger.logVerbose("DataScannerThread", "end loadBucketsimg....");

        // Resumes the database before the long folder discovery, so it can serve reads during that
        // discovery.
        db.resume();
        if (!this.running) {
            this.abortScan();
            return;
        }

        Logger.logVerbose("DataScannerThread", "begin inodechanged getAlbumPathList....");
        long start = System.currentTimeMillis();

        ArrayList picFolders = scaner.getPicFolders();

        long timeTemp = System.currentTimeMillis() - start;
        SharedPreferences sharedPreferences = this.app.getAppContext().getSharedPreferences(
                "Gallery_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("lastScanTime", timeTemp);
        editor.commit();
        if (!running) {
            this.abortScan();
            return;
        }
        Logger.logVerbose("DataScannerThread", "end inodechanged getAlbumPathList....");

        // A good rebuild saves the current code; a failed one resets it to 0, but the root sync
        // below still runs while running is set.
        if (db.rebuildDb(picFolders))
            this.saveInode();
        else
            this.abortScan();

        Logger.logVerbose("DataScannerThread", "end sync buckets....");

        if (!running) {
            this.abortScan();
        } else
            this.syncFolder(ImageManager.ROOT_PATH);
    }

    public void runScan() {
        try {
            Logger.logVerbose("DataScannerThread", "begin path scan....");
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);

            BucketCacheDb db = this.scanner.getDatabase();
            String Sdcarstorge = android.os.Environment.getExternalStorageState();
            // With no mounted storage the database is resumed without ever being paused, and
            // nothing is scanned.
            if (!Sdcarstorge.equals(android.os.Environment.MEDIA_MOUNTED)) {
                db.resume();
                Logger.logVerbose("DataScannerThread", "end path scan MEDIA_MOUNTED = false");
                return;
            }
            // Paused for the scan; each branch below calls resume at some point.
            db.pause();
            // Order matters: isMustRebuildDb takes priority, and isInodeChanged is only asked
            // otherwise, which also writes the new code.
            if (!db.isMustRebuildDb()) {
                if (!this.isInodeChanged()) {
                    db.clearAll();
                    this.scanBucketFolders(this.scanner);
                } else {
                    Logger.logVerbose("DataScannerThread", "isInodeChanged...");
                    db.clearAll();
                    this.rescanChangedBuckets(this.scanner);

                    // The generation refresh and update broadcast follow the rescan whether or not
                    // it finished.
                    db.refreshGeneration();
                    Logger.logVerbose("DataScannerThread", "send: com.tencent.bucketdb.update");
                    Intent intent = new Intent("com.tencent.bucketdb.update");
                    this.app.getAppContext().sendBroadcast(intent);
                }
            } else {
                Logger.logVerbose("DataScannerThread", "isMustRebuildDb...");
                this.ensureInodeFile();
                this.firstScan(this.scanner);
            }
            db.closeDatabase();
            Logger.logVerbose("DataScannerThread", "end path scan....");
        } catch (Exception e) {
            // Any exception resets the stored code, so the next runScan takes the inode-changed
            // path.
            this.abortScan();
            e.printStackTrace();
        }
    }

    /**
     * Incremental pass over the buckets listed in staleActiveInfos and staleInactiveInfos. For
     * each one it collects subfolders that neither map knows, refreshes the modify date and type,
     * and records any switch between image and no-image. Large folders are synced with the media
     * store. The database is then updated in order: mark, add, batch update. The code is saved and
     * an update broadcast goes out.
     */
    public void scanBucketFolders(MediaScanManager scaner) {
        BucketCacheDb db = scaner.getDatabase();
        Logger.logVerbose("DataScannerThread", "begin loadBucketsimg....");
        db.loadActive();
        Logger.logVerbose("DataScannerThread", "end loadBucketsimg....");

        db.resume();
        if (!this.running)
            return;
        Logger.logVerbose("DataScannerThread", "begin loadBucketsNoimg....");
        db.loadInactive();
        if (!this.running)
            return;
        Logger.logVerbose("DataScannerThread", "end   loadBucketsNoimg....");

        ArrayList changedFolders = new ArrayList();
        ArrayList toImageFolders = new ArrayList();
        ArrayList toNoImageFolders = new ArrayList();
        ArrayList newFolders = new ArrayList();

        Iterator iterator = db.staleActiveInfos.values().iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo bucketInfo = (ScanObjectInfo) iterator.next();
            if (!this.running) {
                this.abortScan();
                return;
            }
            Logger.logVerbose("DataScannerThread", "Pic folder Changed: " + bucketInfo.mFilePath);
            ArrayList PicFolderList = JniUtil.getPicFolder(bucketInfo.mFilePath);
            if (PicFolderList != null) {
                for (ScanObjectInfo picFolder : (ArrayList<ScanObjectInfo>) PicFolderList) {
                    if (!this.running) {
                        this.abortScan();
                        return;
                    }

                    // Keys in activeInfos and inactiveInfos are the decimal string of the
                    // lowercased path's hashCode, so the int hash is turned into a string before
                    // lookup.
                    String hashCode = String.valueOf(picFolder.mFilePath.toLowerCase().hashCode());
                    if (!db.activeInfos.containsKey(hashCode) && !db.inactiveInfos.containsKey(hashCode)) {
                        Logger.logVerbose("DataScannerThread", "folder new: " + picFolder.mFilePath);
                        newFolders.add(picFolder);
                    }
                }
            }
            bucketInfo.mModifyDate = JniUtil.getFileLastModTime(bucketInfo.mFilePath);
            bucketInfo.mType = JniUtil.getFolderType(bucketInfo.mFilePath);
            // Type 0 from the native scan is logged as no image, so this bucket moves to the
            // inactive list.
            if (bucketInfo.mType == 0) {
                Logger.logVerbose("DataScannerThread", "Changed to No Image: " + bucketInfo.mFilePath);
                toNoImageFolders.add(bucketInfo);
            }
            // Large folders are synced file by file against the media store.
            int itemCount = JniUtil.getFolderItemCount(bucketInfo.mFilePath, 1000);
            // The native count stops at the limit of 1000, so reaching it means the folder is
            // large. The special bucket id is always synced, and the code is saved first so the
            // progress so far is recorded.
            if (itemCount >= 1000
                    || String.valueOf(bucketInfo.mFilePath.toLowerCase().hashCode()).equals(ImageManager.SPECIAL_BUCKET_ID)) {
                this.saveInode();
                this.syncFolder(bucketInfo.mFilePath);
            }
            changedFolders.add(bucketInfo);
        }
        // Saved after the active buckets so a stop during the inactive loop does not lose the work
        // done.
        this.saveInode();
        iterator = db.staleInactiveInfos.values().iterator();
        while (iterator.hasNext()) {
            ScanObjectInfo bucketInfo = (ScanObjectInfo) iterator.next();
            if (!this.running) {
                this.abortScan();
                return;
            }
            Logger.logVerbose("DataScannerThread", "NoPic folder Changed2: " + bucketInfo.mFilePath);
            ArrayList PicFolderList = JniUtil.getPicFolder(bucketInfo.mFilePath);
            if (PicFolderList != null) {
                for (ScanObjectInfo picFolder : (ArrayList<ScanObjectInfo>) PicFolderList) {
                    if (!this.running) {
                        this.abortScan();
                        return;
                    }
                    String hashCode = String.valueOf(picFolder.mFilePath.toLowerCase().hashCode());
                    if (!db.activeInfos.containsKey(hashCode) && !db.inactiveInfos.containsKey(hashCode)) {
                        Logger.logVerbose("DataScannerThread", "folder new: " + picFolder.mFilePath);
                        newFolders.add(picFolder);
                    }
                }
            }

            bucketInfo.mModifyDate = JniUtil.getFileLastModTime(bucketInfo.mFilePath);
            bucketInfo.mType = JniUtil.getFolderType(bucketInfo.mFilePath);
            // Any positive type means the folder now holds images, so it moves to the active list.
            if (bucketInfo.mType > 0) {
                Logger.logVerbose("DataScannerThread", "Changed2 Image: " + bucketInfo.mFilePath);
                toImageFolders.add(bucketInfo);
            }
            // Folders marked with .nomedia are never synced, whatever their size.
            boolean noMedia = new File(bucketInfo.mFilePath + "/.nomedia").exists();
            if (!noMedia) {
                int itemCount = JniUtil.getFolderItemCount(bucketInfo.mFilePath, 1000);
                if (itemCount >= 1000) {
                    this.saveInode();
                    this.syncFolder(bucketInfo.mFilePath);
                }
            }
            changedFolders.add(bucketInfo);
        }

        // Waits for the database before writing the collected changes.
        db.waitForReady();
        if (!this.running) {
            this.abortScan();
            return;
        }
        db.markInactive(toNoImageFolders);
        db.markActive(toImageFolders);
        // A failure in addEntries or updateBatch resets the stored code and skips the broadcast.
        if (!db.addEntries(newFolders)) {
            this.abortScan();
            return;
        }
        if (!this.running) {
            this.abortScan();
            return;
        }
        if (!db.updateBatch(changedFolders)) {
            this.abortScan();
            return;
        }
        this.saveInode();

        db.closeDatabase();
        if (!this.running) {
            return;
        }
        // Every stale bucket lands in changedFolders, so any stale bucket at all triggers the
        // refresh and broadcast.
        if (newFolders.size() > 0 || changedFolders.size() > 0) {
            Logger.logVerbose("DataScannerThread", "send: com.tencent.bucketdb.update");
            db.refreshGeneration();
            Intent intent = new Intent("com.tencent.bucketdb.update");
            this.app.getAppContext().sendBroadcast(intent);
        }
    }

    /**
     * Moves cachePath into the cache directory when there is one. If the file is missing it
     * creates it and stores its code at once, so a freshly created file does not count as changed.
     */
    void ensureInodeFile() {
        Context context = this.app.getAppContext();
        File file = BucketCacheDb.getCacheDir(context);
        if (file != null) {
            this.cachePath = file.getAbsolutePath() + "/tencent_cache.dat";
        }
        File cacheFile = new File(this.cachePath);
        SharedPreferences sharedPreferences = context.getSharedPreferences("Gallery_Config", Context.MODE_PRIVATE);
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
                // JniUtil.getCode's value for the file is what the log reports as the inode and
                // what the "oldnode" comparisons use.
                int inode = JniUtil.getCode(this.cachePath);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("oldnode", inode);
                editor.commit();
                Logger.logVerbose("DataScannerThread", "isInodeChanged == true , create inode file,inode = " + inode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Compares the cache file's current inode with the stored one and stores the new value.
    boolean isInodeChanged() {
        this.ensureInodeFile();
        SharedPreferences sharedPreferences = this.app.getAppContext().getSharedPreferences("Gallery_Config",
                Context.MODE_PRIVATE);
        int oldNode = sharedPreferences.getInt("oldnode", 0);
        long lastScanTime = sharedPreferences.getLong("lastScanTime", 0);
        boolean changed = false;
        int inode = JniUtil.getCode(this.cachePath);
        // For example, a stored 0 after abortScan and a current code of 5 gives true and stores 5,
        // so the next call returns false.
        if (inode != oldNode) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("oldnode", inode);
            editor.commit();
            changed = true;
            Logger.logVerbose("DataScannerThread", "isInodeChanged == true , oldinode = " + oldNode + " inode =" + inode);
        }
        return changed;
    }

    /**
     * Records the current code so later isInodeChanged calls return false until the file's code
     * changes.
     */
    void saveInode() {
        this.ensureInodeFile();
        SharedPreferences sharedPreferences = this.app.getAppContext().getSharedPreferences("Gallery_Config",
                Context.MODE_PRIVATE);
        int node = JniUtil.getCode(this.cachePath);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("oldnode", node);
        editor.commit();
    }

    /**
     * Writing 0 makes the next isInodeChanged report a change unless the current code is itself 0.
     */
    void clearInode() {
        Context context = this.app.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("Gallery_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("oldnode", 0);
        editor.commit();
    }

    /**
     * Called on every stop or failure mid-scan so the next run does not treat the database as
     * current.
     */
    void abortScan() {
        this.clearInode();
        Logger.logVerbose("DataScannerThread", "unfinish path scan....");
    }
}
