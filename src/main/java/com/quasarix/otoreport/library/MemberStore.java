/*
 * SQLite helper for the app database at version 1, whose user table holds the member at id 1.
 * readMember maps that row to MemberInfo, saveMember writes it and deleteMember removes it.
 * MainActivity's logout signs the member out by calling deleteMember.
 */
package com.quasarix.otoreport.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local member store: table user, one row with id 1. */
public class MemberStore extends SQLiteOpenHelper {

    public MemberStore(Context context) {
        super(context, "otoreport.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, idmember TEXT, pin TEXT, secretkey TEXT, level TEXT, "
                + "saldo TEXT, komisi TEXT, poin TEXT, nama TEXT, flashnews TEXT, menufilter TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public MemberInfo readMember() {
        // Columns are listed in MemberInfo's constructor order, so getString(0) to getString(9)
        // line up with its arguments.
        Cursor c = getReadableDatabase().query("user", new String[]{"idmember", "pin", "secretkey", "level", "saldo",
                "komisi", "poin", "nama", "flashnews", "menufilter"}, "id = ?", new String[]{"1"}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                // When there is no row, as after deleteMember, the result is the all-empty
                // signed-out member.
                return new MemberInfo();
            }
            return new MemberInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9));
        } finally {
            // Closed in finally so the cursor is released on both return paths.
            c.close();
        }
    }

    public void saveMember(MemberInfo m) {
        ContentValues v = new ContentValues();
        // The id is always 1 and the insert uses CONFLICT_REPLACE, so a second save replaces the
        // row instead of adding another.
        v.put("id", 1);
        v.put("idmember", m.getMemberId());
        v.put("pin", m.getPin());
        v.put("secretkey", m.getSecretKey());
        v.put("level", m.getGroupCode());
        v.put("saldo", m.getBalance());
        v.put("komisi", m.getCommission());
        v.put("poin", m.getPoints());
        v.put("nama", m.getName());
        v.put("flashnews", m.getInfoTemplate());
        v.put("menufilter", m.getMenuFilter());
        getWritableDatabase().insertWithOnConflict("user", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteMember() {
        getWritableDatabase().delete("user", "id = ?", new String[]{"1"});
    }
}
