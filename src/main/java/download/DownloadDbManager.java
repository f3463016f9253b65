/*
 * SQLite store with two tables of the same columns, one for videos still downloading and one for
 * finished ones, both keyed by vid. Rows are written through toValues, which copies every field of
 * a VideoDownloadInfo except percent. Progress is written separately by updatePercent, and
 * addFinished stamps 100. Moving a video to the finished table needs both addFinished and
 * removeDownloading, because neither calls the other.
 */
package download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrira.calsyncwrite.bean.VideoDownloadInfo;

/**
 * The downloading and the finished videos, keyed by the player's video id (pl_id).
 */
public class DownloadDbManager extends SQLiteOpenHelper {
    private static final String DOWNLOADING = "downloading";
    private static final String FINISHED = "finished";
    /**
     * Because vid is the primary key, a vid can appear only once per table whatever its bitrate; a
     * second insert of the same vid fails, and SQLiteDatabase.insert reports this by returning -1
     * rather than throwing.
     */
    private static final String COLUMNS = "(vid TEXT PRIMARY KEY, duration TEXT, filesize INTEGER, question_num INTEGER,"
            + " bitrate INTEGER, save_path TEXT, remark TEXT, dateline TEXT, title TEXT, percent INTEGER DEFAULT 0)";

    public DownloadDbManager(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DOWNLOADING + COLUMNS);
        db.execSQL("CREATE TABLE " + FINISHED + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addDownloading(VideoDownloadInfo info) {
        getWritableDatabase().insert(DOWNLOADING, null, toValues(info));
    }

    public void addFinished(VideoDownloadInfo info) {
        ContentValues values = toValues(info);
        // Without this the column default of 0 would apply, because toValues leaves percent out.
        values.put("percent", 100);
        getWritableDatabase().insert(FINISHED, null, values);
    }

    public boolean isDownloading(String vid) {
        return has(DOWNLOADING, vid);
    }

    public boolean isFinished(String vid) {
        return has(FINISHED, vid);
    }

    /**
     * Null when the video is not downloading.
     */
    public VideoDownloadInfo getDownloadingInfo(String vid) {
        Cursor cursor = getReadableDatabase().query(DOWNLOADING, null, "vid=?", new String[]{vid}, null, null, null);
        try {
            // When no row matches vid the result is null, and the finally block still closes the
            // cursor.
            if (!cursor.moveToFirst()) return null;
            // The percent column is not read here.
            VideoDownloadInfo info = new VideoDownloadInfo(vid,
                    cursor.getString(cursor.getColumnIndex("duration")),
                    cursor.getLong(cursor.getColumnIndex("filesize")),
                    cursor.getInt(cursor.getColumnIndex("question_num")),
                    cursor.getInt(cursor.getColumnIndex("bitrate")),
                    cursor.getString(cursor.getColumnIndex("save_path")),
                    cursor.getString(cursor.getColumnIndex("remark")),
                    cursor.getString(cursor.getColumnIndex("dateline")));
            info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            return info;
        } finally {
            cursor.close();
        }
    }

    public void updatePercent(String vid, int bitrate, int percent) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        // Matches on both vid and bitrate, so a bitrate that differs from the stored one updates
        // no row.
        getWritableDatabase().update(DOWNLOADING, values, "vid=? AND bitrate=?", new String[]{vid, String.valueOf(bitrate)});
    }

    public void removeDownloading(String vid) {
        // Deletes the row whatever its bitrate; the finished table is untouched.
        getWritableDatabase().delete(DOWNLOADING, "vid=?", new String[]{vid});
    }

    private boolean has(String table, String vid) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"vid"}, "vid=?", new String[]{vid}, null, null, null);
        try {
            // True when any row matches; only the vid column is fetched.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private ContentValues toValues(VideoDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("question_num", info.getQuestionNum());
        values.put("bitrate", info.getBitrate());
        values.put("save_path", info.getSavePath());
        values.put("remark", info.getRemark());
        values.put("dateline", info.getDateline());
        values.put("title", info.getTitle());
        return values;
    }
}
