/*
 * Screens bind, take the service from the binder and call its methods, each of which queues a task
 * on the worker. upload posts one file; uploadCached wraps it with the upload_cache row and the
 * server record, and the httpUploadVideoImage variants build on that. A show post's state in
 * HeartManager is set to 2 before its task is queued, and is later dropped or set to -1 by the
 * worker or the main-thread handlers. The forms map is written on the caller's thread and read on
 * the worker, so both sides lock it.
 */
package com.enterprise.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.enterprise.application.XtApplication;
import com.enterprise.classes.ImgItem;
import com.enterprise.classes.UploadShowInfo;
import com.enterprise.http.FailedEvent;
import com.enterprise.http.HttpImpl;
import com.enterprise.listener.ProgressListener;
import com.enterprise.net.util.CustomHttpURLConnection;
import com.enterprise.net.util.HeartManager;
import com.enterprise.protocol.response.BaseResponse;
import com.enterprise.protocol.response.GetShowListItem;
import com.enterprise.protocol.response.HttpUploadEvent;
import com.enterprise.protocol.response.LoadImageEvent;
import com.enterprise.protocol.response.UploadShowInfoResponse;
import com.enterprise.sql.utils.UploadCacheUtil;
import com.enterprise.util.FileUtils;
import com.enterprise.util.L;
import com.enterprise.webutil.WebServiceUrl;
import com.hx.im.ChatHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * The app's background service, bound by the screens (onBind gives an {@link AppBinder}): chat
 * login and logout, picture compression, and file uploads. Work runs on one worker thread, one
 * task after another; results go out on the EventBus: LoadImageEvent for a compressed picture,
 * HttpUploadEvent for each uploaded file of a list, FailedEvent(105, 0, id) for a failed upload,
 * and the reply of the request an upload leads to (basic info, certification, live room, interview,
 * show post). Files go by multipart POST to WebServiceUrl.getUploadImage(), which answers
 * {"code":0,"url":...}; the rows of a list upload in upload_cache show its progress and state
 * (1 uploading, -1 failed) and are deleted when their file is up.
 */
public class AppService extends BaseService {

	private static final String TAG = "AppService";
	/** FailedEvent type of a failed upload; its object is the upload's id. */
	private static final int FAIL_UPLOAD = 105;
	/** Longest side of a compressed picture, in pixels. */
	private static final int COMPRESS_SIZE = 1024;
	/** Server type of a job-fair post, as ShowEditorActivity sends a text-only post. */
	private static final int SHOW_POST_TYPE = 3;

	private final IBinder binder = new AppBinder();
	/**
	 * One thread runs every task in the order queued, so a long upload delays later compressions,
	 * and the files of a list go up one after another.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	/** HeartManager is read by the screens, so it is changed on the main thread only. */
	private final Handler main = new Handler(Looper.getMainLooper());
	/** Forms of basic-data uploads (type 4) by upload id, kept until their picture is up. */
	private final HashMap<String, HashMap<String, Object>> forms = new HashMap<String, HashMap<String, Object>>();

	/** What a bound screen gets: the running service. */
	public class AppBinder extends Binder {
		public AppService getService() {
			return AppService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		super.onBind(intent);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registration is what lets the two onEventMainThread methods receive replies and
		// failures; EventBus calls them on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// shutdownNow interrupts the running task and drops queued ones, so those never post their
		// events.
		worker.shutdownNow();
		super.onDestroy();
	}

	/** The answer to a post: accepted drops the post from HeartManager, refused marks it failed. */
	public void onEventMainThread(UploadShowInfoResponse response) {
		// Code 0 drops the post; any other code marks it -1.
		setShowState(response.getMid(), isDone(response) ? 0 : -1);
	}

	/** A post that could not be sent (FailedEvent 141, carrying its mid) is marked failed. */
	public void onEventMainThread(FailedEvent event) {
		// The instanceof check keeps a FailedEvent carrying another kind of object from breaking
		// the cast.
		if (event.getType() == 141 && event.getObject() instanceof String) {
			setShowState((String) event.getObject(), -1);
		}
	}

	/** Logs the user in to the chat (see ChatHelper). */
	public void XmppLogin(String userName, String password) {
		ChatHelper.login(userName, password);
	}

	/**
	 * Logs the user out of the chat. unbindToken is the chat SDK's logout flag for the device's push
	 * token; the in-process chat has none, so it changes nothing.
	 */
	public void ologout(boolean unbindToken) {
		// The application's flag is cleared after the logout call, so the rest of the app treats
		// the chat as signed out.
		EMChatManager.getInstance().logout();
		XtApplication.getInstance().setIsLoginEMChat(false);
	}

