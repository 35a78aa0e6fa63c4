/** Stand-in for the Qupai SDK's QupaiDraftManager: the recorder's drafts. */
package com.duanqu.qupai.android.app;

import android.content.Intent;

public class QupaiDraftManager {

	/** The recorder is not part of this build and keeps no drafts, so there is nothing to delete. */
	public void deleteDraft(Intent data) {}
}
