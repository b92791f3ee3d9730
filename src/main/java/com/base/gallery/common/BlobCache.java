/*
 * Counts blobs and their total bytes in entries and bytes. A scan at construction seeds these
 * counts, and insert and trim then keep them up to date without rescanning. Recency is each file's
 * last-modified time: lookup touches it and trim deletes oldest first. lookup and insert are
 * synchronized, so they share the counters under the instance lock.
 */
package com.base.gallery.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Disk cache of byte blobs keyed by a long, one file per key in its folder. Past maxEntries
 * blobs or maxBytes bytes the least recently used blobs are deleted. A folder written with
 * another version number is emptied when opened.
 */
public class BlobCache {
    /**
     * Only names with this prefix count as blobs, so the version file and the tmp- files are never
     * counted or trimmed.
     */
    private static final String PREFIX = "blob-";
    private final File dir;
    private final int maxEntries;
    private final long maxBytes;
    private int entries;
    private long bytes;

    public BlobCache(File dir, int maxEntries, long maxBytes, int version) throws IOException {
        this.dir = dir;
        this.maxEntries = maxEntries;
        this.maxBytes = maxBytes;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File versionFile = new File(dir, "version");
        // A missing version file counts as a mismatch, so a fresh folder is wiped and then
        // stamped.
        byte[] stored = versionFile.exists() ? read(versionFile) : new byte[0];
        byte[] current = String.valueOf(version).getBytes("UTF-8");
        if (!Arrays.equals(stored, current)) {
            for (File blob : blobs()) {
                blob.delete();
            }
            write(versionFile, current);
        }
        // The count runs after any wipe. No trim runs here, so a folder already over the limits
        // stays over until the next insert.
        for (File blob : blobs()) {
            entries++;
            bytes += blob.length();
        }
    }

    /**
     * The blob stored under key, or null when there is none.
     */
    public synchronized byte[] lookup(long key) throws IOException {
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        byte[] data = read(file);
        file.setLastModified(System.currentTimeMillis());
        return data;
    }

    /**
     * Stores data under key, replacing what was there.
     */
    public synchronized void insert(long key, byte[] data) throws IOException {
        File file = file(key);
        // -1 marks no earlier blob. Replacing a 300-byte blob with 500 bytes leaves entries
        // unchanged and raises bytes by 200.
        long oldLength = file.isFile() ? file.length() : -1;
        File temp = new File(dir, "tmp-" + Long.toHexString(key));
        // If this write throws, the blob already under key is untouched.
        write(temp, data);
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot store " + file);
        }
        if (oldLength >= 0) {
            entries--;
            bytes -= oldLength;
        }
        entries++;
        bytes += data.length;
        trim();
    }

    private void trim() {
        if (entries <= maxEntries && bytes <= maxBytes) {
            return;
        }
        File[] all = blobs();
        Arrays.sort(all, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Blobs go oldest first until both limits hold. With maxEntries 2, three blobs and bytes
        // within maxBytes, only the oldest is removed. A failed delete is skipped without changing
        // the totals.
        for (int i = 0; i < all.length && (entries > maxEntries || bytes > maxBytes); i++) {
            long length = all[i].length();
            if (all[i].delete()) {
                entries--;
                bytes -= length;
            }
        }
    }

    private File file(long key) {
        return new File(dir, PREFIX + Long.toHexString(key));
    }

    private File[] blobs() {
        // listFiles gives null when the folder cannot be listed; that is treated as no blobs.
        File[] files = dir.listFiles((d, name) -> name.startsWith(PREFIX));
        return files == null ? new File[0] : files;
    }

    private static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int done = 0;
            while (done < data.length) {
                int n = in.read(data, done, data.length - done);
                if (n < 0) {
                    throw new IOException("short read " + file);
                }
                done += n;
            }
        }
        return data;
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
