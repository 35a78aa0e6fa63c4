/*
 * Defines the string keys under which account, status, version, company and device settings are
 * named. The key is each constant's value, not its name, so changing a value leaves anything
 * stored under the old string unreachable through that constant.
 */
package com.enterprise.util;

/**
 * 偏爱常量
 */
public class PreferenceConstants
{
	public static final String ACCOUNT 				= "account";		//用户名
	public static final String PASSWORD 			= "password";		//密码
	/**
	 * The key is "usercard", which is spelled differently from the constant name.
	 */
	public static final String USERCORD 			= "usercard";		//用户卡号
	public static final String POOR 				= "poor";			//贫困
	public static final String SWITCH_STATUS 		= "switch_status";		//开关状态
	public static final String VOICE_STATUS 		= "voice_status";		//声音状态
	public static final String VIBRATE_STATUS 		= "vibrate_status";	//震动状态
	/**
	 * The key is "neswitch_status", not the constant name.
	 */
	public static final String NEGOTIABLE_STATUS 	= "neswitch_status";	//面议状态
	public static final String FIRSTINSTALL			= "first_install";		//第一次安装
	public static final String ISTOTS				= "istots";					//	触屏
	public static final String AUTOLOGIN			= "autologin";					//自动登录
	public static final String FIRST_AD				= "first_ad";			//第一次广告
	public static final String APPLYJOB_STATUS			= "applyjob_status";			//求职状态
	public static final String HIRINGPEOPLE_STATUS		= "hiringpeople_status";			//招聘状态
	public static final String VERSION_NAME				= "version_name";
	public static final String NEWAPK_VERSION			= "new_version";
	public static final String DATABASE_VERSION			= "database_version";
	/**
	 * Keys match exactly, so the uppercase "ID" is part of the key.
	 */
	public static final String USER_ID					= "user_ID";
	public static final String COMPANY_ID				= "company_ID";
	public static final String OPENID					= "openid";
	public static final String COMPANY_NAME				= "company_name";
	public static final String SERVICEFLAG				= "serviceflag";
	public static final String DEVICE_IP				= "device_IP";
	public static final String DEVICE_PORT				= "device_port";
	/**
	 * "IsUpdata" is the only key here that starts with a capital letter.
	 */
	public static final String DATA_UPDATA				= "IsUpdata";
	public static final String OPEN_STATUS				= "open_status";	
	
	
}
