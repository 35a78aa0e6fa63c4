/*
 * Holds shared mutable statics, where ISBASE64 switches Base64Util encoding on or off.
 */
package com.enterprise.util;

import android.content.Intent;

public class Constant {
	public static Intent VIOCE_INTENT= null;						//小登提示声  
	public static Intent VIBRATE_INTENT= null;						//震动
	public static boolean ISBASE64 = true;
}
