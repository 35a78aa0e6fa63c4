/*
 * Holds one constant key string for other code to refer to by name.
 */
package com.enterprise.qupai;

public class AppConfig {

	/**
	 * 标识用户中是否存在视频。
	 */
	public static final String PREF_VIDEO_EXIST_USER = "Qupai_has_video_exist_in_user_list_pref";
}
