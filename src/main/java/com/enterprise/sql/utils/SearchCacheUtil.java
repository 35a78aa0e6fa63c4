/*
 * Keeps a per-user history of search keywords in search_cache, each row holding userid, keyword
 * and a time string. saveHistoryInfo inserts, updataSearchTime refreshes the time of a repeated
 * keyword, and deleteMinIndex trims once a user has ten or more rows. getHistorylist returns
 * keywords newest first. Ordering and trimming compare the time column as stored, so times must be
 * stored in a form that sorts chronologically.
 */
package com.enterprise.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.enterprise.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class SearchCacheUtil {

	private static SearchCacheUtil sInstance = null;

	private Context context;

	private static String TABLE_NAME = "search_cache";

	private static String KEYWORD = "keyword";

	public static SearchCacheUtil getInstance(Context context) {

		if (sInstance == null) {
			sInstance = new SearchCacheUtil(context);
		}

		return sInstance;
	}

	public SearchCacheUtil(Context context) {
		this.context = context;
	}

	//获取该用户的搜索记录条数
	public int getCount(String userid) {
		int count = 0;
		String sql = "select count(*)  from " + TABLE_NAME
		+ " where userid = ?";
		// count(*) always yields one row, so moveToNext succeeds and gives 0 for a user with no
		// history.
		Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{"" + userid});
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
    }

	public void saveHistoryInfo(String userid,String keyword,String time) {
		ContentValues initializeCVforMyLog = new ContentValues();
		initializeCVforMyLog.put("userid", userid);
		initializeCVforMyLog.put("keyword", keyword);
		initializeCVforMyLog.put("time", time);
		DBManager.getInstance(context).insert(TABLE_NAME,
				initializeCVforMyLog);
	}

	public void updataSearchTime(String userid,String keyword,String time){
		ContentValues values = new ContentValues();
		values.put("time", time);
		try {
			// Matches on both user and keyword, so a keyword shared by several users is refreshed
			// only for this user. If no row matches, nothing is inserted.
			DBManager.getInstance(context).update(TABLE_NAME, values,
					"userid = ? and keyword = ?", new String[]{"" + userid, "" + keyword});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void deleteMinIndex(String userid){
		// Nothing is deleted while the user has fewer than ten rows. For example, with 9 stored
		// the call does nothing and the next save makes 10.
		if(getCount(userid)>=10) {
			String sql = "delete  from " + TABLE_NAME + " where time = (select min(time) from " + TABLE_NAME + " order by time limit 0,1)" +
							"and userid" + " in('" + userid + "')";
			try {
				DBManager.getInstance(context).delete(TABLE_NAME, "time = (select min(time) from " + TABLE_NAME + " order by time limit 0,1) and userid=?", new String[]{userid});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public List<String> getHistorylist(String userid) {
		List<String> list = new ArrayList<String>();
		String sql = "select * from " + TABLE_NAME
				+ " where userid = ? order by time desc";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{"" + userid});
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
						String info = cursor.getString(cursor.getColumnIndex(KEYWORD));
						list.add(info);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return list;
	}
}
