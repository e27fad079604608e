/*
 * Builds relative file names for images kept in the context cache, each from an id, a time or a
 * hash of an address. hashKey and the key helpers come from UrlPaths.
 */
package com.bellatro.client.android.image;

import com.bellatro.client.android.service.UrlPaths;

/**
 * 图片缓存的文件名计算
 */
public final class CacheFileNames extends UrlPaths {

	/**
	 * 头像
	 */
	public static String userIconPath(long id) {
		// Shards by id modulo 512: id 1030 gives /.icon/6/1030.
		return "/.icon/" + (id % 512L) + "/" + id;
	}

	public static String cardImagePath(long user_id, int card_id,
			String attach_url) {
		// A positive card id names the file directly. Zero or a negative id falls back to a hash
		// of the attachment address, so such cards still get a stable name.
		return card_id > 0 ? "/.u/" + user_id + "/cards/" + card_id + ".jpg" : "/.u/"
				+ user_id + "/cards/" + hashKey(attach_url) + ".jpg";
	}

	/**
	 * 微薄头像缓存
	 * @param id 微博的ID
	 */
	public static String weiboIconPath(long id) {
		return "/.icon/weibo/" + id;
	}
	
	/**
	 * 领英头像缓存
	 */
	public static String linkedinIconPath(String id) {
		return "/.icon/linkedin/" + id;
	}

	/**
	 * 公司LOGO缓存
	 */
	public static String companyLogoPath(int id) {
		return "/.icon/company/" + id + ".jpg";
	}
	
	/**
	 * 行业图标
	 */
	public static String industryIconPath(int id) {
		return "industry/icon/" + id + ".png";
	}
	
	/**
	 * 行业对应的网站
	 */
	public static String industrySitePath(int id) {
		return "/industry/site/" + id + ".png";
	}
	
	/**
	 * 内容图片
	 */
	public static String contentImagePath(int contentId) {
		return "/content/" + contentId + ".png";
	}

	/**
	 * 按请求时间命名的图片缓存
	 */
	public static String fileName(long time) {
		return "/.image/" + time + ".jpg";
	}

	/**
	 * 按图片地址命名的缓存
	 */
	public static String fileNameOf(String url) {
		// Files named by address hash never change name when the same url is requested again.
		return "/.image/" + hashKey(url);
	}

	/**
	 * 资讯站点图标
	 */
	public static String siteIconFileName(int siteId) {
		return "/news/site/" + siteId + ".png";
	}

	/**
	 * 头条文章图片
	 */
	public static String topArticleFileName(int contentId) {
		return "/news/top/" + contentId + ".png";
	}

}
