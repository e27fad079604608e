/*
 * Binds GridImageAdapterBean pictures into grid cells inflated from item_grid_image. getView sizes
 * a cell only when it is first inflated. On every bind it resets the recycled image, alpha and
 * delete button, then fills them from the bean at that position or leaves the cell empty. Picture
 * cells and empty cells get different click listeners.
 */
package com.bellatro.client.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.bean.GridImageAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.view.SquareImageView;

/**
 * Picture grid of up to 4 cells. Cells after the pictures are empty and open itemClickListener,
 * which adds a picture; each picture has a delete button whose tag is its position. A read-only
 * grid has one cell per picture and no delete buttons. Sizes of 0 keep the layout's own.
 */
public class GridImageAdapter extends AbstractBaseAdapter {

	/** The most pictures a grid holds. */
	private static final int MAX_COUNT = 4;

	/**
	 * Set on cells that show a picture.
	 */
	public View.OnClickListener addImageClickListener;
	/**
	 * Set on the empty cells past the last picture.
	 */
	public View.OnClickListener itemClickListener;
	View.OnClickListener deleteClickListener;
	private int gridWidth, gridHeight, imageWidth, imageHeight;
	private boolean readOnly;

	public GridImageAdapter(AbstractBaseActivity activity, ViewGroup root) {
		super(activity, root);
	}

	public GridImageAdapter(AbstractBaseActivity activity, ViewGroup root, int gridWidth, int gridHeight) {
		this(activity, root);
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
	}

	public GridImageAdapter(AbstractBaseActivity activity, ViewGroup root, int gridWidth, int gridHeight,
			int imageWidth, int imageHeight) {
		this(activity, root, gridWidth, gridHeight);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	public GridImageAdapter(AbstractBaseActivity activity, ViewGroup root, boolean readOnly) {
		this(activity, root);
		this.readOnly = readOnly;
	}

	public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	public int getDataCount() {
		return items.size();
	}

	@Override
	public int getCount() {
		// An editable grid always reports 4 cells, so with 2 pictures positions 2 and 3 are empty
		// cells, and pictures past the fourth are never shown.
		return readOnly ? items.size() : MAX_COUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_image, null);
			// Sizing runs only on inflation, so a recycled view keeps the sizes it got then.
			if (gridWidth > 0 && gridHeight > 0) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(gridWidth, gridHeight));
			}
			if (imageWidth > 0 && imageHeight > 0) {
				View image = convertView.findViewById(R.id.grid_image);
				image.getLayoutParams().width = imageWidth;
				image.getLayoutParams().height = imageHeight;
			}
		}
		SquareImageView imageView = (SquareImageView) convertView.findViewById(R.id.grid_image);
		ImageView deleteView = (ImageView) convertView.findViewById(R.id.grid_image_delete);
		// Set on each bind because a recycled view may still carry another position.
		deleteView.setTag(position);
		deleteView.setOnClickListener(deleteClickListener);
		// Cleared first so a recycled cell does not keep the previous picture or delete button
		// when its new bean has neither.
		imageView.setImageDrawable(null);
		deleteView.setVisibility(View.GONE);
		if (position < getDataCount()) {
			GridImageAdapterBean bean = (GridImageAdapterBean) getItemAt(position);
			// A local bitmap is preferred over the URL, and a recycled bitmap cannot be drawn, so
			// the URL is used instead; with neither, the cell stays blank.
			if (bean.mRoundSimpleBitmap != null && !bean.mRoundSimpleBitmap.isRecycled()) {
				imageView.setImageBitmap(bean.mRoundSimpleBitmap);
			} else if (StringUtils.isNotEmpty(bean.mPicUrl)) {
				FrescoHelper.loadUrl(imageView, bean.mPicUrl);
			}
			// a picture still uploading is shown faded
			imageView.setAlpha(bean.mProgress >= 0 && bean.mProgress < 1 ? 0.5F : 1F);
			imageView.setOnClickListener(addImageClickListener);
			if (!readOnly) {
				deleteView.setVisibility(View.VISIBLE);
			}
		} else {
			// Reset because a recycled view may still be faded from a picture that was uploading.
			imageView.setAlpha(1F);
			imageView.setOnClickListener(itemClickListener);
		}
		return convertView;
	}
}
