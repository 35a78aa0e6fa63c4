/*
 * Converts strings and ints to and from UTF-8 Base64 text when Constant.ISBASE64 is true, and
 * passes them through unchanged when it is false. The string methods return "" for null or empty
 * input.
 */
package com.enterprise.util;

import android.text.TextUtils;

import it.sauronsoftware.base64.Base64;

public class Base64Util
{
	public static String Base64Encode(String baseString)
	{
		String retString = "";
		if(!TextUtils.isEmpty(baseString)) 
		{
			if(Constant.ISBASE64)
			{
				retString = Base64.encode(baseString, "UTF-8");
			}else
			{
				retString = baseString;
			}
		}
		return retString;
	}
	
	public static String Base64Decode(String decodeString)
	{
		String retString = "";
		if(!TextUtils.isEmpty(decodeString))
		{
			if(Constant.ISBASE64)
				retString = Base64.decode(decodeString, "UTF-8");
			else
				retString = decodeString;
		}
		return retString;
	}
	
	public static String IntBase64Encode(int baseInt)
	{
		String retString = "";
		if(Constant.ISBASE64)
		{
			retString = Base64.encode(String.valueOf(baseInt), "UTF-8");
			// If encoding yields an empty string, the plain decimal digits are returned instead.
			if(TextUtils.isEmpty(retString))
			{
				retString = String.valueOf(baseInt);
			}
		}else
		{
			retString = String.valueOf(baseInt);
		}
		return retString;
	}
	
	public static int IntBase64Decode(String decodeString, int defaultValue)
	{
		int retInt = 0;
		String retString;
		if(Constant.ISBASE64)
		{
			retString = Base64.decode(decodeString, "UTF-8");
		}else
		{
			retString = decodeString;
		}
		// Empty text gives defaultValue, and any other non-numeric text makes Integer.parseInt
		// throw NumberFormatException.
		if(!TextUtils.isEmpty(retString))
		{
			retInt = Integer.parseInt(retString);
		}else
		{
			retInt = defaultValue;
		}
		return retInt;
	}
}
