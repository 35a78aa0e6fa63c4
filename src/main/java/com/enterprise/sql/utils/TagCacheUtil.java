/*
 * Stores two kinds of tag text per user in tag_cache. Each save inserts a new row holding either
 * company_tag or personal_tag, leaving the other column unset, so rows accumulate rather than
 * being overwritten. Reads pick the newest row, by descending rowid, whose requested column is not
 * null, so the latest company tag and the latest personal tag can come from different rows.
 * getCompanyTagNum counts the entries of that newest company tag as a semicolon-separated list.
 * Reads return an empty string or zero when no such row exists or the query fails.
 */
package com.enterprise.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.enterprise.sql.DBManager;

public class TagCacheUtil {

    private static TagCacheUtil sInstance = null;

    private Context context;

    public static TagCacheUtil getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new TagCacheUtil(context);
        }

        return sInstance;
    }

    public TagCacheUtil(Context context) {
        this.context = context;
    }

    public void saveCompanyTag(String userid, String tag) {
        ContentValues initializeCVforMyLog = new ContentValues();
        initializeCVforMyLog.put("userid", userid);
        initializeCVforMyLog.put("company_tag", tag);

        // No existing row is updated, so repeated saves for the same user add rows and the getters
        // see only the newest.
        DBManager.getInstance(context).insert("tag_cache",
                initializeCVforMyLog);
    }

    public void savePersonalTag(String userid, String tag) {
        ContentValues initializeCVforMyLog = new ContentValues();
        initializeCVforMyLog.put("userid", userid);
        initializeCVforMyLog.put("personal_tag", tag);
        DBManager.getInstance(context).insert("tag_cache",
                initializeCVforMyLog);
    }

    /**
     * Reads the newest row of the user that holds this kind of tag.
     */
    public String getCompanyTag(String userid) {
        String tag = "";
        String sql = "select * from tag_cache where " + "userid" + "=?";
        try {
            // The not-null filter matters because personal-tag rows share this table without a
            // company_tag. Without it the newest row could be a personal one and yield null.
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql + " and company_tag is not null order by rowid desc", new String[]{"" + userid});
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                tag = cursor.getString(cursor.getColumnIndex("company_tag"));
            }
        } catch (Exception e) {

        }
        return tag;
    }

    public String getPersonalTag(String userid) {
        String tag = "";
        String sql = "select * from tag_cache where " + "userid" + "=?";
        try {
            // Mirrors getCompanyTag on the personal_tag column. A stored empty string is not null,
            // so it can be returned as the newest value.
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql + " and personal_tag is not null order by rowid desc", new String[]{"" + userid});
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                tag = cursor.getString(cursor.getColumnIndex("personal_tag"));
            }
        } catch (Exception e) {

        }
        return tag;
    }

    public int getCompanyTagNum(String userid) {
        int length = 0;
        String sql = "select * from tag_cache where " + "userid" + "=?";
        try {
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql + " and company_tag is not null order by rowid desc", new String[]{"" + userid});
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                String info = cursor.getString(cursor
                        .getColumnIndex("company_tag"));
                // String.split drops trailing empty strings, so "a;b;" counts 2, "a;;b" counts 3
                // and a tag with no semicolon counts 1.
                if (TextUtils.isEmpty(info)) {
                    length = 0;
                } else {
                    String[] splitStr = info.split(";");
                    if (splitStr != null) {
                        length = splitStr.length;
                    } else {
                        length = 0;
                    }
                }
            }
        } catch (Exception e) {

        }
        return length;
    }
}
