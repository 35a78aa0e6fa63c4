/** Stand-in for the Pili streaming SDK's StreamingEnv: the SDK's set-up, which needs nothing here. */
package com.pili.pldroid.streaming;

import android.content.Context;

public class StreamingEnv {

	public static void init(Context context) {}
}