	/**
	 * Compresses each picture to at most 1024 pixels a side into the user's temporary image
	 * folder; posts a LoadImageEvent for each: what 0 with srcpath and imagepath, or what 1 with
	 * srcpath when it could not be read or saved.
	 */
	public void compressPicture(final ArrayList<String> paths) {
		// The list is read later on the worker, so the caller must not change it after this call.
		worker.execute(new Runnable() {
			@Override
			public void run() {
				for (String path : paths) {
					LoadImageEvent event = new LoadImageEvent();
					event.srcpath = path;
					Bitmap bitmap = decode(path);
					event.imagepath = bitmap == null ? null
							: FileUtils.saveBitmap(bitmap, XtApplication.getInstance().getTmpImagepath());
					// what depends only on imagepath, so both a null bitmap and a null from
					// saveBitmap give 1.
					event.what = event.imagepath == null ? 1 : 0;
					if (bitmap != null) {
						// Recycled right after saving, so each bitmap's pixels are freed before
						// the next picture is decoded.
						bitmap.recycle();
					}
					EventBus.getDefault().post(event);
				}
			}
		});
	}

	private static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// sample doubles until the longest side divided by it is at most 1024: 4000x3000 goes
		// 4000, 2000, 1000 and gets sample 4, about 1000x750. An unreadable file never passes the
		// test, so sample stays 1 and the second decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Uploads the basic-data picture (type 4), then sends the form with its URL as imgurl. */
	public void httpUploadPicture(UploadShowInfo info, HashMap<String, Object> form) {
		// The form goes into forms before the task is queued, so the worker always finds it; a
		// second call with the same id before the first upload ends replaces the earlier form.
		synchronized (forms) {
			forms.put(info.getId(), form);
		}
		httpUploadPicture(info, info.getId());
	}

