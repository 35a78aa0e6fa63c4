/*
 * Queries the media store for every image path and shows them in a grid. The current picks live in
 * GirdItemAdapter's static mSelectedImage, which the adapter reads to draw each cell and which the
 * full-screen view can change. onCreate clears that list so picks from an earlier visit do not
 * carry over, onResume redraws after returning from the full-screen view, and the finish button
 * copies the list into the result.
 */
package com.enterprise.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.imageselect.GirdItemAdapter;
import com.enterprise.protocol.response.ImgList;
import com.enterprise.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "size" pictures of the device, newest first; returns their paths as "drrlist". For the
 * import and the post editor, a long press shows the pictures full screen (ImageDetailActivity),
 * where they can be picked too.
 */
public class SelectPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private final List<String> paths = new ArrayList<String>();
	private GirdItemAdapter adapter;
	private Button finishButton;
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo);
		// The limit is at least 1: a missing, zero or negative size extra gives 1.
		size = Math.max(1, getIntent().getIntExtra("size", 1));
		GirdItemAdapter.mSelectedImage.clear();
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("选择图片");
		finishButton = (Button) findViewById(R.id.rightButton);
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// A new list is built from the static one for the result.
				data.putStringArrayListExtra("drrlist", new ArrayList<String>(GirdItemAdapter.mSelectedImage));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		showCount();

		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves the list empty and leads to the no-pictures toast.
		if (c != null) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
			c.close();
		}
		if (paths.isEmpty()) {
			T.showShort(this, "手机里没有图片");
		}
		GridView grid = (GridView) findViewById(R.id.photoGrid);
		adapter = new GirdItemAdapter(this, paths);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		// the full-screen view's finish button goes back to OImportActivity (15) or ShowEditorActivity (7) only
		int type = getIntent().getIntExtra("type", 0);
		if (type == 15 || type == 7) {
			grid.setOnItemLongClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// picks made in the full-screen view show here too
		adapter.notifyDataSetChanged();
		showCount();
	}

	/** A long press opens the pictures full screen at this one, in pick mode, for the caller's type. */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList<ImgList> imgList = new ArrayList<ImgList>();
		for (String path : paths) {
			ImgList img = new ImgList();
			// Every local path becomes an ImgList in mode 2, and the full list is passed so the
			// viewer can page through all pictures starting from the pressed one.
			img.setMode(2);
			img.setLocalpath(path);
			imgList.add(img);
		}
		startActivity(new Intent(this, ImageDetailActivity.class).putExtra("imgList", imgList)
				.putExtra("position", position).putExtra("type", getIntent().getIntExtra("type", 0)));
		return true;
	}

	/** A tap picks the picture, or drops it when picked already. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		List<String> picked = GirdItemAdapter.mSelectedImage;
		// Removing a pick is always allowed, even at the limit; adding is refused once the picks
		// reach size. For example, with size 3 and 3 picks, a tap on a new picture only shows the
		// toast and returns without redrawing.
		if (picked.contains(path)) {
			picked.remove(path);
		} else if (picked.size() < size) {
			picked.add(path);
		} else {
			T.showShort(this, "最多只能选择" + size + "张图片");
			return;
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	private void showCount() {
		finishButton.setText("完成(" + GirdItemAdapter.mSelectedImage.size() + "/" + size + ")");
	}
}
