/*
 * Keeps one process-wide list of blocked words for containsFilterWord. syncFilterWords first loads
 * the disk-cached word list into it, then asks the app service for words newer than the cached
 * lastTime and replaces the list with the reply. The loading flag blocks overlapping syncs until
 * the callback's onComplete clears it.
 */
package com.bellatro.client.android.jmessage.chat.message;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.CallbackProxy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SensitiveWordFilter {

	/**
	 * Shared by every caller; updateWords clears and refills it, so it holds only the latest
	 * non-empty list loaded.
	 */
	private static final ArrayList<String> words = new ArrayList<String>();

	private static boolean loading = false;

	public static final void syncFilterWords(
			final AbstractBaseActivity activity, boolean force) {

		// A non-empty list counts as synced unless force asks for a reload.
		if (!words.isEmpty() && !force) { // 已经同步完成不需要继续.
			return;
		}

		if (loading) { // 防止重复操作。
			return;
		}
		loading = true;

		// Declared outside the cache block so the server request below can use it; it is -1 when
		// the cache has no lastTime.
		final long lastTime;

		{ // 从缓存中读取

			final JSONObject jsonFilterWordsResponse = activity
					.getFileDiskCacheHelper().getFilterWordData();

			final JSONObject dataNode = JSONUtils.getJSONObject(
					JSONUtils.getJSONObject(jsonFilterWordsResponse,
							"Result",
							JSONUtils.EMPTY_JSONOBJECT),
					"data", JSONUtils.EMPTY_JSONOBJECT);

			lastTime = JSONUtils.getLong(dataNode, "lastTime", -1);

			final JSONArray filterWords = JSONUtils.getJSONArray(dataNode,
					"filterWords", JSONUtils.EMPTY_JSONARRAY);

			updateWords(filterWords);

		}

		// 从服务条更新
		activity.getAppService().getFilterWords(lastTime,
				new CallbackProxy() {

					public void onFilterWordsLoaded(final JSONObject jsonObject,
							LoadCallback.CacheOptions cacheOptions) throws Exception {

						final JSONArray filterWords = JSONUtils.getJSONArray(
								JSONUtils.getJSONObject(JSONUtils
										.getJSONObject(jsonObject,
												"Result",
												JSONUtils.EMPTY_JSONOBJECT),
										"data",
										JSONUtils.EMPTY_JSONOBJECT),
								"filterWords", JSONUtils.EMPTY_JSONARRAY);

						updateWords(filterWords);

						// Only replies that contain words are cached, so an empty reply keeps both
						// the cached file and the list in memory.
						if(JSONUtils.isNotEmpty(filterWords)){ // > 0 写入缓存
							activity.getFileDiskCacheHelper()
								.saveFilterWordData(jsonObject);
						}
					}

					@Override
					public void onComplete() {
						// Clearing the flag here is what lets later sync calls run again.
						loading = false;
					}

					@Override
					public void onFinish(Object result,
							LoadCallback.CacheOptions cacheOptions) throws Exception {
						onFilterWordsLoaded((JSONObject) result, cacheOptions);
					}

				});

	}

	/**
	 * 判断输入的字符串是否存在屏蔽词
	 * 
	 * @param str
	 */
	public static final boolean containsFilterWord(String str) {
		// When ImSessionHelper.isDdCarApp() is true, no word ever matches.
		if (ImSessionHelper.isDdCarApp()) {
			return false;
		}
		if (StringUtils.isNotEmpty(str)) {
			for (String word : words) {
				// Plain case-sensitive substring test; the first hit returns.
				if (str.contains(word)) {
					return true;
				}
			}
		}

		return false;
	}

	private static final void updateWords(JSONArray filterWords) {

		// An empty or missing array leaves the current words in place, and blank entries are
		// skipped.
		if (JSONUtils.isNotEmpty(filterWords)) {
			words.clear();// 清空原先的缓存
			for (int i = 0, s = filterWords.length(); i < s; i++) {
				String word = filterWords.optString(i);
				if (StringUtils.isNotEmpty(word)) {
					words.add(word);
				}
			}

		}
	}
}
