package com.duowan.mobile.netroid.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for Netroid's FileDownloader: each download runs on its own thread and reports progress,
 * success (null) or error, then finish, on the main looper.
 */
public class FileDownloader {

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	/** Starts downloading url into the file storeFilePath. */
	public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
		DownloadController controller = new DownloadController(storeFilePath, url, listener);
		new Thread(controller, "netroid-download").start();
		return controller;
	}

	/** One download. */
	public class DownloadController implements Runnable {

		private final String mStoreFilePath;
		private final String mUrl;
		private final Listener<Void> mListener;

		DownloadController(String storeFilePath, String url, Listener<Void> listener) {
			mStoreFilePath = storeFilePath;
			mUrl = url;
			mListener = listener;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(mStoreFilePath)) {
					long size = conn.getContentLengthLong();
					long done = 0;
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) != -1; done += n) out.write(buf, 0, n);
					long total = done;
					// Progress is posted once, after the whole body has been written, rather than
					// repeatedly as bytes arrive as in Netroid's FileDownloader. When the server
					// gives no length, the bytes read stand in for the file size.
					mMainHandler.post(() -> mListener.onProgressChange(size < 0 ? total : size, total));
				} finally {
					conn.disconnect();
				}
				mMainHandler.post(() -> mListener.onSuccess(null));
			} catch (IOException e) {
				mMainHandler.post(() -> mListener.onError(new NetroidError(e)));
			}
			mMainHandler.post(mListener::onFinish);
		}
	}
}
