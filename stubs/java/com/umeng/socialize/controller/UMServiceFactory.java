/**
 * Stand-in for the Umeng social SDK's UMServiceFactory. There is no share service here: a share is
 * recorded (see UMSocialService.getPostedShares) and reported done on the main looper.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMServiceFactory {

	/** Status code of a share that was done. */
	public static final int ST_OK = 200;

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	/** The service for the descriptor, one per descriptor. */
	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new Service();
			services.put(descriptor, service);
		}
		return service;
	}

	private static class Service implements UMSocialService {

		private final SocializeConfig config = new SocializeConfig();
		private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();
		private final List<SocializeEntity> posted = new ArrayList<SocializeEntity>();

		@Override
		public void setShareMedia(BaseShareContent content) {
			contents.put(content.getPlatform(), content);
		}

		@Override
		public SocializeConfig getConfig() {
			return config;
		}

		@Override
		public void postShare(Context context, final SHARE_MEDIA platform,
				final SocializeListeners.SnsPostListener listener) {
			final SocializeEntity entity = new SocializeEntity(platform, contents.get(platform));
			posted.add(entity);
			listener.onStart();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Always reports ST_OK, even when no content was set for the platform, whereas
					// a real share can end in failure or cancellation.
					listener.onComplete(platform, ST_OK, entity);
				}
			});
		}

		@Override
		public List<SocializeEntity> getPostedShares() {
			return posted;
		}
	}
}
