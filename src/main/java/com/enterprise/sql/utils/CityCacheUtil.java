/*
 * Reads the province and city tree in the pro_city table through the shared DBManager and returns
 * it as CityInfo objects or as plain name lists. Level 1 rows are parents, Level 2 rows point at
 * them through ParentID, and the name-based lookups use subqueries to go up or down that link.
 * Every query method opens a cursor, reads getCount() rows from the first one, and closes it.
 * Where nothing matches, a method returns an empty list, null or "".
 */
package com.enterprise.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.enterprise.classes.CityInfo;
import com.enterprise.sql.DBManager;

import java.util.ArrayList;
import java.util.List;

public class CityCacheUtil {

	/** 单例 */
	private static CityCacheUtil sInstance = null;

	/** 表名 */
	private static String TABLE_NAME = "pro_city";
	/**
	 * Column names in pro_city. getColumnIndex returns -1 for a name that is not in the result, so
	 * these must match the schema.
	 */
	private static String CITY_ID = "CityID";
	private static String CITY_NAME = "CityName";
	private static String CITY_CODE = "CityCode";
	private static String PHONETICIZE = "Phoneticize";
	private static String PARENT_ID = "ParentID";
	private static String LEVEL = "Level";
	private Context context;

	/** 返回单例 */
	public static CityCacheUtil getInstance(Context context) {
		// The first call creates the instance and keeps its context. Later calls return that same
		// object and ignore the context they pass.
		if (sInstance == null)
			sInstance = new CityCacheUtil(context);
		return sInstance;
	}

	/**
	 * The constructor is public, so callers can also create instances apart from the shared one.
	 */
	public CityCacheUtil(Context context) {
		this.context = context;
	}

