/*
 * Wraps SQLiteOpenHelper as one process-wide instance. getInstance builds it on the first call,
 * using the path from databasePath and the static version. SQLiteOpenHelper then calls onCreate
 * when the file has no schema yet, and onUpgrade or onDowngrade when the stored version differs.
 * onCreate runs the CREATE statements before the asset seed script, so the tables exist before any
 * seed line runs. The thin query and write methods open the database lazily through
 * getReadableDatabase or getWritableDatabase, which is when those callbacks fire.
 */
package com.enterprise.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.enterprise.application.XtApplication;
import com.enterprise.util.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's database db_enterprise.db: read-only reference tables (cities, job categories,
 * industries, schools) seeded from assets/db_enterprise.sql, and the cache tables the sql utils
 * write. It lives at XtApplication.getDBName() when that storage is writable, else in the default
 * database directory. A new version drops every table and builds them again.
 */
public class DBManager extends SQLiteOpenHelper {

	private static final String TAG = "DBManager";
	private static final String DATABASE_NAME = "db_enterprise.db";
	private static final String SEED_SCRIPT = "db_enterprise.sql";

	/**
	 * Must name every table in CREATE. onUpgrade drops only these before rebuilding, and a
	 * leftover table would make its plain "create table" fail.
	 */
	private static final String[] TABLES = { "pro_city", "pro_station", "industry_info", "shool",
			"history_cache", "search_cache", "tag_cache", "upload_cache", "request_cache" };

	private static final String[] CREATE = {
			"create table pro_city (CityID text primary key, CityName text, CityCode text, Phoneticize text, ParentID text, Level integer)",
			"create table pro_station (JobID text primary key, JobName text, ForeignName text, ParentID text, Level integer)",
			"create table industry_info (ID text primary key, Name text, ParentID text, Level integer)",
			"create table shool (name text)",
			"create table history_cache (_id integer primary key autoincrement, userid text, type integer, keyword text, city text, number integer, time text)",
			"create table search_cache (_id integer primary key autoincrement, userid text, keyword text, time text)",
			"create table tag_cache (_id integer primary key autoincrement, userid text, company_tag text, personal_tag text)",
			"create table upload_cache (_id integer primary key autoincrement, type integer, mid text, id text, filetype integer, thumbPath text, localpath text, filesize integer, content text, completesize integer, state integer)",
			"create table request_cache (_id integer primary key autoincrement, url text, timestamp text)" };

	/**
	 * Read only by the constructor, so a change after the singleton exists has no effect. A value
	 * that differs from the stored one drops every table, cache rows included, on the next open.
	 */
	private static int databaseVersion = 1;
	private static DBManager sInstance;

	/**
	 * Used to open the seed asset. getInstance passes the application context, so the long-lived
	 * singleton holds no shorter-lived context.
	 */
	private final Context context;

	private DBManager(Context context) {
		// databasePath() is evaluated once, here. SQLiteOpenHelper resolves a bare name inside the
		// app's default database directory.
		super(context, databasePath(), null, databaseVersion);
		this.context = context;
	}

	/** Sets the version the database is opened with; call before the first getInstance. */
	public static void setDatebaseVersion(int version) {
		databaseVersion = version;
	}

	/**
	 * Synchronized so two threads cannot both build a helper. Later calls ignore their context and
	 * return the first instance.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBManager(context.getApplicationContext());
		}
		return sInstance;
	}

	/** The path of XtApplication.getDBName() if its directory is writable, else the bare name. */
	private static String databasePath() {
		XtApplication app = XtApplication.getInstance();
		if (app != null) {
			File file = new File(app.getDBName());
			File dir = file.getParentFile();
			// All four checks must pass. A relative name, a missing parent, or a parent that is
			// not a writable folder falls back to DATABASE_NAME.
			if (file.isAbsolute() && dir != null && dir.isDirectory() && dir.canWrite()) {
				return file.getAbsolutePath();
			}
		}
		return DATABASE_NAME;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : CREATE) {
			db.execSQL(sql);
		}
		// A statement that fails in the seed is not caught here, so it propagates out of onCreate.
		runSeed(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops in TABLES order, then rebuilds and reseeds. Cache rows are lost along with the
		// reference data, whatever the two versions are.
		for (String table : TABLES) {
			db.execSQL("drop table if exists " + table);
		}
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Treated as an upgrade so that lowering databaseVersion also rebuilds; SQLiteOpenHelper's
		// default onDowngrade throws instead.
		onUpgrade(db, oldVersion, newVersion);
	}

	/** Runs the seed script: one statement a line; blank lines and "--" comments are skipped. */
	private void runSeed(SQLiteDatabase db) {
		BufferedReader reader = null;
		try {
			// Read as UTF-8 so that non-ASCII text in the script keeps its characters.
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SEED_SCRIPT), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Each line is executed on its own, so a statement spread over several lines would
				// run as fragments; the script must keep one statement per line.
				if (!TextUtils.isEmpty(line) && !line.startsWith("--")) {
					db.execSQL(line);
				}
			}
		} catch (IOException e) {
			// A missing or unreadable script is only logged. onCreate still completes, with empty
			// reference tables.
			L.e(TAG, "seed script not read: " + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The caller owns the returned Cursor and must close it.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 when SQLite rejects the row.
		return getWritableDatabase().insert(table, null, values);
	}

	/**
	 * Returns the number of rows changed; a null whereClause updates every row of the table.
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/**
	 * Returns the number of rows removed; a null whereClause empties the table.
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public void ExecSQL(String sql) {
		getWritableDatabase().execSQL(sql);
	}
}
