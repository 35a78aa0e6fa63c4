/*
 * Fetches the response for a URL plus a JSON body through three tiers: an in-memory map of soft
 * references, then a file on disk whose age is recorded in the request_cache table, then an HTTP
 * POST. getRequestContent names the disk file after the MD5 of the URL concatenated with the JSON
 * and picks internal or external cache storage. getCacheRequest then tries memory, disk and
 * network in that order. A disk entry stays fresh for five minutes after the timestamp in its
 * database row, and older files are deleted when read. A non-empty network result refreshes the
 * timestamp, rewrites the file and fills the memory map, and all three tiers use the same
 * URL-plus-JSON key.
 */
package com.enterprise.sql.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;

import com.enterprise.net.util.HttpUtils;
import com.enterprise.sql.DBManager;
import com.enterprise.util.CommonUtil;
import com.enterprise.util.L;
import com.enterprise.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.apache.http.util.EncodingUtils;

/**
 * 缓存的请求的工具类
 */
public class RequestCacheUtil {
    private static final String TAG = "RequestCacheUtil";
    /**
     * 初始化内存缓存，内存中有缓存的内容，直接用内存中的缓存
     */
    private static LinkedHashMap<String, SoftReference<String>> RequestCache = new LinkedHashMap<String, SoftReference<String>>(
            20);

    /**
     * 通过缓存路径获取内容，缓存规律：内存-->sdcard-->网络
     *
     * @param context    上下文
     * @param RequestUrl 请求路径
     * @param UseCache   是否需要缓存
     * @return
     */
    public static String getRequestContent(final Context context,
                                           final String RequestUrl, final boolean UseCache, String json) {
        // Both branches differ only in the directory. The key passed down is always RequestUrl +
        // json, so the same URL with a different body is cached separately.
        String strContent = null;
        DBManager datebaseHelper = DBManager.getInstance(context);
        String requestPath = "";
        String request = RequestUrl + json;
        String md5;
        //根据请求生成文件名
        md5 = MD5.encode(request);
        // Without usable external storage the file goes under the app's private cache directory,
        // otherwise under the directory from getExternalCacheDir. If storage availability changes,
        // a database row can still look fresh while no file exists at the new path.
        // getFileFromLocal then returns an empty string and the request falls through to the
        // network.
        if (!CommonUtil.sdCardIsAvailable()) {
            requestPath = context.getCacheDir().getAbsolutePath() + "/" + md5;
            strContent = getCacheRequest(context, RequestUrl, requestPath,
                    datebaseHelper, UseCache, json);
        } else {
            requestPath = getExternalCacheDir(context) + File.separator + md5;
            strContent = getCacheRequest(context, RequestUrl, requestPath,
                    datebaseHelper, UseCache, json);
        }

        return strContent;
    }

    /**
     * 获取外部缓存文件路径
     */
    @SuppressLint("NewApi")
    private static String getExternalCacheDir(Context context) {
        String requestPath;
        // From API level 8 the platform's external cache directory is used with a request
        // subfolder. Below that, the same Android/data/<package>/cache layout is built by hand
        // under the external storage root.
        if (hasExternalCacheDir()) {
            requestPath = context.getExternalCacheDir().getPath()
                    + File.separator + "request";
        } else {
            final String cacheDir = "/Android/data/" + context.getPackageName()
                    + "/cache/request/";
            requestPath = Environment.getExternalStorageDirectory().getPath()
                    + cacheDir;
        }
        return requestPath;
    }

