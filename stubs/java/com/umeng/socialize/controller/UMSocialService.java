/** Stand-in for the Umeng social SDK's UMSocialService: shares content to a platform. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.List;

public interface UMSocialService {

	/** Sets what is shared to the content's platform. */
	void setShareMedia(BaseShareContent content);

	SocializeConfig getConfig();

	/** Shares the platform's content: records it, then reports it done with code 200. */
	void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	/** The shares posted through this service, oldest first. */
	List<SocializeEntity> getPostedShares();
}
