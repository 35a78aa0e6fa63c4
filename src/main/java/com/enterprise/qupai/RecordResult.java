/*
 * Reads the bundle a recording-result Intent carries under RESULT_KEY, then returns the video path
 * and the thumbnail array from it.
 */
package com.enterprise.qupai;

import android.content.Intent;
import android.os.Bundle;

/**
 * Load recording result
 */
public class RecordResult {
    public static final String RESULT_KEY = "qupai.edit.result";
    public static final String XTRA_PATH = "path";
    public static final String XTRA_THUMBNAIL = "thumbnail";
    private final Bundle _Bundle;
    
    /**
     * The intent must carry a bundle under RESULT_KEY; getBundleExtra returns null otherwise, and
     * both getters would then fail on _Bundle.
     */
    public RecordResult(Intent intent) {
        _Bundle = intent.getBundleExtra(RESULT_KEY);
    }
    
    /**
     * Original recorded video path
     */
    public String getPath() {
        return _Bundle.getString(XTRA_PATH);
    }
    
    /**
     * Thumbnail paths of the recorded video
     */
    public String[] getThumbnail() {
        return _Bundle.getStringArray(XTRA_THUMBNAIL);
    }
    
}
