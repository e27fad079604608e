package com.bellatro.client.android.cache;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quadavik.R;
import com.bellatro.client.android.adapter.FriendListAdapter;
import com.bellatro.android.http.HttpException;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.dialog.LoadingDialog;
import com.bellatro.client.android.jmessage.chat.errors.ApiResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Shared UI work of one activity: loading dialogs, toasts and error display, the keyboard, and the
 * listeners that screens hand to their rows and buttons. activity is the activity that owns this
 * helper; hostActivity is the one that shows it (its group parent when it is embedded).
 */
public class ActivityHelper {

	/** Closes the dialog whose button was pressed. */
	public static final DialogInterface.OnClickListener CANCEL_LISTENER = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	};

	public static final DialogInterface.OnClickListener DISMISS_LISTENER = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	public static final DialogInterface.OnClickListener OK_LISTENER = DISMISS_LISTENER;

	public static final DialogInterface.OnClickListener CANCEL_CLICK_LISTENER = CANCEL_LISTENER;

	public static final DialogInterface.OnClickListener DEFAULT_DIALOG_CLICK_LISTENER = DISMISS_LISTENER;

	/** Opens the tapped row's user profile or product, by the type of the row's item. */
	public final android.widget.AdapterView.OnItemClickListener itemClickListener = new android.widget.AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			Object item = parent.getItemAtPosition(position);
			if (item instanceof android.database.Cursor) {
				item = FriendListAdapter.beanFromCursor((android.database.Cursor) item);
			}
			if (item instanceof com.bellatro.client.android.adapterbean.UserAdapterBean) {
				activity.startActivity(new Intent(activity, com.quadavik.UserProfileActivity.class).putExtra("extra_uid",
						((com.bellatro.client.android.adapterbean.UserAdapterBean) item).mUid));
			} else if (item instanceof com.bellatro.client.android.adapterbean.ProductAdapterBean) {
				com.bellatro.client.android.adapterbean.ProductAdapterBean product = (com.bellatro.client.android.adapterbean.ProductAdapterBean) item;
				activity.startActivity(new Intent(activity, com.bellatro.client.android.app.ProductDetailActivity.class)
						.putExtra("extra_friendUid", product.mUid).putExtra("extra_productId", product.mId)
						.putExtra("extra_industryUnionCode", product.mPersonIUCode));
			} else if (item instanceof com.bellatro.client.android.adapterbean.IndustryNewsAdapterBean
					&& ((com.bellatro.client.android.adapterbean.IndustryNewsAdapterBean) item).contentid > 0) {
				// An industry news row opens its article, in the industry the list was answered for.
				com.bellatro.client.android.adapterbean.IndustryNewsAdapterBean news = (com.bellatro.client.android.adapterbean.IndustryNewsAdapterBean) item;
				activity.startActivity(new Intent(activity, com.bellatro.client.android.news.WebNewsActivity.class)
						.putExtra("extra_industyId", ((com.quadavik.app.timeline.AbstractIndustryNewsTimeLineActivity) activity).industryId)
						.putExtra("extra_siteId", news.webSitId).putExtra("extra_newsId", news.contentid));
			}
		}
	};

	/** Where the downloaded upgrade is recorded (downloadId, version, upgradeUrl, upgradeMessage). */
	private static final String PREFS_UPGRADE = "version_upgrade_infos";

	/** Where the time of a postponed upgrade is kept (next_time). */
	private static final String PREFS_UPGRADE_NEXT_TIME = "_upgrade_next_time";

	public final Activity activity;

	public final Activity hostActivity;

	public final Handler handler = new Handler();

	private LoadingDialog loadingDialog;

	/** Class of the feedback screen, the news module's. */
	private static final String FEEDBACK_ACTIVITY = "com.bellatro.client.android.news.FeedbackActivity";

	/** Opens the feedback screen. */
	public final View.OnClickListener feedbackListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			startActivity(new Intent().setClassName(activity, FEEDBACK_ACTIVITY));
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** Dials the customer service hotline. */
	public final View.OnClickListener callClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			callPhone(activity.getString(R.string.text_customer_service_phone_number));
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** Class of the web page screen. */
	private static final String WEB_CONTENT_ACTIVITY = "com.quadavik.WebContentActivity";

	/** Class of the user profile screen. */
	private static final String USER_PROFILE_ACTIVITY = "com.quadavik.UserProfileActivity";

	/** Opens the page in the view's tag_link in the web page screen. */
	public final View.OnClickListener linkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			String url = StringUtils.getString(v.getTag(R.id.tag_link), null);
			if (StringUtils.isNotEmpty(url)) {
				Intent intent = new Intent().setClassName(activity, WEB_CONTENT_ACTIVITY);
				intent.putExtra("extra_url", url);
				startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** Opens the profile of the user in the view's tag_user_uid. */
	public final View.OnClickListener openUserInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Object uid = v.getTag(R.id.tag_user_uid);
			if (uid instanceof Number && ((Number) uid).longValue() > 0) {
				Intent intent = new Intent().setClassName(activity, USER_PROFILE_ACTIVITY);
				intent.putExtra("extra_uid", ((Number) uid).longValue());
				startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** What a row's avatar does: opens that user's profile. */
	public final View.OnClickListener defaultClickListener = openUserInfoListener;

	public final View.OnClickListener userAvatarClickListener = openUserInfoListener;

	/** Opens the friend invitation of the group in the view's tag_group_id. */
	public final View.OnClickListener addGroupMemberClickListener = new GroupScreenClickListener(
			"com.bellatro.client.android.jmessage.chat.app.group.InviteGroupMemberListActivity");

	/** Opens the member removal of the group in the view's tag_group_id. */
	public final View.OnClickListener removeGroupMemberClickListener = new GroupScreenClickListener(
			"com.bellatro.client.android.jmessage.chat.app.group.RemoveGroupMemberListActivity");

	/** Opens the product in the view's tag_id. */
	public final View.OnClickListener openProductClickListener = new IdScreenClickListener(
			"com.bellatro.client.android.app.ProductDetailActivity", R.id.tag_id, "extra_productId");

	/** Opens the user's own purchase in the view's tag_purchase_id, with the bids made on it. */
	public final View.OnClickListener onPurchaseBidClickListener = new IdScreenClickListener(
			"com.quadavik.app.purchase.MyPurchaseDetailActivity", R.id.tag_purchase_id, "extra_purchaseId");

	/*
	 * The next two open screens that are not in this tree (recommended users and purchases of a
	 * chat card); until those exist, a click does nothing.
	 */
	public final View.OnClickListener onRecommendUsersClickListener = null;

	public final View.OnClickListener onRecommendPurchasesClickListener = null;

	/** Opens the article of a news card, whose JSON (industryId, siteId, plateId, newsId) is the view's tag_data. */
	public final View.OnClickListener openNewsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			org.json.JSONObject card = (org.json.JSONObject) v.getTag(R.id.tag_data);
			activity.startActivity(new Intent(activity, com.bellatro.client.android.news.WebNewsActivity.class)
					.putExtra("extra_industyId", card.optInt("industryId")).putExtra("extra_siteId", card.optInt("siteId"))
					.putExtra("extra_plateId", card.optInt("plateId")).putExtra("extra_newsId", card.optInt("newsId")));
		}
	};

	/** Starts a screen with the int id of the clicked view's tag as its one extra. */
	private final class IdScreenClickListener implements View.OnClickListener {
		private final String activityClassName;
		private final int tagKey;
		private final String extraName;

		IdScreenClickListener(String activityClassName, int tagKey, String extraName) {
			this.activityClassName = activityClassName;
			this.tagKey = tagKey;
			this.extraName = extraName;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Object id = v.getTag(tagKey);
			if (id instanceof Number && ((Number) id).intValue() > 0) {
				Intent intent = new Intent().setClassName(activity, activityClassName);
				intent.putExtra(extraName, ((Number) id).intValue());
				startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	/** Starts a group screen with the group id of the clicked view's tag_group_id. */
	private final class GroupScreenClickListener implements View.OnClickListener {
		private final String activityClassName;

		GroupScreenClickListener(String activityClassName) {
			this.activityClassName = activityClassName;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Object groupId = v.getTag(R.id.tag_group_id);
			if (groupId instanceof Number && ((Number) groupId).longValue() > 0) {
				Intent intent = new Intent().setClassName(activity, activityClassName);
				intent.putExtra("extra_longGroupId", ((Number) groupId).longValue());
				startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	/** The owning activity, whose list is redrawn when the host is not a list. */
	public final Activity fallbackHost;

	/** The account whose validation code was last accepted. */
	public String verifiedAccount;

	/** The contact-limit dialog while it is shown. */
	android.app.Dialog contactLimitDialog;

	/** Sends a card exchange (add friend) request for the user in the clicked view's tags. */
	public final View.OnClickListener cardExchangeClickListener = new AddFriendClickListener(this);

	/** A row's add-friend button; the same as cardExchangeClickListener. */
	public final View.OnClickListener userClickListener = cardExchangeClickListener;

	/** A members-only row button (rows of users with a negative uid): non-members get the VIP prompt. */
	public final View.OnClickListener membersCheckClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (getUserService().member == 0) {
				new com.bellatro.client.android.dialog.VipPopDialog(ActivityHelper.this, activity).show();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * A hidden user's row button (uid below -1), which the user lists take as an invitation to
	 * membership: the same button and listener as membersCheckClickListener.
	 */
	public final View.OnClickListener inviteClickListener = membersCheckClickListener;

	/** The business-card event banner of a user list: opens the user's name cards. */
	public final View.OnClickListener businessCardClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			startActivity(new Intent(activity, com.quadavik.NameCardListActivity.class));
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** The banner's button under its short name: businessCardClickListener. */
	public final View.OnClickListener cardClickListener = businessCardClickListener;

	/** A user row: opens that user's profile, as itemClickListener does for user rows. */
	public final android.widget.AdapterView.OnItemClickListener userItemClickListener = itemClickListener;

	/** Long-pressing a friend row offers to delete that friend. */
	public final android.widget.AdapterView.OnItemLongClickListener userLongClickListener = new UserLongClickListener(this);

	/** Opens what a comment notification row is about. */
	public final android.widget.AdapterView.OnItemClickListener commentItemClickListener = new CommentItemClickListener(this);

	public ActivityHelper(Activity activity, Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity != null ? hostActivity : activity;
		this.fallbackHost = activity;
	}

	public Activity getActivity() {
		return this.activity;
	}

	/** The context dialogs are shown in. */
	public Context getContext() {
		return this.hostActivity;
	}

	public void startActivity(Intent intent) {
		this.activity.startActivity(intent);
	}

	public com.bellatro.client.android.service.BellatroApiService getAppService() {
		return com.bellatro.client.android.service.BellatroApiService.getInstance(this.activity.getApplicationContext());
	}

	public com.bellatro.client.android.service.User getCurrentUser() {
		return this.getAppService().getUser();
	}

	/** Request code of the last startCamera or startGallery; -1 before any. */
	public int photoRequestCode = -1;

	public void copyToClipboard(String text) {
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
		this.showToast(R.string.text_copied);
	}

	/**
	 * Offers the given red packets to open: HongBaoOpenDialog opens them and shows their income
	 * detail.
	 */
	public void openIncomeRedPackageDetailTaskMessageActivity(java.util.ArrayList<Integer> incomeIds, String productName) {
		new com.bellatro.client.android.dialog.HongBaoOpenDialog(this, this.getContext()).setPromoteIds(incomeIds).setProductName(productName).show();
	}

	/** Opens the red packets of the given deal records (see openIncomeRedPackageDetailTaskMessageActivity). */
	public void openHongbao(java.util.List<Integer> orderIds, String productName) {
		this.openIncomeRedPackageDetailTaskMessageActivity(new java.util.ArrayList<Integer>(orderIds), productName);
	}

	/** Clears the given input fields. */
	public static void initEditTexts(android.widget.EditText[] editTexts) {
		for (android.widget.EditText editText : editTexts) {
			editText.setText("");
		}
	}

	/**
	 * Takes a photo with the camera app; the activity gets the picture in processCropPhoto. A
	 * width or height of 0 keeps the camera's size.
	 */
	public void startCamera(int requestCode, int width, int height) {
		this.photoRequestCode = requestCode;
		try {
			this.activity.startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
		} catch (ActivityNotFoundException e) {
			LogUtils.printStackTrace(e);
		}
	}

	/**
	 * Picks up to maxCount pictures from the gallery; the activity gets their paths in
	 * processGalleryPhotos.
	 */
	public void startGallery(int requestCode, int maxCount, boolean showOriginal) {
		this.photoRequestCode = requestCode;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
		try {
			this.activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			LogUtils.printStackTrace(e);
		}
	}

	// ---------------------------------------------------------------- timeline and list rows

	/** Class of the timeline item detail (with its comments). */
	private static final String TREND_COMMENT_DETAIL_ACTIVITY = "com.quadavik.TrendCommentDetailActivity";

	/** Class of the full-screen picture viewer. */
	private static final String LOOK_IMAGE_ACTIVITY = "com.quadavik.LookImageActivity";

	/** Opens the detail of the timeline item in the view's tag_bean. */
	public final View.OnClickListener timelineClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Object bean = v.getTag(R.id.tag_bean);
			if (bean instanceof com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean) {
				showTimelineOptions(v, (com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean) bean, false);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** The quoted part of a spread row opens the same detail. */
	public final View.OnClickListener timelineSpreadClickListener = timelineClickListener;

	/** A special topic's header opens its tag_link. */
	public final View.OnClickListener specialClickListener = linkClickListener;

	/** Shows the picture in the view's tag_uri full screen. */
	public final View.OnClickListener imageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			String url = StringUtils.getString(v.getTag(R.id.tag_uri), null);
			if (StringUtils.isNotEmpty(url)) {
				startActivity(new Intent().setClassName(activity, LOOK_IMAGE_ACTIVITY).putExtra("extra_imageUrl", url));
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** Shows the picture in the view's tag_uri with the others of its tag_array. */
	public final View.OnClickListener imageGalleryClickListener = new View.OnClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			String url = StringUtils.getString(v.getTag(R.id.tag_uri), null);
			Object urls = v.getTag(R.id.tag_array);
			if (StringUtils.isNotEmpty(url)) {
				Intent intent = new Intent().setClassName(activity, LOOK_IMAGE_ACTIVITY).putExtra("extra_imageUrl", url);
				if (urls instanceof java.util.ArrayList) {
					intent.putStringArrayListExtra("extra_imageUrlArray", (java.util.ArrayList<String>) urls);
				}
				startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * Agrees to (tag_boolean true) or refuses the group application of the UserAdapterBean in the
	 * view's tag_bean, then redraws the list the row is in.
	 */
	public final View.OnClickListener groupApplyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Object tag = v.getTag(R.id.tag_bean);
			if (tag instanceof com.bellatro.client.android.adapterbean.UserAdapterBean) {
				final com.bellatro.client.android.adapterbean.UserAdapterBean bean = (com.bellatro.client.android.adapterbean.UserAdapterBean) tag;
				final boolean agree = Boolean.TRUE.equals(v.getTag(R.id.tag_boolean));
				com.bellatro.client.android.service.User user = getCurrentUser();
				getAppService().auditGroupApply(bean.mApplyId, agree ? 1 : 2, user.chineseName, user.company,
						new com.bellatro.client.android.service.CallbackProxy<ApiResponse>() {
							@Override
							public void onFinish(final ApiResponse response, com.bellatro.client.android.service.LoadCallback.CacheOptions options) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										if (response.isSuccess()) {
											bean.mApplyStatus = agree ? 1 : 2;
											for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
												if (p instanceof android.widget.AbsListView) {
													((android.widget.AbsListView) p).invalidateViews();
													break;
												}
											}
										} else {
											showResponseError(response, R.string.text_operate_failure);
										}
									}
								});
							}

							@Override
							public void onError(final Exception e) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										showError(e);
									}
								});
							}
						});
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/** Opens the detail of a timeline item, where all its comments are listed. */
	public void showTimelineOptions(View view, com.bellatro.client.android.adapterbean.timeline.TimelineAdapterBean bean, boolean sdrComments) {
		Intent intent = new Intent().setClassName(activity, TREND_COMMENT_DETAIL_ACTIVITY);
		intent.putExtra("extra_Id", bean.mId);
		if (bean.getSubBean() != null) {
			intent.putExtra("extra_UID", bean.getSubBean().uid);
		}
		intent.putExtra("extra_isSDRComments", sdrComments);
		startActivity(intent);
	}

	/** Shows a row's text. */
	public void setContentText(Context context, android.widget.TextView textView, String text) {
		textView.setText(text);
	}

	public void showSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Makes the inputs focusable by touch and focuses the first one. */
	public static void focusInputs(android.widget.EditText[] inputs) {
		for (android.widget.EditText input : inputs) {
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
		}
		if (inputs.length > 0) {
			inputs[0].requestFocus();
		}
	}

	// ---------------------------------------------------------------- loading

	public void showLoading() {
		this.showProgressDialog((String) null);
	}

	public void showLoading(int messageId) {
		this.showProgressDialog(messageId);
	}

	public void hideLoading() {
		this.dismissProgressDialog();
	}

	public void dismissLoading() {
		this.dismissProgressDialog();
	}

	public void showLoadingDialog() {
		this.showLoading();
	}

	public void showLoadingMessage(int messageId) {
		showLoadingDialog(messageId);
	}

	public void showLoadingDialog(int messageId) {
		this.showProgressDialog(messageId);
	}

	public void dismissLoadingDialog() {
		this.dismissProgressDialog();
	}

	public void showProgressDialog(int messageId) {
		this.showProgressDialog(this.activity.getString(messageId));
	}

	/**
	 * One loading dialog at a time: a new one replaces the open one. Safe from any thread.
	 */
	public void showProgressDialog(final String message) {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (hostActivity.isFinishing()) {
					return;
				}
				loadingDialog = LoadingDialog.show(hostActivity);
				loadingDialog.setMessage(message);
				loadingDialog.setCancelable(false);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
			}
		});
	}

	public void dismissProgressDialog() {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (Exception e) {
						LogUtils.printStackTrace(e);
					}
				}
				loadingDialog = null;
			}
		});
	}

	// ---------------------------------------------------------------- messages

	public void showToast(int messageId) {
		this.showToast(this.activity.getString(messageId));
	}

	public void showToast(final String message) {
		if (StringUtils.isEmpty(message)) {
			return;
		}
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** A message the user confirms with OK. */
	public void showMessage(final String message) {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!hostActivity.isFinishing()) {
					new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(R.string.text_ok, OK_LISTENER).show();
				}
			}
		});
	}

	/** Closes the loading dialog and tells the user what failed. */
	public void showErrorMessage(String message) {
		this.dismissProgressDialog();
		this.showToast(message);
	}

	/** The server's message, or the given text when the answer has none. */
	public void showErrorMessage(ApiResponse response, String defaultMessage) {
		this.showErrorMessage(response != null && StringUtils.isNotEmpty(response.message) ? response.message : defaultMessage);
	}

	public void showErrorMessage(ApiResponse response, int defaultMessageId) {
		this.showErrorMessage(response, this.activity.getString(defaultMessageId));
	}

	/** Shows the server's message of a finished request, or the given text when it has none. */
	public void showResponseMessage(ApiResponse response, int defaultMessageId) {
		this.showMessage(response != null && StringUtils.isNotEmpty(response.message) ? response.message : this.activity.getString(defaultMessageId));
	}

	public void showError(ApiResponse response, String defaultMessage) {
		this.showErrorMessage(response, defaultMessage);
	}

	/**
	 * Closes the loading dialog; an HTTP failure is told to the user, anything else only logged.
	 */
	public void showError(Exception e) {
		this.dismissProgressDialog();
		if (e == null) {
			return;
		}
		LogUtils.printStackTrace(e);
		if (e instanceof HttpException) {
			this.showToast(R.string.error_message_http);
		}
	}

	public void handleException(Exception e) {
		this.showError(e);
	}

	public void handleError(Exception e) {
		this.showError(e);
	}

	/** Same as showError(Exception). */
	public void a(Exception e) {
		this.showError(e);
	}

	/** Same as showToast(String). */
	public void j(String message) {
		this.showToast(message);
	}

	// ---------------------------------------------------------------- views

	public void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Moves a list's head view between its place in the list (inList) and the top of the list's
	 * parent, where it stays pinned while the list scrolls past it. The holder keeps the head's
	 * height meanwhile, so the rows do not jump.
	 */
	public void updateStickyHeadView(FrameLayout holder, ViewGroup pinnedParent, View headView, boolean inList) {
		ViewGroup target = inList ? holder : pinnedParent;
		if (headView.getParent() == target) {
			return;
		}
		if (headView.getParent() != null) {
			((ViewGroup) headView.getParent()).removeView(headView);
		}
		if (inList) {
			holder.setMinimumHeight(0);
			holder.addView(headView);
		} else {
			holder.setMinimumHeight(holder.getHeight());
			pinnedParent.addView(headView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	// ---------------------------------------------------------------- system

	/** A view laid over the screen; activities clear it when destroyed. */
	private View overlayView;

	public void setOverlayView(View view) {
		this.overlayView = view;
	}

	/** Shows a text toast; the same as showToast(String). */
	public void showToastText(String message) {
		showToast(message);
	}

	/** Shows the message of a server message code, when the code has one. */
	public void handleMessageCode(int messageCode) {
		String message = com.bellatro.client.android.entity.ErrorCode.getMessage(messageCode);
		if (message != null && message.length() > 0) {
			showToast(message);
		}
	}

	/** Hides the soft keyboard of the view that has the focus, if any. */
	public void hideKeyBoard() {
		View focus = this.activity.getCurrentFocus();
		if (focus != null) {
			hideSoftInput(focus);
		}
	}

	public void hideSoftInput(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** The system's network settings, for when there is no connection. */
	public Intent getSettingsIntent() {
		return new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	}

	public void callPhone(String number) {
		try {
			this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		} catch (ActivityNotFoundException e) {
			LogUtils.printStackTrace(e);
		}
	}

	/**
	 * The installer of the given version when it has been downloaded already, else null.
	 */
	public Uri getDownloadUri(Activity context, float version) {
		return getUpgradeUri(context, version);
	}

	/** Opens the installer; false when nothing can open it. */
	public boolean tryOpenUri(Activity context, Uri uri) {
		return installApk(context, uri);
	}

	/**
	 * The user put off this version: the time is kept, as the download prompt does, with the
	 * version and its download URL.
	 */
	public void ignoreVersion(float version, String url) {
		this.activity.getSharedPreferences(PREFS_UPGRADE_NEXT_TIME, Context.MODE_PRIVATE).edit()
				.putLong("next_time", System.currentTimeMillis())
				.putFloat("version", version)
				.putString("upgradeUrl", url)
				.commit();
	}

	/**
	 * The file the download manager fetched for this version, or null when the recorded download
	 * is of another version or not complete.
	 */
	public static Uri getUpgradeUri(Context context, float version) {
		SharedPreferences preferences = context.getSharedPreferences(PREFS_UPGRADE, Context.MODE_PRIVATE);
		long downloadId = preferences.getLong("downloadId", 0);
		if (downloadId == 0 || preferences.getFloat("version", 0F) != version) {
			return null;
		}
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return downloadManager != null ? downloadManager.getUriForDownloadedFile(downloadId) : null;
	}

	/** Opens the package installer on the file; false when nothing can open it. */
	public static boolean installApk(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** "99+" above 99. */
	public static String formatUnreadCount(int count) {
		return count > 99 ? "99+" : String.valueOf(count);
	}

	// ---------------------------------------------------------------- account

	/** The signed-in user. */
	public com.bellatro.client.android.service.User getUserService() {
		return this.getCurrentUser();
	}

	/** The service friends are added and deleted through. */
	public com.bellatro.client.android.service.BellatroApiService getFriendService() {
		return this.getAppService();
	}

	/** Same as showError(Exception). */
	public void notifyError(Exception e) {
		this.showError(e);
	}

	/** Shows the Tips of a server's Message object. */
	public void handleMessageObject(org.json.JSONObject message) {
		this.showToast(com.bellatro.android.util.JSONUtils.getString(message, "Tips", null));
	}

	public void closeContactLimitDialog() {
		if (this.contactLimitDialog != null && this.contactLimitDialog.isShowing()) {
			this.contactLimitDialog.dismiss();
		}
		this.contactLimitDialog = null;
	}

	/** Class of the VIP membership screen. */
	private static final String VIP_ACTIVITY = "com.quadavik.app.me.vip.VipPayInfoActivity";

	public void openVipMemberPage() {
		startActivity(new Intent().setClassName(activity, VIP_ACTIVITY));
	}

	public void applyVip() {
		this.openVipMemberPage();
	}

	/** Whether the user's education list has this school already. */
	public boolean hasEducation(String schoolName) {
		String educations = this.getCurrentUser().educationArray;
		if (StringUtils.isEmpty(schoolName) || StringUtils.isEmpty(educations)) {
			return false;
		}
		try {
			org.json.JSONArray items = new org.json.JSONArray(educations);
			for (int i = 0; i < items.length(); i++) {
				org.json.JSONObject item = items.optJSONObject(i);
				if (item != null && schoolName.equals(item.optString("schoolName"))) {
					return true;
				}
			}
		} catch (org.json.JSONException e) {
			LogUtils.printStackTrace(e);
		}
		return false;
	}

	/** A send-code button: sends a validation code to the account typed in input, then asks for it. */
	public View.OnClickListener newValidateCodeClickListener(android.widget.Button button, android.widget.EditText input) {
		return new ValidateCodeClickListener(this, button, input);
	}

	/**
	 * The account is validated: its send-code button is switched off and the user is told so.
	 */
	public static void showCodeDialog(ActivityHelper helper, String account, android.widget.Button button) {
		if (button != null) {
			button.setEnabled(false);
		}
		helper.showMessage(helper.activity.getString(R.string.text_account_validated, account));
	}

	/** Takes a LinkedIn profile into the user's empty fields, then binds the account if asked. */
	public com.bellatro.client.android.service.LoadCallback<org.json.JSONObject> newLinkedInProfileCallback(com.bellatro.client.android.service.User user, boolean bindAccount) {
		return new LinkedInProfileCallback(this, user, bindAccount);
	}

	/** Takes the avatar and description of a Weibo user into the current user; postTask runs after. */
	public com.sina.weibo.sdk.net.RequestListener newWeiboUserInfoListener(Runnable postTask) {
		return new WeiboUserInfoListener(this, postTask);
	}

	// ---------------------------------------------------------------- pictures

	public void captureImage(int requestCode, int width, int height) {
		this.startCamera(requestCode, width, height);
	}

	public void pickImagesFromGallery(int requestCode, int maxCount, boolean showOriginal) {
		this.startGallery(requestCode, maxCount, showOriginal);
	}

	/** The picture in the file, or null when it can't be read. */
	public android.graphics.Bitmap loadBitmap(String path) {
		return android.graphics.BitmapFactory.decodeFile(path);
	}

	// ---------------------------------------------------------------- orders and cart

	/** A short tip from a string resource. */
	public void showTip(int messageId) {
		this.showToast(messageId);
	}

	/** A short tip. */
	public void showTipText(String message) {
		this.showToast(message);
	}

	/** The server's message of a failed request, or the given text when it has none. */
	public void showResponseError(ApiResponse response, int defaultMessageId) {
		this.showErrorMessage(response, defaultMessageId);
	}

	public void showException(Exception e) {
		this.showError(e);
	}

	/**
	 * Asks the server whether the user has a pay password; runs hasPassword when it has one
	 * ("exist" 1), else noPassword, both on the main thread. showLoading shows the loading dialog
	 * while asking.
	 */
	public void checkPayPassword(final boolean showLoading, final Runnable hasPassword, final Runnable noPassword) {
		if (showLoading) {
			this.showLoading();
		}
		com.bellatro.client.android.service.BellatroApiService.getInstance(this.activity.getApplicationContext()).checkPayPasswordExists(
				new com.bellatro.client.android.service.CallbackProxy<ApiResponse>() {
					@Override
					public void onFinish(ApiResponse response, com.bellatro.client.android.service.LoadCallback.CacheOptions options) throws Exception {
						if (showLoading) {
							hideLoading();
						}
						if (!response.isSuccess()) {
							showErrorMessage(response.message);
							return;
						}
						handler.post(response.data != null && response.data.optInt("exist") == 1 ? hasPassword : noPassword);
					}

					@Override
					public void onError(Exception e) {
						showError(e);
					}
				});
	}

	/** Opens the product detail of the cart row in the view's tag_bean. */
	public final View.OnClickListener productItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Object bean = v.getTag(R.id.tag_bean);
			if (bean instanceof main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean
					&& ((main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean) bean).productId > 0) {
				Intent intent = new Intent(activity, com.bellatro.client.android.app.ProductDetailActivity.class);
				intent.putExtra("extra_productId", (int) ((main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean) bean).productId);
				startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	// ---------------------------------------------------------------- used by the dialogs

	public void showLoadingProgress() {
		this.showLoading();
	}

	public void dismissLoadingProgress() {
		this.hideLoading();
	}

	/** Same as showLoading(). */
	public void k() {
		this.showLoading();
	}

	/** Same as hideLoading(). */
	public void l() {
		this.hideLoading();
	}

	/** Same as showToast(int). */
	public void e(int messageId) {
		this.showToast(messageId);
	}

	/** Tells the user why a request failed: the server's message, or the given text. */
	public void showFailureMessage(ApiResponse response, int defaultMessageId) {
		this.showErrorMessage(response, defaultMessageId);
	}

	/** Same as showErrorMessage(ApiResponse, int). */
	public void a(ApiResponse response, int defaultMessageId) {
		this.showErrorMessage(response, defaultMessageId);
	}

	/** Runs the task on the UI thread. */
	public void a(Runnable task) {
		this.handler.post(task);
	}

	/** Same as getContext(). */
	public Context a() {
		return this.getContext();
	}

	/** Same as startActivity(Intent). */
	public void c(Intent intent) {
		this.startActivity(intent);
	}

	/** Buying more message quota goes through the membership pay screen. */
	public void recharge() {
		this.openVipMemberPage();
	}

	/** Customer service for the given company version is reached on the hotline. */
	public void startCustomerService(String companyVersion) {
		callPhone(activity.getString(R.string.text_customer_service_phone_number));
	}

	/** Opens the page of an ad in the web page screen. */
	public void openMarketAd(com.bellatro.client.android.pojos.MarketAdBeans.MarketAdBean ad) {
		if (ad != null && StringUtils.isNotEmpty(ad.url)) {
			Intent intent = new Intent().setClassName(activity, WEB_CONTENT_ACTIVITY);
			intent.putExtra("extra_url", ad.url);
			intent.putExtra("extra_labelTitle", ad.adName);
			startActivity(intent);
		}
	}

	/** Reloads the signed-in user's profile from the server, then runs the task (may be null). */
	public void updateCurrentUser(final Runnable postTask) {
		getAppService().getUserProfile(new com.bellatro.client.android.service.CallbackProxy<org.json.JSONObject>() {
			@Override
			public void onComplete() {
				if (postTask != null) {
					handler.post(postTask);
				}
			}
		});
	}
}
