/*
 * Formats times as strings: a millisecond count becomes zero-padded HH:mm:ss, and StringToNewDate
 * formats the current clock time.
 */
package com.enterprise.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Dateformat 
{
	public static String formatDateTime(long Time) 
	{
	    if (0 == Time) 
	    {
	      return "";
	    }
	    // Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, so "01:02:05"; hours do
	    // not wrap at 24.
	    int temp_time = (int) Time/1000;
	    int hour_count = temp_time/3600;
	    int minute_count = (temp_time%3600)/60;
	    int seconds_count = (temp_time%3600)%60;
	    return format(hour_count+"",2) + ":" + format(minute_count+"",2) + ":" + format(seconds_count+"",2);
	 }
	 
	 /**
	  * Left-pads with zeros up to wideth characters, so "7" becomes "07", and longer input comes
	  * back unchanged.
	  */
	 public static String format(String inputString,int wideth){
       int len = inputString.length();
       for(int i = len;i<wideth;i++){
    	   inputString = "0" + inputString;
       }
       return inputString;
	}
    
    // Returns the current time as HH:mm; the argument is not used
    public static String StringToNewDate(String Date1)
    { 
    	Date date = new Date();     
    	SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");     
    	
    	String time = formatter.format(date);     
       
        return time;
    }
}
