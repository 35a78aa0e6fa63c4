/*
 * Stateless static helpers. Times always use TIME_FORMAT in Locale.CHINA, both when
 * getCurrentDateTime writes them and when reformat parses them, so the two stay compatible. Every
 * formatter is built per call, because SimpleDateFormat keeps internal state and must not be
 * shared across threads. Resource-backed texts go through item, which turns an out-of-range code
 * into an empty text instead of throwing.
 */
package com.enterprise.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.enterprise.app.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small shared helpers: text joining and splitting, dates, salary and work-age texts, files and
 * storage, screen units, thumbnails.
 */
public class CommonUtil {

	/** The format of the times the app sends and the server answers. */
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private CommonUtil() {}

	/**
	 * The URL of a variant of a file, named by a suffix before the extension: ("http://h/a.jpg",
	 * "_t") gives "http://h/a_t.jpg". A URL without an extension gets the suffix at its end; an
	 * empty one stays empty.
	 */
	public static String HanderUrladdr(String url, String suffix) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		int dot = url.lastIndexOf('.');
		// Covers both no dot (-1) and a dot that sits only in a folder name. For example,
		// "dir.v1/file" has its dot at 3, before the slash at 6, so "_t" gives "dir.v1/file_t",
		// while "img/a.jpg" gives "img/a_t.jpg".
		if (dot <= url.lastIndexOf('/')) {
			return url + suffix;
		}
		return url.substring(0, dot) + suffix + url.substring(dot);
	}

	/** Joins the non-empty texts with the separator, e.g. ("a", "", "b") gives "a" and ("a", "b", "|") gives "a|b". */
	public static String concateString(String first, String second, String separator) {
		return join(separator, first, second);
	}

	/** Joins the non-empty ones of three texts with the separator. */
	public static String concateString(String first, String second, String third, String separator) {
		return join(separator, first, second, third);
	}

	private static String join(String separator, String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			if (!TextUtils.isEmpty(part)) {
				// The separator goes only between kept parts, so ("", "b", "|") gives "b" with no
				// leading separator.
				if (builder.length() > 0) {
					builder.append(separator);
				}
				builder.append(part);
			}
		}
		return builder.toString();
	}

	/** Splits a ";"-joined list of labels; empty parts are dropped, an empty text gives none. */
	public static String[] getArray(String text) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(text)) {
			// split already drops trailing empty parts, and the trim check drops blank parts in
			// the middle, so "a; ;b;" gives ["a", "b"].
			for (String part : text.split(";")) {
				if (!TextUtils.isEmpty(part.trim())) {
					list.add(part.trim());
				}
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/** The text of a salary code: R.array.salary_array at code + 1 (code -1 is the first entry). */
	public static String getSalary(Context context, int salary) {
		// Because of the shift, code 0 is the second entry. A code below -1 or past the end of the
		// array gives an empty text.
		return item(context.getResources().getStringArray(R.array.salary_array), salary + 1);
	}

	/** The text of a work-age code: R.array.workAge_array at the code. */
	public static String getWorkage(Context context, int workage) {
		// Unlike getSalary there is no shift, so code 0 is the first entry.
		return item(context.getResources().getStringArray(R.array.workAge_array), workage);
	}

	private static String item(String[] array, int index) {
		return index >= 0 && index < array.length ? array[index] : "";
	}

	public static String getCurrentDateTime() {
		// Locale.CHINA fixes the digits and pattern output regardless of the device locale.
		return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
	}

	/** A time as "yyyy-MM-dd HH:mm". */
	public static String formatDateTime(String time) {
		return reformat(time, "yyyy-MM-dd HH:mm");
	}

	/** A time as "yyyy-MM-dd". */
	public static String formatSimpleDate(String time) {
		return reformat(time, "yyyy-MM-dd");
	}

	/** A time as "MM-dd HH:mm". */
	public static String formatSimpleDate1(String time) {
		return reformat(time, "MM-dd HH:mm");
	}

	/** A "yyyy-MM-dd HH:mm:ss" time in another format; other text is returned as it is. */
	private static String reformat(String time, String format) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			// Parsing starts at the beginning of the text, so only text that starts with a
			// TIME_FORMAT time converts. For example, formatDateTime drops the seconds and
			// formatSimpleDate1 drops the year and the seconds.
			Date date = new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time);
			return new SimpleDateFormat(format, Locale.CHINA).format(date);
		} catch (ParseException e) {
			// Text that does not parse comes back unchanged, so callers still have something to
			// show.
			return time;
		}
	}

	/** A hint text shown at 14sp, whatever the text size of its field. */
	public static SpannableString getHintText(String hint) {
		SpannableString text = new SpannableString(hint);
		// The true flag makes 14 a density-independent size rather than raw pixels.
		text.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return text;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** The file path of a picked image: a file URI's path, or the MediaStore DATA column. */
	public static String getAbsoluteImagePath(Context context, Uri uri) {
		// A file URI already holds the path. Any other URI is resolved through the content
		// resolver.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Throws if the provider has no DATA column. The result stays null when the query
				// gives no cursor or no row.
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/** A frame of the video scaled to width x height; kind is a MediaStore thumbnail kind. Null if none. */
	public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap == null) {
			return null;
		}
		// OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the scaled bitmap returned
		// here is usable.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/** The size of the file in bytes, 0 if there is none. */
	public static long getFilesize(String path) {
		if (path == null) {
			return 0L;
		}
		File file = new File(path);
		// A directory reports 0 here, while existFile counts it as existing.
		return file.isFile() ? file.length() : 0L;
	}

	public static boolean existFile(String path) {
		return !TextUtils.isEmpty(path) && new File(path).exists();
	}

	/** Deletes the file at path, if there is one. */
	public static boolean deletefile(String path) {
		return ClearUtil.delFile(path);
	}

	/** Whether external storage is mounted. */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Whether external storage is mounted and writable. */
	public static boolean sdCardIsAvailable() {
		// Storage that is mounted but read-only passes hasSdcard and fails here.
		return hasSdcard() && Environment.getExternalStorageDirectory().canWrite();
	}
}
