/*
 * Reads job categories from pro_station through DBManager. It returns Level 1 categories, the
 * Level 2 jobs under one category, or every job name as shortened display text. Each method reads
 * getCount() rows from the cursor's first row and closes the cursor. The two JobInfo queries have
 * no try block, so database errors reach the caller, while getJobList prints errors and returns
 * what it gathered.
 */
package com.enterprise.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.enterprise.classes.JobInfo;
import com.enterprise.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class JobCacheUtil {

	/**
	 * The first getInstance call creates this and keeps its context.
	 */
	private static JobCacheUtil sInstance = null;

	private static String TABLE_NAME = "pro_station";
	private static String JOB_ID = "JobID";
	private static String JOB_NAME = "JobName";
	private static String FOREIGN_Name = "ForeignName";
	private static String PARENT_ID = "ParentID";
	private static String LEVEL = "Level";

	/** 上下文对象 */
	private Context context;

	public static JobCacheUtil getInstance(Context context) {
		// Later calls return the first instance and ignore their context.
		if (sInstance == null)
			sInstance = new JobCacheUtil(context);
		return sInstance;
	}

	public JobCacheUtil(Context context) {
		this.context = context;
	}

	/** 获取所有一级职位 */
	public List<JobInfo> getStations() {
		List<JobInfo> list = new ArrayList<JobInfo>();
		// The LIKE pattern drops Level 1 names that begin with 其他.
		String sql = "select * from " + TABLE_NAME
				+ " where Level=1 and JobName not like '其他%' ";
		Cursor cursor = DBManager.getInstance(context).rawQuery(sql, null);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				JobInfo jobInfo = new JobInfo();
				jobInfo.setJobid(cursor.getString(cursor
						.getColumnIndex(JOB_ID)));
				jobInfo.setForeigname(cursor.getString(cursor
						.getColumnIndex(FOREIGN_Name)));
				jobInfo.setJobname(cursor.getString(cursor
						.getColumnIndex(JOB_NAME)));
				jobInfo.setParentid(cursor.getString(cursor
						.getColumnIndex(PARENT_ID)));
				jobInfo.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
				if (jobInfo != null) {
					list.add(jobInfo);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}

	/** 根据一级职位获取二级职位 */
	public List<JobInfo> getJobsList(String parentid) {
		List<JobInfo> list = new ArrayList<JobInfo>();
		// parentid is bound as a string; String.valueOf turns a null into the text "null".
		String sql = "select * from " + TABLE_NAME
				+ " where Level=2 and ParentID=?";
		Cursor cursor = DBManager.getInstance(context).rawQuery(sql,
				new String[] { String.valueOf(parentid) });
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			for (int i = 0; i < cursor.getCount(); i++) {
				JobInfo jobInfo = new JobInfo();
				jobInfo.setJobid(cursor.getString(cursor
						.getColumnIndex(JOB_ID)));
				jobInfo.setForeigname(cursor.getString(cursor
						.getColumnIndex(FOREIGN_Name)));
				jobInfo.setJobname(cursor.getString(cursor
						.getColumnIndex(JOB_NAME)));
				jobInfo.setParentid(cursor.getString(cursor
						.getColumnIndex(PARENT_ID)));
				jobInfo.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
				if (jobInfo != null) {
					list.add(jobInfo);
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return list;
	}

	/** 获取所有职位 */
	public List<String> getJobList() {
		List<String> list = new ArrayList<String>();
		// No Level filter is applied, so category and job names from every level end up in one
		// list.
		String sql = "select JobName  from " + TABLE_NAME;
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String jobName = cursor.getString(cursor
							.getColumnIndex(JOB_NAME));
					// Empty names, the exact name 其他, and one-character names are skipped.
					if (!TextUtils.isEmpty(jobName)
							&& !jobName.equals("其他")
							&& jobName.length() > 1) {
						// Names shorter than 14 characters are kept whole. Longer ones keep 12
						// characters plus "..", so a 20-character name is shown as 14.
						if (jobName.length() < 14)
							list.add(jobName);
						else
							list.add(jobName.substring(0, 12) + "..");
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
