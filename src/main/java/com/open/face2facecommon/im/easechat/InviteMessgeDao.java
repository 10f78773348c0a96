/*
 * Wraps a one-table SQLite database of invitation rows keyed by conversation id. As usual for
 * SQLiteOpenHelper, the database and table are created on first access.
 */
package com.open.face2facecommon.im.easechat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Local store of group invitations and notifications, kept per conversation. */
public class InviteMessgeDao {
    private static final String TABLE = "invite_message";
    private final SQLiteOpenHelper helper;

    public InviteMessgeDao(Context context) {
        // The application context keeps the helper from holding on to the calling screen.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "invite_message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id TEXT, from_id TEXT, reason TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Drops the stored invitations of a conversation that is deleted. */
    public void deleteMessage(String conversationId) {
        // Deletes every row whose conversation_id matches; a conversation with no rows deletes
        // nothing.
        helper.getWritableDatabase().delete(TABLE, "conversation_id = ?", new String[]{conversationId});
    }
}
