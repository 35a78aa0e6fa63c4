/*
 * Keeps each user's search history in history_cache through DBManager, and matches rows by userid,
 * keyword, type and city. saveHistoryInfo inserts rows, the two update methods change time or
 * number, deleteMinIndex trims the oldest entry, and getHistorylist lists entries newest first.
 * The update statements build SQL text with quote, while the reads and deletes bind userid as an
 * argument.
 */
package com.enterprise.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.enterprise.classes.HistoryInfo;
import com.enterprise.sql.DBManager;

import java.util.ArrayList;

public class HistoryCacheUtil {

	/**
	 * The first getInstance call creates this and keeps its context. Later calls reuse it.
	 */
	private static HistoryCacheUtil sInstance = null;

	private static String TABLE_NAME = "history_cache";
	private static String ID = "_id";
	private static String KEYWORD = "keyword";
	private static String TYPE = "type";
	private static String CITYNAME = "city";
	private static String NUMBER = "number";

	private Context context;

	public static HistoryCacheUtil getInstance(Context context) {
		if (sInstance == null)
			sInstance = new HistoryCacheUtil(context);
		return sInstance;
	}

	public HistoryCacheUtil(Context context) {
		this.context = context;
	}

	/** 查询表中数据条数 */
	public int getCount(String userid) {
		String sql = "select count(*)  from " + TABLE_NAME + " where userid = ?";
		Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
				new String[] { String.valueOf(userid) });
		int count = 0;
		// count(*) always yields exactly one row, and moveToNext moves onto it. Exceptions in this
		// method are not caught and reach the caller.
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/** 保存求职搜索记录 */
	public void saveHistoryInfo(String userid,HistoryInfo info) {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("type", info.getType());
		values.put("keyword", info.getKeyword());
		values.put("city", info.getCity());
		values.put("number", info.getNumber());
		values.put("time", info.getTime());
		// Every call adds a new row, even when a row with the same keyword, type and city already
		// exists.
		DBManager.getInstance(context).insert(TABLE_NAME, values);
	}

	/** 更新查询时间 */
	public void updataSearchTime(String userid,HistoryInfo info) {
		// A row is matched on userid, keyword, type and city together. type goes in as a bare
		// number; the text values are escaped and quoted.
		String sql = "update " + TABLE_NAME + " set time=" + quote(info.getTime()) + " where userid = " + quote(userid) + " and keyword=" + quote(info.getKeyword()) + " and type="
				+ info.getType() + " and city=" + quote(info.getCity());
		try {
			DBManager.getInstance(context).ExecSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 更改搜索到的工作的数量 */
	public void updateNumber(String userid,HistoryInfo info, int number) {
		String sql = "update " + TABLE_NAME + " set number=" + number + " where userid = " + quote(userid)
				+ " and keyword=" + quote(info.getKeyword()) + " and type=" + info.getType() + " and city=" + quote(info.getCity());
		try {
			DBManager.getInstance(context).ExecSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 满10条后删除时间最早的一条 */
	public void deleteMinIndex(String userid) {
		// When the user has 10 or more rows, every row of that user that has the earliest time is
		// deleted. For example, 10 rows with distinct times become 9.
		if (getCount(userid) >= 10) {
			String sql = "delete  from " + TABLE_NAME
					+ " where time = (select min(time) from "
					+ TABLE_NAME + " order by time limit 0,1)"
					+ "and userid in('"+userid+"')";
			try {
				DBManager.getInstance(context).delete(TABLE_NAME,
						"time = (select min(time) from " + TABLE_NAME
						+ " where userid=?) and userid=?",  
						new String[]{userid, userid});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 获取历史搜索记录列表 type = 0 为求职搜索  type = 1 为招聘搜索*/
	public ArrayList<HistoryInfo> getHistorylist(String userid, int type) {
		ArrayList<HistoryInfo> list = new ArrayList<HistoryInfo>();
		String sql = "select * from " + TABLE_NAME + " where userid = ? and type="
				+ type + "  order by time desc";
		// Errors are swallowed without printing, and the rows read so far are returned.
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
					new String[] { String.valueOf(userid) });
			// Each HistoryInfo gets only keyword, type, city and number. The time column sets the
			// order but is not copied.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					HistoryInfo historyInfo = new HistoryInfo();
					historyInfo.setKeyword(cursor.getString(cursor
							.getColumnIndex(KEYWORD)));
					historyInfo.setType(cursor
							.getInt(cursor.getColumnIndex(TYPE)));
					historyInfo.setCity(cursor.getString(cursor
							.getColumnIndex(CITYNAME)));
					historyInfo.setNumber(cursor.getInt(cursor
							.getColumnIndex(NUMBER)));
					list.add(historyInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so O'Neil
	 * becomes 'O''Neil'. A null value becomes 'null'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Deletes all of this user's history, of every type.
	 */
	public void clearTable( String userid ) {
		try {
			DBManager.getInstance(context).delete(TABLE_NAME,"userid=?",new String[]{userid});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
