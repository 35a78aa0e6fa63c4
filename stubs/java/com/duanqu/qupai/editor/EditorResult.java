/**
 * Stand-in for the Qupai SDK's EditorResult: reads the recorder's result intent, whose bundle extra
 * "qupai.edit.result" holds the video path under "path" (as the app's RecordResult reads it).
 */
package com.duanqu.qupai.editor;

import android.content.Intent;
import android.os.Bundle;

public class EditorResult {

	private final Bundle bundle;

	public EditorResult(Intent intent) {
		bundle = intent.getBundleExtra("qupai.edit.result");
	}

	public String getPath() {
		return bundle.getString("path");
	}
}
