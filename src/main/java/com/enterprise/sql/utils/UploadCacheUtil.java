/*
 * Persists upload records in upload_cache, one row per UploadShowInfo holding its type, mid, id,
 * filetype, paths, sizes, content and a numeric state. Rows are addressed three ways: by mid for a
 * whole group, by id with filetype for a single file, and by type with state for listing. Progress
 * is tracked by updating completesize and state in place, and isShowItemExist treats id plus
 * filetype as a record's identity. The list readers rebuild UploadShowInfo objects column by
 * column and return an empty list when there are no rows or an exception occurs.
 */
package com.enterprise.sql.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.enterprise.classes.UploadShowInfo;
import com.enterprise.sql.DBManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadCacheUtil {

	private static UploadCacheUtil sInstance = null;

	private Context context;

	private static String TABLE_NAME = "upload_cache";

	/**
	 * Column names shared by the insert in saveUploadInfo and every cursor read. Renaming one
	 * changes both the column written and the column read.
	 */
	private static String TYPE = "type";
	private static String MID = "mid";
	private static String ID = "id";
	private static String FILETYPE = "filetype";
	private static String THUMBPATH = "thumbPath";
	private static String LOCALPATH = "localpath";
	private static String FILESIZE = "filesize";
	private static String CONTENT = "content";
	private static String COMPLETESIZE = "completesize";
	private static String STATE = "state";

	public static UploadCacheUtil getInstance(Context context) {

		// The first Context passed is kept for the life of the instance, and later calls ignore
		// their argument.
		if (sInstance == null) {
			sInstance = new UploadCacheUtil(context);
		}

		return sInstance;
	}

	public UploadCacheUtil(Context context) {
		this.context = context;
	}

	public void saveUploadInfo(UploadShowInfo info) {

		ContentValues initializeCVforMyLog = new ContentValues();
		initializeCVforMyLog.put(TYPE, info.getType());
		initializeCVforMyLog.put(MID, info.getMid());
		initializeCVforMyLog.put(ID, info.getId());
		initializeCVforMyLog.put(FILETYPE, info.getFiletype());
		initializeCVforMyLog.put(LOCALPATH, info.getFilepath());
		initializeCVforMyLog.put(THUMBPATH, info.getThumbpath());
		initializeCVforMyLog.put(FILESIZE, info.getFilesize());
		initializeCVforMyLog.put(COMPLETESIZE, info.getCompletesize());
		initializeCVforMyLog.put(CONTENT, info.getContent());
		initializeCVforMyLog.put(STATE, info.getState());
		// Inserts without checking for an existing id and filetype pair, which isShowItemExist can
		// test for beforehand.
		try {
			DBManager.getInstance(context).insert(TABLE_NAME,
                    initializeCVforMyLog);
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	public List<UploadShowInfo> getShowlist(String mid,int type) {
		List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
		// Lists only rows of this mid and this type, in the database's default order since there
		// is no ORDER BY.
		String sql = "select * from "+ TABLE_NAME + " where "+ MID + "=?"+" and type ="+type;
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{"" + mid});
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					UploadShowInfo info = new UploadShowInfo();
					info.setId(cursor.getString(cursor.getColumnIndex(ID)));
					info.setMid(cursor.getString(cursor.getColumnIndex(MID)));
					info.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
					info.setFiletype(cursor.getInt(cursor.getColumnIndex(FILETYPE)));
					info.setFilepath(cursor.getString(cursor.getColumnIndex(LOCALPATH)));
					info.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
					info.setThumbpath(cursor.getString(cursor.getColumnIndex(THUMBPATH)));
					info.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
					info.setFilesize(cursor.getLong(cursor.getColumnIndex(FILESIZE)));
					info.setCompletesize(cursor.getLong(cursor.getColumnIndex(COMPLETESIZE)));
					list.add(info);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return list;
	}

	public List<UploadShowInfo> getFailList(int type, int state) {
		List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
		// Both filters are integers concatenated into the SQL. getShowItemById calls this with
		// state -1 and takes the first row returned.
		String sql = "select * from "+ TABLE_NAME + " where type ="+type + " and state ="+state;
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql ,null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					UploadShowInfo info = new UploadShowInfo();
					info.setId(cursor.getString(cursor.getColumnIndex(ID)));
					info.setMid(cursor.getString(cursor.getColumnIndex(MID)));
					info.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
					info.setFiletype(cursor.getInt(cursor.getColumnIndex(FILETYPE)));
					info.setFilepath(cursor.getString(cursor.getColumnIndex(LOCALPATH)));
					info.setThumbpath(cursor.getString(cursor.getColumnIndex(THUMBPATH)));
					info.setFilesize(cursor.getLong(cursor.getColumnIndex(FILESIZE)));
					info.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
					info.setCompletesize(cursor.getLong(cursor.getColumnIndex(COMPLETESIZE)));
					info.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
					list.add(info);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 返回该类型下第一条状态为-1的记录，没有则返回null
	public UploadShowInfo getShowItemById(String id,int type) {
		List<UploadShowInfo> list = getFailList(type, -1);
		Iterator<UploadShowInfo> iterator = list.iterator();
		return iterator.hasNext() ? iterator.next() : null;
	}

	public void updateUploadState(String id, int filetype, int status) {
		ContentValues initializeCVforMyLog = new ContentValues();
		initializeCVforMyLog.put(STATE, status);
		// Matches one file by id and filetype, so the same id under another filetype keeps its
		// state. A non-matching id updates nothing.
		DBManager.getInstance(context).update(
                TABLE_NAME,
                initializeCVforMyLog,
                "id=?" + " and " + FILETYPE + "=" + filetype,
                new String[] { "" + id });
	}

	public void updateCompletesize( String id, int filetype,long completesize) {

		ContentValues initializeCVforMyLog = new ContentValues();
		initializeCVforMyLog.put(COMPLETESIZE, completesize);
		// Uses the same id-and-filetype selection as updateUploadState, so progress and state stay
		// on the same record.
		DBManager.getInstance(context).update(
                TABLE_NAME,
                initializeCVforMyLog,
                "id=?" + " and " + FILETYPE + "=" + filetype,
                new String[] { "" + id });
	}

	public void deleteShowInfo(String id,int type){
		try {
			// The type argument is compared with the filetype column, not the type column,
			// matching the key used by the update methods.
			DBManager.getInstance(context).delete(TABLE_NAME,
                    "id=?" + " and " + FILETYPE + "=" + type, new String[]{"" + id});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void deleteShow(String mid){

		try {
			DBManager.getInstance(context).delete(TABLE_NAME,
                    "mid=? ", new String[]{"" + mid});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void deleteAllShow(){

		try {
			// Removes only rows in states 0, -1 and 1; rows with any other state value remain.
			String sql = "delete from " + TABLE_NAME+" where state=0 or state=-1 or state=1 ";
			DBManager.getInstance(context).ExecSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setFaildShowState( String mid,int state){
		ContentValues initializeCVforMyLog = new ContentValues();
		initializeCVforMyLog.put(STATE,state);
		try{
			// Applies the state to every row of the mid, whatever its id or filetype.
			DBManager.getInstance(context).update(TABLE_NAME, initializeCVforMyLog, MID + "=?", new String[]{"" + mid});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public List<UploadShowInfo> getUploadInfoById(String id) {
		List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
		String sql = "select * from " + TABLE_NAME + " where id= ?";
		try {
			Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{"" + id});
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					UploadShowInfo info = new UploadShowInfo();
					info.setId(cursor.getString(cursor.getColumnIndex(ID)));
					info.setMid(cursor.getString(cursor.getColumnIndex(MID)));
					info.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
					info.setFiletype(cursor.getInt(cursor.getColumnIndex(FILETYPE)));
					info.setFilepath(cursor.getString(cursor.getColumnIndex(LOCALPATH)));
					info.setThumbpath(cursor.getString(cursor.getColumnIndex(THUMBPATH)));
					info.setFilesize(cursor.getLong(cursor.getColumnIndex(FILESIZE)));
					info.setContent(cursor.getString(cursor.getColumnIndex(CONTENT)));
					info.setCompletesize(cursor.getLong(cursor.getColumnIndex(COMPLETESIZE)));
					info.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
					list.add(info);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {

		}
		return list;
	}

	public boolean isShowItemExist(UploadShowInfo info) {
		// Fetches all rows sharing the id, then also requires filetype to match. An id stored
		// under several filetypes returns true only for the matching one.
		List<UploadShowInfo> list = getUploadInfoById(info.getId());

		for (UploadShowInfo media : list) {
			if (media.getId().equals(info.getId()) && media.getFiletype() == info.getFiletype()) {
				return true;
			}
		}
		return false;
	}
}
