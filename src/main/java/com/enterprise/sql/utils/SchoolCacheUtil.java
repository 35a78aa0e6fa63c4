/*
 * Suggests school names from the locally stored shool table by substring match, returning at most
 * five non-empty names. The shared instance keeps the Context it was first created with.
 */
package com.enterprise.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.enterprise.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class SchoolCacheUtil {

	private static SchoolCacheUtil sInstance = null;

	private Context context;

	private static String TABLE_NAME = "shool";

	private static String SCHOOL_NAME = "name";

	public static SchoolCacheUtil getInstance(Context context) {

		if (sInstance == null) {
			sInstance = new SchoolCacheUtil(context);
		}

		return sInstance;
	}

	public SchoolCacheUtil(Context context) {
		this.context = context;
	}

	public List<String> getSchoolList(String name) {
		List<String> list = new ArrayList<String>();
		// The wildcards are added to the bound argument rather than to the SQL. For name "art" the
		// pattern is %art%, which SQLite matches case-insensitively for ASCII letters.
		String sql = "select name from " + TABLE_NAME + " where name like ?"+" limit 5";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
					new String[]{"%"+name+"%"});
			// Rows with a null or empty name are skipped, so the list can be shorter than the rows
			// returned. An exception returns whatever was collected so far.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String info = cursor.getString(cursor
							.getColumnIndex(SCHOOL_NAME));
					if (!TextUtils.isEmpty(info)) {
						list.add(info);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
