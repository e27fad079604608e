/*
 * Full-screen image viewer on a ViewPager whose adapter makes one SimpleDraweeView per page,
 * loaded through FrescoHelper, and removes it when the pager drops the page. The URLs come from
 * the intent's list or else from the single tapped URL. The pager opens at that URL's position.
 */
package com.quadavik;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Shows extra_imageUrl full screen. With extra_imageUrlArray the other images of the set are a
 * swipe away, starting at the one tapped. A tap on the image closes the screen.
 */
public class LookImageActivity extends AbstractBaseActivity {

	ArrayList<String> imageUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_look_image);
		super.onCreate(savedInstanceState);
		String imageUrl = getIntent().getStringExtra("extra_imageUrl");
		imageUrls = getIntent().getStringArrayListExtra("extra_imageUrlArray");
		// With no list, or an empty one, the single URL becomes a one-page list, so getCount is at
		// least 1; that URL is null if its extra is missing.
		if (imageUrls == null || imageUrls.isEmpty()) {
			imageUrls = new ArrayList<String>();
			imageUrls.add(imageUrl);
		}

		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return imageUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				SimpleDraweeView imageView = new SimpleDraweeView(LookImageActivity.this);
				FrescoHelper.loadUrl(imageView, imageUrls.get(position));
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		int index = imageUrls.indexOf(imageUrl);
		// indexOf gives -1 when the tapped URL is not in the list, which falls to the first page;
		// for [a, b, c] with b tapped, index 1 opens the second page.
		viewPager.setCurrentItem(index > 0 ? index : 0);
	}
}
