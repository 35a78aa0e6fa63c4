/*
 * FrameLayout with no behaviour of its own; it has only the two standard constructors, so it can
 * be built in code or inflated from XML.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around the video view; the player screens set its size to the video's aspect ratio.
 */
public class AspectLayout extends FrameLayout {

	public AspectLayout(Context context) {
		super(context);
	}

	public AspectLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