	/** 查询所有一级省份信息（排除直辖市） */
	public List<CityInfo> getProvincesLists() {
		List<CityInfo> list = new ArrayList<CityInfo>();
		// The LIKE pattern drops Level 1 rows whose CityName ends in 市. There is no ORDER BY, so
		// the other rows come back in whatever order the query gives.
		String sql ="select * from " + TABLE_NAME + " where Level=1 and CityName not like '%市'";
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					null);
			// moveToFirst returns false on an empty result, which leaves the list empty. Each pass
			// reads the current row and then moves forward one row.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					CityInfo cityInfo = new CityInfo();
					cityInfo.setId(cursor.getString(cursor
							.getColumnIndex(CITY_ID)));
					cityInfo.setCitycode(cursor.getString(cursor
							.getColumnIndex(CITY_CODE)));
					cityInfo.setCityname(cursor.getString(cursor
							.getColumnIndex(CITY_NAME)));
					cityInfo.setPhonetic(cursor.getString(cursor
							.getColumnIndex(PHONETICIZE)));
					cityInfo.setParentid(cursor.getString(cursor
							.getColumnIndex(PARENT_ID)));
					cityInfo.setLevel(cursor.getInt(cursor
							.getColumnIndex(LEVEL)));
					if (cityInfo != null)
						list.add(cityInfo);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			// A failing query or column read is only printed, and the rows gathered so far are
			// returned.
			e.printStackTrace();
		}
		return list;
	}

	/** 根据父级id查询二级城市信息 */
	public List<CityInfo> getResigonList(String parentid) {
		List<CityInfo> list = new ArrayList<CityInfo>();
		try {
			// Only Level 2 rows whose ParentID equals the given id are selected. String.valueOf
			// turns a null id into the text "null".
			String sql = "select * from " + TABLE_NAME
					+ " where Level=2 and ParentID=?";
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					new String[] { String.valueOf(parentid) });
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					CityInfo cityInfo = new CityInfo();
					cityInfo.setId(cursor.getString(cursor
							.getColumnIndex(CITY_ID)));
					cityInfo.setCitycode(cursor.getString(cursor
							.getColumnIndex(CITY_CODE)));
					cityInfo.setCityname(cursor.getString(cursor
							.getColumnIndex(CITY_NAME)));
					cityInfo.setPhonetic(cursor.getString(cursor
							.getColumnIndex(PHONETICIZE)));
					cityInfo.setParentid(cursor.getString(cursor
							.getColumnIndex(PARENT_ID)));
					cityInfo.setLevel(cursor.getInt(cursor
							.getColumnIndex(LEVEL)));
					if (cityInfo != null)
						list.add(cityInfo);
					cursor.moveToNext();
				}
				
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 根据城市名查询城市信息 */
	public CityInfo getCityInfo(String cityname) {
		CityInfo info = null;
		CityInfo cityInfo = null;
		// This is a substring match: any CityName that contains the given text matches. Only the
		// first row the query returns is used.
		String sql = "select * from " + TABLE_NAME
				+ " where CityName like '%' || ? || '%'";
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					new String[] { String.valueOf(cityname) });
			// If nothing matches, or if an exception is thrown, cityInfo stays null and the method
			// returns null.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				cityInfo = new CityInfo();
				cityInfo.setId(cursor.getString(cursor
						.getColumnIndex(CITY_ID)));
				cityInfo.setCitycode(cursor.getString(cursor
						.getColumnIndex(CITY_CODE)));
				cityInfo.setCityname(cursor.getString(cursor
						.getColumnIndex(CITY_NAME)));
				cityInfo.setPhonetic(cursor.getString(cursor
						.getColumnIndex(PHONETICIZE)));
				cityInfo.setParentid(cursor.getString(cursor
						.getColumnIndex(PARENT_ID)));
				cityInfo.setLevel(cursor.getInt(cursor
						.getColumnIndex(LEVEL)));
			}
			cursor.close();
			info = cityInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/** 获取所有省份 */
	public List<String> getAllProvince() {
		List<String> list = new ArrayList<String>();
		// Top-level rows are chosen here by a null ParentID, not by Level. Unlike
		// getProvincesLists, names ending in 市 are kept.
		String sql = "select CityName from pro_city where ParentID is null";
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String cityName = cursor.getString(cursor
							.getColumnIndex(CITY_NAME));
					if (!TextUtils.isEmpty(cityName))
						list.add(cityName);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 根据省份名获取下属城市名，过长的名称截断显示 */
	public List<String> getCityFromProvice(String provice) {
		List<String> list = new ArrayList<String>();
		try {
			// The subquery looks up the CityID of the row whose name equals provice exactly. If
			// several rows share that name, the first one returned decides the parent.
			String sql = "select CityName from pro_city where ParentID = (select CityID from pro_city where CityName = ?)";
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					new String[] { provice });
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String cityName = cursor.getString(cursor
							.getColumnIndex(CITY_NAME));
					if (!TextUtils.isEmpty(cityName)) {
						// Names shorter than 10 characters are kept whole. Longer ones keep their
						// first 8 characters plus "..", so a 12-character name is shown as 10
						// characters.
						if (cityName.length() < 10)
							list.add(cityName);
						else
							list.add(cityName.substring(0, 8) + "..");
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

	/** 根据市名查询所属省份 */
	public String getProvinceFromCity(String city) {
		String province = "";
		// ParentID from the substring match is compared against CityID.
		// Only the first subquery row is used.
		String sql = "select CityName from pro_city where CityID = (select ParentID from pro_city where CityName like '%' || ? || '%')";
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					new String[] { String.valueOf(city) });
			// If several rows come back, the last non-empty name wins. An empty result leaves
			// province as "".
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String cityName = cursor.getString(cursor
							.getColumnIndex(CITY_NAME));
					if (!TextUtils.isEmpty(cityName))
						province = cityName;
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			province = "";
		}
		return province;
	}

	/** 根据市名查询同一省份下的其他城市 */
	public List<String> getOtherCityInfo(String city) {
		List<String> list = new ArrayList<String>();
		// The result includes the given city itself, because it shares its own ParentID. A city
		// with a null ParentID gets an empty list, because = NULL is never true.
		String sql = "select CityName from pro_city where ParentId = (select ParentID from pro_city where CityName  =  ?)";
		try {
			Cursor cursor = DBManager.getInstance(this.context).rawQuery(sql,
					new String[] { city });
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				for (int i = 0; i < cursor.getCount(); i++) {
					String cityName = cursor.getString(cursor
							.getColumnIndex(CITY_NAME));
					if (!TextUtils.isEmpty(cityName))
						list.add(cityName);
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
