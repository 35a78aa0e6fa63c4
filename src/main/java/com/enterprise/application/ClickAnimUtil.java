/*
 * Plays a tap effect in which the view doubles in size while fading out. When the animation ends
 * the view is reset and the caller's callback runs.
 */
package com.enterprise.application;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class ClickAnimUtil {
	public static void animateClickView(final View view,final ClickAnimation ca){
		// Despite its name, this value is the target scale, so width and height both grow to 2x
		// while alpha goes to 0.
		float alpha=2f;
		ViewPropertyAnimator.animate(view)
				.scaleX(alpha).scaleY(alpha).alpha(0f)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						ViewHelper.setScaleX(view, 1f);
						ViewHelper.setScaleY(view, 1f);
						ViewHelper.setAlpha(view, 1f);
						if(ca!=null){
							ca.onClick(view);
						}
						super.onAnimationEnd(animation);
					}
				});
	}
	public interface ClickAnimation{
		public void onClick(View view);
	}
}