    /**
     * 系统是否支持外部缓存目录
     */
    private static boolean hasExternalCacheDir() {
        // FROYO is API level 8, the level that added Context.getExternalCacheDir, which is why the
        // caller carries @SuppressLint("NewApi").
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * 获取缓存规律：内存-->sdCard-->网络
     *
     * @param context
     * @param RequestUrl  请求网址
     * @param requestPath 请求路径
     * @param dbHelper    数据库操作对象
     * @param UseCache    是否使用缓存
     * @return
     */
    private static String getCacheRequest(final Context context,
                                          final String RequestUrl, final String requestPath, DBManager dbHelper,
                                          final boolean UseCache, final String json) {
        // When UseCache is false, both cache tiers are skipped and the request always goes to the
        // network, though a non-empty network result is still written to every tier for later
        // callers.
        String result = "";
        if (UseCache) {
            L.i("TEST", RequestUrl + json);
            // A memory miss, or an entry whose soft reference the garbage collector has cleared,
            // comes back as an empty string rather than null.
            result = getStringFromSoftReference(RequestUrl + json);
            if (!result.equals(null) && !result.equals("")) {
                return result;
            }
            // The disk tier is consulted only after a memory miss. A disk hit is copied back into
            // memory, so the next call for the same key returns without touching the database or
            // the file.
            result = getStringFromLocal(requestPath, RequestUrl + json,
                    dbHelper);
            if (!result.equals(null) && !result.equals("")) {
                putStringForSoftReference(RequestUrl + json, result);
                return result;
            }

        }

        L.i("Cache", "#############load From WEB!#############");
        // Reached on a cache miss or when caching is off. An exception during the POST is caught
        // in getStringFromWeb, and the empty string it started with is returned.
        result = getStringFromWeb(context, requestPath, RequestUrl, dbHelper, json);

        return result;
    }

    /**
     * 添加到缓存
     */
    private static void putStringForSoftReference(final String RequestUrl,
                                                  final String result) {
        // Soft references let the garbage collector reclaim cached responses under memory
        // pressure. A later put for the same key replaces the old entry, and nothing else in this
        // class removes entries.
        SoftReference<String> softRef = new SoftReference<String>(result);
        RequestCache.put(RequestUrl, softRef);
    }

    /**
     * 通过网络获取请求数据
     */
    private static String getStringFromWeb(final Context context, final String requestPath, final String RequestUrl, DBManager dbHelper, final String json) {
        String result = "";
        try {
            // Only a non-empty response updates the caches, so an empty reply leaves any older
            // disk file and its timestamp in place.
            result = HttpUtils.postByHttpClient(context, RequestUrl, json); // 获取所需的String对象

            // 请求数据库更新数据
            if (!result.equals(null) && !result.equals("")) {
                // The lookup cursor decides whether to refresh the existing row's timestamp or
                // insert a new row. Either way the five-minute window checked in
                // getStringFromLocal restarts.
                Cursor cursor = getStringFromDB(RequestUrl + json, dbHelper);
                updateDB(cursor, RequestUrl + json, dbHelper); // 更新数据库
                cursor.close();
                saveFileByRequestPath(requestPath, result);
                putStringForSoftReference(RequestUrl + json, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除旧的本地缓存并重新保存
     */
    private static void saveFileByRequestPath(final String requestPath, final String result) {

        // 删除本地缓存
        deleteFileFromLocal(requestPath);
        // 保存本地缓存
        saveFileForLocal(requestPath, result);

    }

    /**
     * 保存本地缓存
     *
     * @param requestPath 请求路径
     * @param result      请求数据
     */
    private static void saveFileForLocal(final String requestPath, final String result) {
        // Writes only when no file exists at the path, which is why saveFileByRequestPath deletes
        // first. getBytes uses the platform default charset, which is UTF-8 on Android and matches
        // the decoding in getFileFromLocal.
        File file = new File(requestPath);
        if (!file.exists()) {
            try {
                // Creates the request cache directory on first use, for example the request folder
                // under the external cache directory.
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
                FileOutputStream fout = new FileOutputStream(file);
                byte[] bytes;

                bytes = result.getBytes();

                fout.write(bytes);
                fout.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新数据库
     *
     * @param cursor      数据库数据
     * @param RequestUrl  唯一标识
     * @param dbhelper    数据库对象
     */
    private static void updateDB(Cursor cursor, String RequestUrl, DBManager dbhelper) {
        // 如果数据库有数据，则更新时间，否则插入新记录
        if (cursor.moveToFirst()) {
            // A row found for this key keeps its _id and only gets a fresh millisecond timestamp.
            // With no row, a new one is inserted under the URL-plus-JSON key, so this path inserts
            // only when the key is absent.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            long timestamp = System.currentTimeMillis();
            String Sql = "update request_cache set timestamp=" + timestamp + " where _id=" + id;
            dbhelper.ExecSQL(Sql);
        } else {
            ContentValues values = new ContentValues();
            values.put("url", RequestUrl);
            values.put("timestamp", String.valueOf(System.currentTimeMillis()));
            dbhelper.insert("request_cache", values);
        }
    }

    /**
     * 通过内存获取缓存
     *
     * @param RequestUrl 标识
     * @return
     */
    private static String getStringFromSoftReference(final String RequestUrl) {
        // containsKey is checked first because get returns null for an absent key, and
        // softRef.get() would then throw.
        if (RequestCache.containsKey(RequestUrl)) {
            SoftReference<String> softRef = RequestCache.get(RequestUrl);
            String result = softRef.get();
            if (result != null && !result.equals("")) {
                L.i("Cache",
                        "##############Load SoftReference data!##############");
                return result;
            }
        }
        return "";
    }

    /**
     * 通过本地缓存文件获取数据，超过5分钟的缓存视为过期
     */
    private static String getStringFromLocal(final String requestPath, final String RequestUrl,
                                             DBManager dbHelper) {
        String result = "";
        // Freshness comes from the database row, not from the file's modification time. With no
        // row the result stays empty even if a file exists.
        Cursor cursor = getStringFromDB(RequestUrl, dbHelper);
        if (cursor.moveToFirst()) {
            long time = cursor.getLong(cursor.getColumnIndex("timestamp"));
            long nowTime = System.currentTimeMillis();
            // Five minutes in milliseconds: 60 × 5 × 1000 = 300000. A row stamped at 1,000,000 ms
            // and read at 1,250,000 ms has a span of 250,000, so it is served. Read at 1,400,000
            // ms the span is 400,000, so the file is deleted.
            long span = 5L;
            if (nowTime - time > 60L * span * 1000L) {
                // 如果数据已经过期了，删除本地数据
                L.i("Cache",
                        "##############Delete Local data!##############");
                // Only the file is removed and the database row stays, so the next network success
                // updates that row instead of inserting a second one.
                deleteFileFromLocal(requestPath);
            } else { // 如果本地缓存文件还未过期，则使用本地缓存文件
                L.i("Cache",
                        "##############load From Local!##############");
                // A missing or unreadable file yields an empty string here, and getCacheRequest
                // then falls through to the network.
                result = getFileFromLocal(requestPath);
            }

        }
        cursor.close();
        return result;
    }

    /**
     * 获取数据库所有数据
     *
     * @param RequestUrl 标识
     * @param dbhelper   数据库对象
     * @return
     */
    private static Cursor getStringFromDB(final String RequestUrl, DBManager dbhelper) {
        // The key is bound as a parameter, so quotes in URLs or JSON bodies need no escaping.
        // Callers own the returned cursor and close it.
        String Sql = "select * from request_cache where url=?";
        Cursor cursor = dbhelper.rawQuery(Sql, new String[]{RequestUrl});
        return cursor;
    }

    /**
     * 通过本地路径获取本地缓存，读取文件
     *
     * @param requestPath 请求路径
     * @return
     */
    private static String getFileFromLocal(final String requestPath) {
        // The buffer is sized from available() and filled by one read call, then decoded as UTF-8.
        // Any I/O failure leaves the result empty.
        File file = new File(requestPath);
        String result = "";
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                result = EncodingUtils.getString(buffer, "UTF-8");
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 删除本地缓存数据
     *
     * @param requestPath 请求路径
     */
    private static void deleteFileFromLocal(final String requestPath) {
        // A missing file is not an error, and the result of delete is ignored.
        File file = new File(requestPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取缓存的过期时间，单位是分钟（当前未使用，固定返回0）
     *
     * @param RequestUrl 标识
     * @return
     */
    private static long getSpanTimeFromConfigs(final String RequestUrl) {
        return 0;
    }
}
