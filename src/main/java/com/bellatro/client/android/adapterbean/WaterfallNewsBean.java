/*
 * Extends the product adapter bean with the size to show its image at and up to three gallery
 * beans, one for each group in a waterfall row.
 */
package com.bellatro.client.android.adapterbean;

import com.bellatro.client.android.news.adapterbean.TopAticleGalleryAdapterBean;

/**
 * 瀑布流列表Bean
 *
 */
public class WaterfallNewsBean extends ProductAdapterBean {
	
	private static final long serialVersionUID = 9138790836225794964L;
	
	/** 显示图片的宽度 */
	public int mImageWidth;
	/** 显示图片的高度 */
	public int mImageHeight;
	/**
	 * 分组1的实体
	 */
	public TopAticleGalleryAdapterBean mBean1;
	/**
	 * 分组2的实体
	 */
	public TopAticleGalleryAdapterBean mBean2;
	/**
	 * 分组3的实体
	 */
	public TopAticleGalleryAdapterBean mBean3;
	
}
