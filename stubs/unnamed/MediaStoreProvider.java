// Stands in for the device's MediaStore provider (Robolectric runs only; registered by tests and the start runner, never by the manifest).
package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT,"
                + " relative_path TEXT, is_pending INTEGER DEFAULT 0, duration INTEGER, date_added INTEGER,"
                + " _size INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every uri, whatever its volume or media type, is written to the one video table, unlike
        // MediaStore, which routes by uri.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
        // The returned uri always uses the external video collection, whatever uri was passed in.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, db.insert("video", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        try (Cursor ids = db.query("video", new String[]{"_id"}, where(uri, selection), args(uri, args), null, null, null)) {
            while (ids.moveToNext()) {
                ContentValues size = new ContentValues();
                size.put("_size", file(ids.getLong(0)).length());
                db.update("video", size, "_id=?", new String[]{ids.getString(0)});
            }
        }
        return db.query("video", projection, where(uri, selection), args(uri, args), null, null, order);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("video", values, where(uri, selection), args(uri, args));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        try (Cursor ids = db.query("video", new String[]{"_id"}, where(uri, selection), args(uri, args), null, null, null)) {
            while (ids.moveToNext()) file(ids.getLong(0)).delete();
        }
        return db.delete("video", where(uri, selection), args(uri, args));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every uri, where MediaStore reports a row's MIME type.
        return null;
    }

    private File file(long id) {
        // Each row's bytes live in this app's files directory as media-<id>.mp4, whatever
        // relative_path says, unlike MediaStore's shared storage.
        return new File(getContext().getFilesDir(), "media-" + id + ".mp4");
    }

    private static boolean isRow(Uri uri) {
        return TextUtils.isDigitsOnly(uri.getLastPathSegment());
    }

    /** A row uri selects its row, pending or not; a collection uri hides pending rows. */
    private static String where(Uri uri, String selection) {
        String own = isRow(uri) ? "_id=?" : "is_pending=0";
        return selection == null ? own : own + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] args) {
        if (!isRow(uri)) return args;
        String[] all = new String[args == null ? 1 : args.length + 1];
        all[0] = uri.getLastPathSegment();
        if (args != null) System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }
}
