/*
 * Wraps one entry of a mixed feed as either a comment or a praise, chosen by which key the JSON
 * carries. fromJsonArray builds the list: comments are kept by type when filter is true and kept
 * unconditionally otherwise, while praises are kept only when PraiseAdapterBean.isValidBean
 * accepts them.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.bellatro.client.android.adapter.AbstractBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论和点赞数据
 */
public class CPSAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = 6377821916776073790L;

	public CommentAdapterBean mCommentAdapterBean;

	public PraiseAdapterBean mPraiseAdapterBean;

	public CPSAdapterBean(Context context, JSONObject json) {
		super(context, json);

		// typeId takes precedence. An object with both typeId and castId non-null becomes a
		// comment only, and one with neither leaves both fields null, so fromJsonArray drops it.
		if (!json.isNull("typeId")) {
			mCommentAdapterBean = new CommentAdapterBean(context, json);
		} else if (!json.isNull("castId")) {
			mPraiseAdapterBean = new PraiseAdapterBean(context, json);
		}
	}

	/**
	 * 
	 * @param context
	 * @param jsonArray
	 * @param filter
	 *            true - 只保留回复、动态、组织议题和SDR类型的评论
	 * @return
	 */
	public static ArrayList<CPSAdapterBean> fromJsonArray(Context context, JSONArray jsonArray, boolean filter) {
		// Called once, before any bean in the array is built.
		PraiseAdapterBean.buildMyChineseAndEnglishName(context);
		ArrayList<CPSAdapterBean> cpsAdapterBeans = new ArrayList<CPSAdapterBean>();
		// jsonArray is dereferenced directly, so a null array throws NullPointerException.
		int size = jsonArray.length();
		for (int i = 0; i < size; i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			CPSAdapterBean cpsAdapterBean = new CPSAdapterBean(context, json);
			if (cpsAdapterBean.mCommentAdapterBean != null) {
				// With filter set, only typeOf 0, 2, 3 and 4 survive. Meeting comments (1),
				// replies (-1) and the absent-key default (-2) are dropped.
				if (filter) {
					if (cpsAdapterBean.mCommentAdapterBean.typeOf == CommentAdapterBean.TYPE_OF_COMMENT_REPLY
							|| cpsAdapterBean.mCommentAdapterBean.typeOf == CommentAdapterBean.TYPE_OF_TREND_COMMENT // 动态的评论信息
							|| cpsAdapterBean.mCommentAdapterBean.typeOf == CommentAdapterBean.TYPE_OF_GROUP_TOPIC_COMMENT // 组织议题的评论信息
							|| cpsAdapterBean.mCommentAdapterBean.typeOf == CommentAdapterBean.TYPE_OF_SDR_COMMENT) {
						cpsAdapterBeans.add(cpsAdapterBean);
					}
				} else {
					cpsAdapterBeans.add(cpsAdapterBean);
				}
			} else if (cpsAdapterBean.mPraiseAdapterBean != null) {
				if (PraiseAdapterBean.isValidBean(cpsAdapterBean.mPraiseAdapterBean)) {
					cpsAdapterBeans.add(cpsAdapterBean);
				}
			}
		}
		return cpsAdapterBeans;
	}

}
