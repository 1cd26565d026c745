/*
 * Stores one resume row per pack name in SQLite: the total length, and the per-block byte counts
 * as a comma-separated string. save replaces any row with the same name. find rebuilds a
 * DownloadEntry from that row and sums the blocks into currentLength. The static instance is the
 * shared access point that FileDownloader, ZipTarget and the tests use.
 */
package rock.paper.scissors.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvoza.mod.lib.ndownload.DownloadEntry;

import java.util.Arrays;

public class DatabaseHelper {
    /**
     * Callers dereference this without a null check, so it has to be assigned before any download
     * or unzip runs.
     */
    public static DatabaseHelper instance;

    public final Context context;
    public final SQLiteOpenHelper helper;

    public DatabaseHelper(Context context) {
        this.context = context;
        this.helper = new SQLiteOpenHelper(context, "downloads.db", null, 1) {
            public void onCreate(SQLiteDatabase db) {
                // Making name the primary key lets save replace a pack's earlier row instead of
                // adding another one.
                db.execSQL("CREATE TABLE downloads (name TEXT PRIMARY KEY, content_length INTEGER, blocks TEXT)");
            }

            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public DownloadEntry find(String name) {
        Cursor c = helper.getReadableDatabase().query("downloads", null, "name = ?", new String[] {name}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            // The length of the stored list sets the entry's block count; for example, "100,0"
            // gives two blocks and a currentLength of 100.
            String[] blocks = c.getString(2).split(",");
            DownloadEntry entry = new DownloadEntry(name, blocks.length);
            entry.contentLength = c.getLong(1);
            for (int i = 0; i < blocks.length; i++) {
                entry.blocks[i] = Long.parseLong(blocks[i]);
                entry.currentLength += entry.blocks[i];
            }
            return entry;
        } finally {
            c.close();
        }
    }

    /**
     * Synchronized so that saves from concurrent block threads reach the database one at a time.
     */
    public synchronized void save(DownloadEntry entry) {
        ContentValues values = new ContentValues();
        values.put("name", entry.name);
        values.put("content_length", entry.contentLength);
        // Arrays.toString gives "[100, 0]"; stripping the brackets and spaces leaves "100,0", the
        // form that find splits.
        values.put("blocks", Arrays.toString(entry.blocks).replaceAll("[\\[\\] ]", ""));
        helper.getWritableDatabase().insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
