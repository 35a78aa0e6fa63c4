/**
 * Stand-in for the Qupai SDK's QupaiServiceImpl, which opens Qupai's recorder screen. The recorder is
 * not part of this build: showRecordPage only starts the recorder's intent (ACTION_RECORD) for a
 * result, and nothing answers it.
 */
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.recorder.EditorCreateInfo;

public class QupaiServiceImpl {

	public static final String ACTION_RECORD = "com.duanqu.qupai.action.RECORD";

	private QupaiServiceImpl() {}

	public void showRecordPage(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(ACTION_RECORD), requestCode);
	}

	public static class Builder {

		/**
		 * The info is dropped here, whereas the SDK's builder keeps it for the recorder it opens.
		 */
		public Builder setEditorCreateInfo(EditorCreateInfo info) {
			return this;
		}

		public QupaiServiceImpl build() {
			return new QupaiServiceImpl();
		}
	}
}
