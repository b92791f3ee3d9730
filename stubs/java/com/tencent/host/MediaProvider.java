package com.tencent.host;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.picscanner.JniUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * Stand-in for the device's media provider (authority "media"), which a device has and the host
 * lacks. One SQLite table holds the pictures under content://media/external/images/media with
 * the MediaStore columns the app reads. A query's selection, sort order and "limit" parameter go
 * into the SQL as given, on one line, the selection inside "WHERE (...)" as the device's provider
 * puts it, so selections that close that bracket themselves to add GROUP BY, ORDER BY or LIMIT
 * run as written. As the device's media scanner does, it indexes the pictures on mounted external
 * storage when it starts (leaving out folders that hold .nomedia or whose names start with ".")
 * and each file named by an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast. Hosts register it with
 * Robolectric.setupContentProvider(MediaProvider.class, "media").
 */
public class MediaProvider extends ContentProvider {
    private static final String TABLE = "images";
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " _data TEXT UNIQUE, _size INTEGER, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " orientation INTEGER DEFAULT 0, width INTEGER, height INTEGER, latitude REAL,"
                + " longitude REAL, bucket_id INTEGER, bucket_display_name TEXT)");
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            indexFolder(Environment.getExternalStorageDirectory());
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scanFile(new File(intent.getData().getPath()));
                notifyChange(IMAGES);
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return true;
    }

    private void indexFolder(File dir) {
        if (new File(dir, ".nomedia").exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    indexFolder(file);
                }
            } else {
                scanFile(file);
            }
        }
    }

    /**
     * Adds or refreshes the row of a picture file, or removes the row of a file that is gone.
     */
    private void scanFile(File file) {
        String path = file.getAbsolutePath();
        if (!file.isFile()) {
            db.delete(TABLE, "_data = ?", new String[] {path});
            return;
        }
        String extension = extension(path);
        if (extension == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_size", file.length());
        values.put("mime_type", "image/" + (extension.equals("jpg") ? "jpeg" : extension));
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        values.put("width", options.outWidth);
        values.put("height", options.outHeight);
        values.put("orientation", JniUtil.getJpgOrientation(path));
        fillDerived(values);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static String extension(String path) {
        String lower = path.toLowerCase(Locale.US);
        for (String extension : EXTENSIONS) {
            if (lower.endsWith("." + extension)) {
                return extension;
            }
        }
        return null;
    }

    /**
     * Fills what the provider derives from _data when a row does not give it: the bucket of the
     * folder (its id the hash of the lower-cased folder path), the names and the time added.
     */
    private static void fillDerived(ContentValues values) {
        String path = values.getAsString("_data");
        if (path != null) {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!values.containsKey("bucket_id") && parent != null) {
                values.put("bucket_id", parent.getAbsolutePath().toLowerCase().hashCode());
                values.put("bucket_display_name", parent.getName());
            }
            if (!values.containsKey("_display_name")) {
                values.put("_display_name", file.getName());
            }
            if (!values.containsKey("title")) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                values.put("title", dot > 0 ? name.substring(0, dot) : name);
            }
        }
        if (!values.containsKey("date_added")) {
            values.put("date_added", System.currentTimeMillis() / 1000);
        }
    }

    /**
     * The row id of a ".../images/media/<id>" uri, -1 for the table's uri; null for any other
     * uri, which this provider does not serve.
     */
    private static Long rowId(Uri uri) {
        String path = uri.getPath();
        String table = IMAGES.getPath();
        if (path == null || !path.startsWith(table)) {
            return null;
        }
        String rest = path.substring(table.length());
        if (rest.isEmpty() || rest.equals("/")) {
            return -1L;
        }
        try {
            return Long.parseLong(rest.substring(1));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String where(long id, String selection) {
        boolean empty = TextUtils.isEmpty(selection);
        if (id < 0) {
            return empty ? "1" : selection;
        }
        return "_id = " + id + (empty ? "" : " AND " + selection);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Long id = rowId(uri);
        if (id == null) {
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(projection == null ? "*" : TextUtils.join(", ", projection));
        sql.append(" FROM ").append(TABLE).append(" WHERE (").append(where(id, selection)).append(")");
        if (!TextUtils.isEmpty(sortOrder)) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        String limit = uri.getQueryParameter("limit");
        if (!TextUtils.isEmpty(limit)) {
            sql.append(" LIMIT ").append(limit);
        }
        Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Long id = rowId(uri);
        if (id == null || id >= 0) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        fillDerived(row);
        long rowId = db.insert(TABLE, null, row);
        if (rowId < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(IMAGES, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Long id = rowId(uri);
        if (id == null) {
            return 0;
        }
        int count = db.update(TABLE, values, where(id, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = rowId(uri);
        if (id == null) {
            return 0;
        }
        int count = db.delete(TABLE, where(id, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        Long id = rowId(uri);
        if (id == null) {
            return null;
        }
        return id < 0 ? "vnd.android.cursor.dir/image" : "vnd.android.cursor.item/image";
    }

    /** A picture's bytes, read from its file (its _data), as the device's provider serves them. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return openFileHelper(uri, mode);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