	/**
	 * Uploads one picture, then makes the request it is for, by info's type: 4 the basic-data form
	 * kept for imgid, 5 the company certification, 6 the live room with the picture as cover and
	 * info's content as title. A failure posts FailedEvent(105, 0, imgid).
	 */
	public void httpUploadPicture(final UploadShowInfo info, final String imgid) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				// No progress listener and no upload_cache row are used for these single pictures.
				String url = upload(info, null);
				if (url == null) {
					// On failure a type 4 form stays in forms, so a later upload under the same
					// imgid still picks it up.
					EventBus.getDefault().post(new FailedEvent(FAIL_UPLOAD, 0, imgid));
					return;
				}
				HttpImpl http = HttpImpl.getInstance(getApplicationContext());
				switch (info.getType()) {
				case 4:
					HashMap<String, Object> form;
					// Removed under the same lock as the put; removing means each form is sent at
					// most once, and a missing form sends nothing.
					synchronized (forms) {
						form = forms.remove(imgid);
					}
					if (form != null) {
						form.put("imgurl", url);
						http.setbaseinfo(form, true);
					}
					break;
				case 5:
					http.companyrz(info.getMid(), imgid, url, 1, true);
					break;
				case 6:
					http.requestStreamId(info.getMid(), XtApplication.getInstance().getCompanyId(), 1,
							info.getContent(), url, 0, true);
					break;
				default:
					L.i(TAG, "uploaded " + url + " for type " + info.getType());
				}
			}
		});
	}

	/**
	 * Uploads the files of a show post and records each with the server (upImgae or upVideo); once
	 * no file of the post is left in upload_cache, sends the post. Its state in HeartManager is 2
	 * while uploading and -1 after a failure; the post is dropped from there when the server
	 * accepts it.
	 */
	public void httpUploadVideoImage(final List<UploadShowInfo> list, final GetShowListItem item) {
		// An empty list changes nothing, as mid and type come from its first entry.
		if (list.isEmpty()) {
			return;
		}
		// Every entry is taken to belong to the same post: the first one's mid and type drive the
		// state and the upload_cache lookup.
		final String mid = list.get(0).getMid();
		final int type = list.get(0).getType();
		setShowState(mid, 2);
		worker.execute(new Runnable() {
			@Override
			public void run() {
				boolean done = true;
				for (UploadShowInfo info : list) {
					// &= always evaluates the right side, so every file is tried: with three files
					// and the second failing, the third still goes up and done ends false.
					done &= uploadCached(info, true) != null;
				}
				UploadCacheUtil cache = UploadCacheUtil.getInstance(getApplicationContext());
				// The post goes out only when upload_cache holds no rows for this mid and type,
				// which also counts files left from an earlier attempt; a failed file keeps its
				// row at -1 and holds the post back.
				if (item != null && cache.getShowlist(mid, type).isEmpty()) {
					// The server's answer to the post sets its state (onEventMainThread).
					HttpImpl.getInstance(getApplicationContext()).uploadShowInfo(item.getUserid(), mid,
							item.getContent(), item.getIsopen(), item.getTime(), item.getCity(),
							SHOW_POST_TYPE, item.getJobfarid(), null, true);
				} else if (!done) {
					setShowState(mid, -1);
				}
			}
		});
	}

	/** Sets the upload state of a post in HeartManager on the main thread; 0 drops the post from it. */
	private void setShowState(final String mid, final int state) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (state == 0) {
					HeartManager.getInstance().removeShowItem(mid);
				} else {
					HeartManager.getInstance().updateShowState(mid, state);
				}
			}
		});
	}

	/** Uploads again the files of a show post of this type (the post is taken from HeartManager). */
	public void httpUploadVideoImage(List<UploadShowInfo> list, int type) {
		if (!list.isEmpty()) {
			// A post not found in HeartManager gives a null item, so the files still go up but no
			// post is sent.
			httpUploadVideoImage(list, HeartManager.getInstance().getShowListItem(list.get(0).getMid()));
		}
	}

	/**
	 * Uploads the pictures of an interview request, then sends the request with their URLs as its
	 * imglist. Nothing is sent if a picture fails.
	 */
	public void httpUploadVideoImage(final List<UploadShowInfo> list, final HashMap<String, Object> form) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<ImgItem> images = new ArrayList<ImgItem>();
				for (UploadShowInfo info : list) {
					// With record false the files are not recorded through upImage or upVideo;
					// their URLs go straight into the form.
					String url = uploadCached(info, false);
					if (url == null) {
						// Stops at the first failure: earlier files stay uploaded with their rows
						// deleted, the failing one is marked -1, later ones are untouched and no
						// request is sent.
						return;
					}
					ImgItem image = new ImgItem();
					image.setImgurl(url);
					images.add(image);
				}
				// Writes into the caller's map, with the images in the same order as list.
				form.put("imglist", images);
				HttpImpl.getInstance(getApplicationContext()).requestInterview(form, true);
			}
		});
	}

	/**
	 * Uploads one file of upload_cache, with its progress and state in its row; with record, also
	 * records it with the server for its post. On success deletes the row, posts HttpUploadEvent
	 * (code 0, the post's mid and type) and returns the URL; on failure marks the row -1, posts
	 * FailedEvent(105, 0, id) and returns null.
	 */
	private String uploadCached(final UploadShowInfo info, boolean record) {
		final UploadCacheUtil cache = UploadCacheUtil.getInstance(getApplicationContext());
		// State 1 is written before the transfer starts, so the row shows uploading for the whole
		// upload.
		cache.updateUploadState(info.getId(), info.getFiletype(), 1);
		String url = upload(info, new ProgressListener() {
			@Override
			public void transferred(long progress) {
				cache.updateCompletesize(info.getId(), info.getFiletype(), progress);
			}
		});
		// A file the upload server accepted but the record request refused is handled as a failure
		// and its row is kept; a null reply counts as refused.
		if (url != null && record && !isDone(recordFile(info, url))) {
			url = null;
		}
		if (url == null) {
			cache.updateUploadState(info.getId(), info.getFiletype(), -1);
			EventBus.getDefault().post(new FailedEvent(FAIL_UPLOAD, 0, info.getId()));
			return null;
		}
		// The row is deleted only on full success, which is what httpUploadVideoImage checks
		// before sending a post.
		cache.deleteShowInfo(info.getId(), info.getFiletype());
		HttpUploadEvent event = new HttpUploadEvent();
		event.setCode(0);
		// The success event carries the post's mid, while the failure event above carries the
		// file's own id.
		event.setId(info.getMid());
		event.setType(info.getType());
		EventBus.getDefault().post(event);
		return url;
	}

	/** Records an uploaded file with the server for the post info.getMid(): upVideo for a video (filetype 1), else upImgae. */
	private BaseResponse recordFile(UploadShowInfo info, String url) {
		HttpImpl http = HttpImpl.getInstance(getApplicationContext());
		// Only filetype 1 goes as a video, with its length from duration; every other filetype is
		// recorded as an image.
		if (info.getFiletype() == 1) {
			return http.upVideo(info.getType(), info.getMid(), url, info.getId(), duration(info.getFilepath()), true);
		}
		return http.upImage(info.getType(), info.getMid(), url, info.getId(), true);
	}

	private static boolean isDone(BaseResponse response) {
		return response != null && response.getCode() == 0;
	}

	/** The length of a video in milliseconds, 0 if it cannot be read. */
	private static long duration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// An unreadable file, or a duration that is not a number, throws a RuntimeException
			// and gives 0.
			retriever.setDataSource(path);
			String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return value == null ? 0L : Long.parseLong(value);
		} catch (RuntimeException e) {
			return 0L;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/** Posts the file of info to the upload server; returns the URL it answers, or null. */
	private String upload(UploadShowInfo info, ProgressListener listener) {
		String path = info.getFilepath();
		try {
			// The file name is URL-encoded as UTF-8 so that spaces and other characters survive in
			// the query, turning my pic.jpg into my+pic.jpg; the upload id goes as X-Progress-ID
			// unencoded.
			String url = WebServiceUrl.getUploadImage() + "?filename="
					+ URLEncoder.encode(new File(path).getName(), "UTF-8") + "&X-Progress-ID=" + info.getId();
			String answer = CustomHttpURLConnection.uploadVideoByPost(url, path, listener);
			if (answer != null) {
				JSONObject json = new JSONObject(answer);
				// optInt with default -1 makes a missing code count as refused; a code 0 without
				// url makes getString throw, and the catch below turns that into null.
				if (json.optInt("code", -1) == 0) {
					return json.getString("url");
				}
				L.e(TAG, "upload of " + path + " refused: " + answer);
			}
		} catch (JSONException e) {
			L.e(TAG, "upload answer not read: " + e);
		} catch (UnsupportedEncodingException e) {
			L.e(TAG, e.toString());
		}
		return null;
	}
}
