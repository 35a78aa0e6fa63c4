/*
 * Reads the two-level industry tree in industry_info through DBManager into ProfessionInfo
 * objects. getParentPros returns every Level 1 row, and getChildPros returns the Level 2 rows
 * whose ParentID matches a given id. Both read getCount() rows from the cursor's first row and
 * close the cursor. On an exception, both print it and return the rows read so far.
 */
package com.enterprise.sql.utils;

import android.content.Context;
import android.database.Cursor;

import com.enterprise.classes.ProfessionInfo;
import com.enterprise.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class ProfessionCacheUtil {
	/** 单例 */
	private static ProfessionCacheUtil sInstance = null;
	/** 表名 */
	private static String TABLE_NAME = "industry_info";
	/**
	 * Column names of industry_info, read by name through getColumnIndex. getColumnIndex returns
	 * -1 for a name that is not in the result.
	 */
	private static String ID = "ID";
	private static String NAME = "Name";
	private static String PARENT_ID = "ParentID";
	private static String LEVEL = "Level";

	private Context context;

	public static ProfessionCacheUtil getInstance(Context context) {
		// The first call creates the shared instance. Later calls reuse it, whatever context they
		// pass.
		if (sInstance == null)
			sInstance = new ProfessionCacheUtil(context);
		return sInstance;
	}

	public ProfessionCacheUtil(Context context) {
		this.context = context;
	}

	/** 查询父级专业 */
	public List<ProfessionInfo> getParentPros() {
		List<ProfessionInfo> list = new ArrayList<ProfessionInfo>();
		// There is no ORDER BY, so parents come back in whatever order the query gives.
		String sql = "select * from " + TABLE_NAME + " where Level=1";
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ProfessionInfo proInfo = new ProfessionInfo();
					proInfo.setId(cursor
							.getString(cursor.getColumnIndex(ID)));
					proInfo.setName(cursor.getString(cursor
							.getColumnIndex(NAME)));
					proInfo.setParentid(cursor.getString(cursor
							.getColumnIndex(PARENT_ID)));
					proInfo.setLevel(cursor
							.getInt(cursor.getColumnIndex(LEVEL)));
					if (proInfo != null)
						list.add(proInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/** 根据父级id查询子级专业 */
	public List<ProfessionInfo> getChildPros(String parentid) {
		List<ProfessionInfo> list = new ArrayList<ProfessionInfo>();
		// Children are found by comparing their ParentID with the given id. A null parentid is
		// bound as the text "null".
		String sql = "select * from " + TABLE_NAME
				+ " where Level=2 and ParentID=?";
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					new String[] { String.valueOf(parentid) });
			// An empty result leaves the list empty. Otherwise each pass reads one row and moves
			// forward.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ProfessionInfo proInfo = new ProfessionInfo();
					proInfo.setId(cursor
							.getString(cursor.getColumnIndex(ID)));
					proInfo.setName(cursor.getString(cursor
							.getColumnIndex(NAME)));
					proInfo.setParentid(cursor.getString(cursor
							.getColumnIndex(PARENT_ID)));
					proInfo.setLevel(cursor
							.getInt(cursor.getColumnIndex(LEVEL)));
					if (proInfo != null)
						list.add(proInfo);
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
