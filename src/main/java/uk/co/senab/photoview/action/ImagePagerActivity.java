/*
 * Builds a ViewPager over an anonymous adapter that creates one ImageView per URL when the page is
 * needed. Each image is loaded through ImageUtil with an empty-photo placeholder, and the view is
 * removed again when the pager drops the page.
 */
package uk.co.senab.photoview.action;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.enterprise.app.R;
import com.enterprise.net.util.ImageUtil;

import java.util.ArrayList;

/**
 * Full-screen pictures to swipe through: the URLs of "strList", opened at "position".
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("strList");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing list gives zero pages, so urls is never read when it is null.
				return urls == null ? 0 : urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The page object is the ImageView itself, so comparing the two references is
				// enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImagePagerActivity.this);
				ImageUtil.setThumbnailView(urls.get(position), image, ImagePagerActivity.this, ImageUtil.callback2,
						false, R.drawable.empty_photo);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter so the pager knows its count; ViewPager clamps a position past the
		// end to the last page.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
