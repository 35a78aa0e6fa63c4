/*
 * Static streaming constants: the encoding size level used by the streaming profile, an
 * orientation-change hint, portrait screen orientation and a debug flag.
 */
package live;

import android.content.pm.ActivityInfo;

/**
 * Configuration Constants
 */
public class Config {
    public static final int ENCODING_LEVEL = 1;
    public static final String HINT_ENCODING_ORIENTATION_CHANGED = "Encoding orientation had been changed. Stop streaming first and restart streaming will take effect";
    public static final int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static final boolean DEBUG_MODE = true;
}
