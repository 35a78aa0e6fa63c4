/** Stand-in for Umeng analytics' AnalyticsConfig. There is no analytics service here: does nothing. */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {}
}
