package com.vallavan.lib.leto.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallavan.lib.leto.model.UserInfo;

/**
 * The accounts that logged in on this device, newest last: the name and the password the quick
 * login sends for it (the token the server gave at the account's login).
 */
public class UserLoginInfodao extends SQLiteOpenHelper {
    private static final String TABLE = "user_login";
    private static UserLoginInfodao instance;

    private UserLoginInfodao(Context context) {
        super(context, "leto_user_login.db", null, 1);
    }

    public static synchronized UserLoginInfodao getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the single instance from holding on to a screen.
            instance = new UserLoginInfodao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so the highest _id is the newest login.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The account that logged in last, or null. */
    public UserInfo getUserInfoLast() {
        // Newest first, one row.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"username", "password"}, null, null, null, null, "_id DESC", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            UserInfo info = new UserInfo();
            info.username = c.getString(0);
            info.password = c.getString(1);
            return info;
        } finally {
            c.close();
        }
    }

    /** Keeps the account as the newest one, in place of an older entry of the same name. */
    public void saveUserLoginInfo(String username, String password) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the insert commit together. A name appears at most once, and a failure
        // leaves the old entry.
        db.beginTransaction();
        try {
            db.delete(TABLE, "username = ?", new String[]{username});
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("password", password);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteUserLoginByName(String username) {
        // Removes every entry of that name; finding none is no error.
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }
}
