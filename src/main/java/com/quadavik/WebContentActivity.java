package com.quadavik;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.dialog.MarketingServiceDialog;
import com.bellatro.client.android.dialog.ShareDialog2;
import com.quadavik.app.listener.ShareDialogClickListener;
import com.quadavik.pay.PaymentTask;

/**
 * Shows the web page of extra_url. The page may ask for a marketing service through the
 * JavaScript interface; the apply, pay dialog and payment chain lives in the $-classes.
 * Inner classes are named, never anonymous: $1 and $JavaScriptInterface$1 are taken.
 */
public class WebContentActivity extends AbstractBaseActivity {

	WebView webView;

	/** The payment of a service fee that is running, started by the pay dialog. */
	PaymentTask paymentTask;

	String url;

	/** When true, the back key steps back through the page history before it closes the screen. */
	boolean backAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web_content);
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("extra_url");
		backAction = getIntent().getBooleanExtra("extar_back_action", false);
		String labelTitle = getIntent().getStringExtra("extra_labelTitle");

		getNavigationBarHelper().showBackButton();
		getNavigationBarHelper().titleText.setText(StringUtils.isNotEmpty(labelTitle) ? labelTitle : "");
		if (getIntent().getBooleanExtra("extar_is_share", true)) {
			// The page is shared as the theme it shows, when its caller names one.
			int themeId = getIntent().getIntExtra("extra_theme_id", 0);
			getNavigationBarHelper().showRightText(getString(R.string.text_share), new ShareButtonListener(themeId > 0 ? String.valueOf(themeId) : url));
		} else {
			getNavigationBarHelper().showRightText(getString(R.string.text_close), new WebContentActivity$1(this));
		}

		View bottomView = findViewById(R.id.web_bottom_view);
		bottomView.setVisibility(getIntent().getBooleanExtra("extra_botoom_view_show", false) ? View.VISIBLE : View.GONE);
		View.OnClickListener bottomListener = new BottomClickListener();
		findViewById(R.id.btn_web_back).setOnClickListener(bottomListener);
		findViewById(R.id.btn_web_forward).setOnClickListener(bottomListener);
		findViewById(R.id.btn_web_refresh).setOnClickListener(bottomListener);

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
		webView.setWebViewClient(new WebContentViewClient());
		if (StringUtils.isNotEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && backAction && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * Keeps every link inside this web view, and puts the page's title in the bar once loaded.
	 */
	class WebContentViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			getActivityHelper().showLoading();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			getActivityHelper().dismissLoading();
			if (StringUtils.isNotEmpty(view.getTitle())) {
				getNavigationBarHelper().titleText.setText(view.getTitle());
			}
		}
	}

	/** Opens the share dialog for the page, shared as itemId. */
	class ShareButtonListener implements View.OnClickListener {

		final String itemId;

		ShareButtonListener(String itemId) {
			this.itemId = itemId;
		}

		@Override
		public void onClick(View v) {
			new ShareDialog2(WebContentActivity.this, new ShareDialogClickListener(WebContentActivity.this, getMainActivity()).setWebShare(itemId));
		}
	}

	/** The back, forward and refresh buttons of the bottom view. */
	class BottomClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_web_back) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			} else if (v.getId() == R.id.btn_web_forward) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			} else {
				webView.reload();
			}
		}
	}

	/**
	 * Called by the page's script. Its calls come on the web view's own thread, so the dialog is
	 * shown from run() on the UI thread.
	 */
	public class JavaScriptInterface implements Runnable {

		final WebContentActivity activity;

		private String title;

		private int mode;

		private int typeId;

		private int subTypeId;

		JavaScriptInterface(WebContentActivity activity) {
			this.activity = activity;
		}

		/**
		 * Asks for the marketing service typeId/subTypeId. Mode 0 goes on to pay the service fee;
		 * any other mode only submits the form.
		 */
		@JavascriptInterface
		public void applyMarketingService(String title, int mode, int typeId, int subTypeId) {
			this.title = title;
			this.mode = mode;
			this.typeId = typeId;
			this.subTypeId = subTypeId;
			activity.mHandler.post(this);
		}

		@Override
		public void run() {
			MarketingServiceDialog dialog = new MarketingServiceDialog(activity);
			if (StringUtils.isNotEmpty(title)) {
				dialog.setTitleText(title);
			}
			dialog.setOnCommitListener(new WebContentActivity$JavaScriptInterface$1(this, dialog, mode, typeId, subTypeId));
		}
	}

	/** The UnionPay result of a service fee comes back to this screen and goes to its payment. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (paymentTask != null) {
			paymentTask.handleUnionpayResult(data);
		}
	}
}
