/*
 * Turns a click in a share dialog into a call on the activity's share tools. A set...Share method
 * picks a content kind and stores its fields. onClick then switches on that kind and on the
 * clicked item index to choose the channel. Indexes 0 to 5 mean WeChat chat, WeChat Moments, QQ,
 * Qzone, Weibo and the feed for every kind except video, which uses 6 for another target instead
 * of the feed. For topics shown in a promotion dialog, the public listeners report the outcome.
 * After any click, the dismiss listener runs if one is set.
 */
package com.quadavik.app.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.quadavik.event.BooleanPairEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.client.android.dialog.PromotionProductDialog;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.ProductDetailActivity;
import com.bellatro.client.android.entity.connect.WeiboConnect;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.CallbackProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * -1 matches no mode, so a click before any setter only runs the dismiss listener.
     */
    private int mode = -1;

    private AbstractBaseActivity activity;
    private Activity hostActivity;
    /**
     * Shared by all modes. Each setter overwrites only its own mode's fields and leaves the others
     * as they were.
     */
    private String itemId;//id
    //product-------
    private String productName;//商品名称
    private double price;//商品价格
    private String productImage;//产品图片
    private String productLink;//商品详情链接
    //-------
    private String summary;//文章内容简要
    private String subject;//标题
    private String content;//内容
    /**
     * scene, ownerId and extra are passed unchanged to product, article and topic shares.
     */
    private int scene;
    private long ownerId;
    private String extra;

    //message
    private String title;
    private String description;
    private String imageUrl;
    private String linkUrl;

    /**
     * Called with a null view after each click, so it must not use its argument.
     */
    private View.OnClickListener dismissListener;

    /**
     * activity supplies the share tools, user, helper and strings; hostActivity is used only to
     * clear the Weibo connection after a Weibo error.
     */
    public ShareDialogClickListener(AbstractBaseActivity activity, Activity hostActivity) {
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    /**
     * Every setter returns this for chaining, and the last mode setter called decides what onClick
     * shares.
     */
    public ShareDialogClickListener setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public ShareDialogClickListener setWebShare(String itemId) {
        this.mode = MODE_WEB;
        this.itemId = itemId;
        return this;
    }

    public ShareDialogClickListener setProductShare(String itemId,
                                                    String productName,
                                                    double price,
                                                    String productImage,
                                                    String productLink,
                                                    int scene,
                                                    long ownerId,
                                                    String extra) {
        this.mode = MODE_PRODUCT;
        this.itemId = itemId;
        this.productName = productName;
        this.price = price;
        this.productImage = productImage;
        this.productLink = productLink;
        this.scene = scene;
        this.ownerId = ownerId;
        this.extra = extra;
        return this;
    }

    public ShareDialogClickListener setArticleShare(String itemId,
                                                    String summary,
                                                    int scene,
                                                    long ownerId,
                                                    String extra) {
        this.mode = MODE_ARTICLE;
        this.itemId = itemId;
        this.summary = summary;
        this.scene = scene;
        this.ownerId = ownerId;
        this.extra = extra;
        return this;
    }

    public ShareDialogClickListener setTopicShare(String itemId,
                                                  String subject,
                                                  String content,
                                                  int scene,
                                                  long ownerId,
                                                  String extra) {
        this.mode = MODE_TOPIC;
        this.itemId = itemId;
        this.subject = subject;
        this.content = content;
        this.scene = scene;
        this.ownerId = ownerId;
        this.extra = extra;
        return this;
    }

    /**
     * Message shares carry their own title, description, image and link, and no scene, owner or
     * extra.
     */
    public ShareDialogClickListener setMessageShare(String itemId,
                                                    String title,
                                                    String description,
                                                    String imageUrl,
                                                    String linkUrl) {
        this.mode = MODE_MESSAGE;
        this.itemId = itemId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        return this;
    }

    /**
     * Looked up on each call. Article shares to WeChat, Moments, QQ and Qzone read its
     * chineseName, so those paths need a current user.
     */
    public User getUser() {
        return activity.getCurrentUser();
    }

    /**
     * Image and web shares send only the id to the share tools.
     */
    public ShareDialogClickListener setImageShare(String id) {
        this.mode = MODE_IMAGE;
        this.itemId = id;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The outer switch picks the content kind and the inner one maps the list index to a
        // channel. An index with no case shares nothing but still reaches the dismiss step.
        switch (mode) {
            case MODE_WEB:
                switch (which) {
                    case 0:
                        activity.getThirdPartShareTools().shareWebToWechat(itemId);
                        break;
                    case 1:
                        activity.getThirdPartShareTools().shareWebToWechatMoments(itemId);
                        break;
                    case 2:
                        activity.getThirdPartShareTools().shareWebToQQ(itemId, null);
                        break;
                    case 3:
                        activity.getThirdPartShareTools().shareWebToQzone(itemId, null);
                        break;
                    case 4:
                        // The null listener is cast to a fixed type so the call binds to the
                        // method taking that listener type; no outcome is reported for plain
                        // shares.
                        activity.getThirdPartShareTools().shareWebToWeibo(itemId, (RequestListener) null);
                        break;
                    case 5:
                        activity.getThirdPartShareTools().shareWebToFeed(itemId, (LoadCallback) null);
                        break;
                }
                break;
            case MODE_PRODUCT:
                switch (which) {
                    case 0:
                        activity.getThirdPartShareTools().shareProductToWechat(itemId, productName, price, productImage, productLink, scene, extra, ownerId);
                        break;
                    case 1:
                        // Unlike the WeChat, QQ and Qzone calls, the Moments, Weibo and feed calls
                        // receive no product link.
                        activity.getThirdPartShareTools().shareProductToWechatMoments(itemId, productName, price, productImage, scene, extra, ownerId);
                        break;
                    case 2:
                        activity.getThirdPartShareTools().shareProductToQQ(itemId, productName, price, productImage, productLink, scene, extra, ownerId, null);
                        break;
                    case 3:
                        activity.getThirdPartShareTools().shareProductToQzone(itemId, productName, price, productImage, productLink, scene, extra, ownerId, null);
                        break;
                    case 4:
                        activity.getThirdPartShareTools().shareProductToWeibo(itemId, productName, price, productImage, scene, null, extra, ownerId, null);
                        break;
                    case 5:
                        activity.getThirdPartShareTools().shareProductToFeed(itemId, productName, price, productImage, scene, extra, ownerId, null);
                        break;
                }
                break;
            case MODE_ARTICLE:
                switch (which) {
                    case 0:
                        activity.getThirdPartShareTools().shareArticleToWechat(itemId, getUser().chineseName, summary, scene, extra, ownerId);
                        break;
                    case 1:
                        activity.getThirdPartShareTools().shareArticleToWechatMoments(itemId, getUser().chineseName, summary, scene, extra, ownerId);
                        break;
                    case 2:
                        activity.getThirdPartShareTools().shareArticleToQQ(itemId, getUser().chineseName, summary, scene, extra, ownerId, null);
                        break;
                    case 3:
                        activity.getThirdPartShareTools().shareArticleToQzone(itemId, getUser().chineseName, summary, scene, extra, ownerId, null);
                        break;
                    case 4:
                        activity.getThirdPartShareTools().shareArticleToWeibo(itemId, summary, scene, null, extra, ownerId, null);
                        break;
                    case 5:
                        activity.getThirdPartShareTools().shareArticleToFeed(itemId, summary, scene, extra, ownerId, null);
                        break;
                }
                break;
            case MODE_TOPIC:
                switch (which) {
                    case 0:
                        // In a promotion dialog, WeChat and Moments use the promote calls with no
                        // result listener. For WeChat the product page's promotion state is set to
                        // false right away; Moments leaves it unchanged.
                        if (dialog instanceof PromotionProductDialog) {
                            activity.getThirdPartShareTools().promoteTopicToWechat(itemId, subject, content, scene, extra, ownerId);
                            if (activity instanceof ProductDetailActivity) {
                                ((ProductDetailActivity) activity).updatePromotionState(false);
                            }
                        } else {
                            activity.getThirdPartShareTools().shareTopicToWechat(itemId, subject, content, scene, extra, ownerId);
                        }
                        break;
                    case 1:
                        if (dialog instanceof PromotionProductDialog) {
                            activity.getThirdPartShareTools().promoteTopicToWechatMoments(itemId, subject, content, scene, extra, ownerId);
                        } else {
                            activity.getThirdPartShareTools().shareTopicToWechatMoments(itemId, subject, content, scene, extra, ownerId);
                        }
                        break;
                    case 2:
                        if (dialog instanceof PromotionProductDialog) {
                            // When promoting, QQ, Qzone, Weibo and the feed get the public result
                            // listeners, which report the outcome later; plain shares pass null.
                            activity.getThirdPartShareTools().shareTopicToQQ(itemId, subject, content, scene, extra, ownerId, qqListener);
                        } else {
                            activity.getThirdPartShareTools().shareTopicToQQ(itemId, subject, content, scene, extra, ownerId, null);
                        }
                        break;
                    case 3:
                        if (dialog instanceof PromotionProductDialog) {
                            activity.getThirdPartShareTools().shareTopicToQzone(itemId, subject, content, scene, extra, ownerId, qqListener);
                        } else {
                            activity.getThirdPartShareTools().shareTopicToQzone(itemId, subject, content, scene, extra, ownerId, null);
                        }
                        break;
                    case 4:
                        if (dialog instanceof PromotionProductDialog) {
                            activity.getThirdPartShareTools().shareTopicToWeibo(itemId, subject, scene, null, extra, ownerId, weiboListener);
                        } else {
                            activity.getThirdPartShareTools().shareTopicToWeibo(itemId, subject, scene, null, extra, ownerId, null);
                        }
                        break;
                    case 5:
                        if (dialog instanceof PromotionProductDialog) {
                            activity.getThirdPartShareTools().shareTopicToFeed(itemId, subject, scene, extra, ownerId, jsonListener);
                        } else {
                            activity.getThirdPartShareTools().shareTopicToFeed(itemId, subject, scene, extra, ownerId, null);
                        }
                        break;
                }
                break;
            case MODE_IMAGE:
                switch (which) {
                    case 0:
                        activity.getThirdPartShareTools().shareImageToWechat(itemId);
                        break;
                    case 1:
                        activity.getThirdPartShareTools().shareImageToWechatMoments(itemId);
                        break;
                    case 2:
                        activity.getThirdPartShareTools().shareImageToQQ(itemId, (IUiListener) null);
                        break;
                    case 3:
                        activity.getThirdPartShareTools().shareImageToQzone(itemId, (IUiListener) null);
                        break;
                    case 4:
                        activity.getThirdPartShareTools().shareImageToWeibo(itemId, (RequestListener) null);
                        break;
                    case 5:
                        activity.getThirdPartShareTools().shareImageToFeed(itemId, (LoadCallback) null);
                        break;
                }
                break;
            case MODE_MESSAGE:
                switch (which) {
                    case 0:
                        activity.getThirdPartShareTools().shareMessageToWechat(itemId, title, description, imageUrl, linkUrl);
                        break;
                    case 1:
                        activity.getThirdPartShareTools().shareMessageToWechatMoments(itemId, title, description, imageUrl, linkUrl);
                        break;
                    case 2:
                        activity.getThirdPartShareTools().shareMessageToQQ(itemId, title, description, imageUrl, linkUrl, null);
                        break;
                    case 3:
                        activity.getThirdPartShareTools().shareMessageToQzone(itemId, title, description, imageUrl, linkUrl, null);
                        break;
                    case 4:
                        activity.getThirdPartShareTools().shareMessageToWeibo(itemId, imageUrl, linkUrl, (Bitmap) null, title, (RequestListener) null);
                        break;
                    case 5:
                        activity.getThirdPartShareTools().shareMessageToFeed(itemId, title, description, imageUrl, linkUrl, (LoadCallback) null);
                        break;
                }
                break;
            // Video has no case 5; index 6 goes to the share for another target.
            case MODE_VIDEO:
                switch (which) {
                    case 0:
                        activity.getThirdPartShareTools().shareVideoToWechat(itemId);
                        break;
                    case 1:
                        activity.getThirdPartShareTools().shareVideoToWechatMoments(itemId);
                        break;
                    case 2:
                        activity.getThirdPartShareTools().shareVideoToQQ(itemId, null);
                        break;
                    case 3:
                        activity.getThirdPartShareTools().shareVideoToQzone(itemId, null);
                        break;
                    case 4:
                        activity.getThirdPartShareTools().shareVideoToWeibo(itemId, (RequestListener) null);
                        break;
                    case 6:
                        activity.getThirdPartShareTools().shareVideoToOthers(itemId);
                        break;
                }
                break;
        }
        // Runs after every click, whatever the mode and index.
        if (dismissListener != null) {
            dismissListener.onClick(null);
        }
    }

    /**
     * Mode codes are distinct values from 0 to 6 used here as switch labels; the starting value -1
     * lies outside them.
     */
    public final static int MODE_WEB = 3;
    public final static int MODE_IMAGE = 4;
    public final static int MODE_PRODUCT = 1;
    public final static int MODE_ARTICLE = 0;
    public final static int MODE_VIDEO = 5;
    public final static int MODE_TOPIC = 2;
    public final static int MODE_MESSAGE = 6;

    /**
     * On completion, shows the success toast, posts BooleanPairEvent(false, true) and sets a
     * product page's promotion state to false. Errors and cancels both show the failure toast and
     * change nothing else.
     */
    public final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            activity.getActivityHelper().showToast(R.string.text_promotion_success);
            EventBus.getDefault().post(new BooleanPairEvent(false, true));
            if (activity instanceof ProductDetailActivity) {
                ((ProductDetailActivity)activity).updatePromotionState(false);
            }
        }

        @Override
        public void onError(UiError uiError) {
            activity.getActivityHelper().showToast(R.string.text_promotion_failure);
        }

        @Override
        public void onCancel() {
            activity.getActivityHelper().showToast(R.string.text_promotion_failure);
        }
    };

    public final RequestListener weiboListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            long id;
            try {
                // A reply with a positive "id" counts as success. A missing id reads as 0 and
                // unparsable JSON sets it to 0, and both lead to the failure toast.
                id = JSONUtils.getLong(NBSJSONObjectInstrumentation.init(response), "id", 0L);
            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
                id = 0;
            }
            // The toast text uses the same id test that gates the event and state update below.
            activity.getActivityHelper().showToastText(id > 0 ? activity.getString(R.string.text_promotion_success) : activity.getString(R.string.text_promotion_failure));
            if (id > 0) {
                EventBus.getDefault().post(new BooleanPairEvent(false, true));
                if (activity instanceof ProductDetailActivity) {
                    ((ProductDetailActivity) activity).updatePromotionState(false);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException weiboException) {
            try {
                // The exception message is parsed as JSON. An error_code from 21314 to 21327
                // inclusive clears the stored Weibo connection for the current user, and a message
                // that is not JSON is only logged. The failure toast follows in every case.
                JSONObject errspJsonObject = NBSJSONObjectInstrumentation.init(weiboException.getMessage());
                int errorCode = JSONUtils.getInt(errspJsonObject, "error_code", 0);
                if (errorCode >= 21314 && errorCode <= 21327) {
                    WeiboConnect.clear(hostActivity, activity.getCurrentUser().uid);
                }
            } catch (JSONException e) {
                LogUtils.printStackTrace(weiboException);
            }
            activity.getActivityHelper().showToastText(activity.getString(R.string.text_promotion_failure));
        }
    };

    /**
     * Handles feed promotion results. Only a StatusCode of exactly 201 counts as success, a
     * missing code reads as 0 and fails, and onError always shows the failure toast.
     */
    public final LoadCallback<JSONObject> jsonListener = new CallbackProxy<JSONObject>() {

        @Override
        public void onError(Exception exception) {
            activity.getActivityHelper().showToastText(activity.getString(R.string.text_promotion_failure));
        }

        @Override
        public void onFinish(JSONObject result, LoadCallback.CacheOptions options) throws Exception {
            int statusCode = JSONUtils.getInt(result, "StatusCode", 0);
            // showToast takes a string resource id here, while the other listeners' showToastText
            // calls take text already resolved with getString.
            activity.getActivityHelper().showToast(statusCode == 201 ? R.string.text_promotion_success : R.string.text_promotion_failure);
            if (statusCode == 201) {
                EventBus.getDefault().post(new BooleanPairEvent(false, true));
                if (activity instanceof ProductDetailActivity) {
                    ((ProductDetailActivity) activity).updatePromotionState(false);
                }
            }
        }
    };
}
