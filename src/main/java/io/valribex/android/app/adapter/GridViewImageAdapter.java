/*
 * Supplies square image cells for a grid. The first two cells are fixed action tiles with icons on
 * an accent background, and every cell after them is a picture loaded from a file path with Glide
 * using center-crop. The constructor puts two marker strings at the front of the caller's list, so
 * the real paths start at position 2. getCount, getItem and getView all index into that same
 * enlarged list.
 */
package io.valribex.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.valribex.android.R;

import java.util.ArrayList;

public class GridViewImageAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mFilePaths;
	private int imageWidth;
	
	public static final int NUM_OF_COLUMNS = 4;

	// Gridview image padding
	public static final int GRID_PADDING = 4;

	public GridViewImageAdapter(Context context, ArrayList<String> filePaths, int imageWidthPath) {
		this.mContext = context;
		// The markers go into the passed list itself, so the caller's list also grows by two
		// entries and its paths shift up by two positions.
		filePaths.add(0, "takepic");
		filePaths.add(1, "pickpic");
		this.mFilePaths = filePaths;
		imageWidth = imageWidthPath;
	}

	@Override
	public int getCount() {
		return this.mFilePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mFilePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
		} else {
			imageView = (ImageView) convertView;
		}
		// The size is set on every call, including for recycled views, so each cell is always
		// imageWidth by imageWidth.
		imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
		switch(position) {

			case 0: // Take pic
			imageView.setBackgroundColor(mContext.getResources().getColor(R.color.blueAccent));
					Glide
							.with(mContext)
							.load(R.drawable.ic_camera_w)
							.apply(RequestOptions.centerCropTransform())
							.into(imageView);
					// A third of the width on every side leaves the icon the middle third; for
					// example, a width of 240 gives padding 80 and an 80-pixel icon area.
					int padding = imageWidth / 3;
					imageView.setPadding(padding, padding, padding, padding);
				break;
			case 1:
			imageView.setBackgroundColor(mContext.getResources().getColor(R.color.blueAccent));
				Glide
						.with(mContext)
						.load(R.drawable.ic_collections_white_24dp)
						.apply(RequestOptions.centerCropTransform())
						.into(imageView);
				int padding1 = imageWidth / 3;
				imageView.setPadding(padding1, padding1, padding1, padding1);
				break;

			default: // earlier taken pictures
				// Padding is cleared because a recycled view may come from an action tile that
				// still has its icon padding.
				imageView.setPadding(0, 0, 0, 0);
					Glide
							.with(mContext)
							.load(mFilePaths.get(position))
							.apply(RequestOptions.centerCropTransform())
							.into(imageView);
				break;
		}

		return imageView;
	}
}
