/*
 * Shows a purchase sheet anchored to the bottom of the screen for one product. The user picks a
 * spec from a horizontally scrolling row of tabs, sets a quantity in a single shared NumEditer,
 * and confirms either into the order confirmation screen or into the shopping cart. The
 * constructor fills the header and wires the buttons. bindProduct then creates one SpecItem per
 * spec and selects the first. All SpecItems read and write the shared state specItems,
 * selectedSpec and numEditer. Quantity edits arrive through onNumEdit and update the selected
 * item's count, and setCount recomputes the tiered summary over all items. showPopup dims the
 * activity window, and the dismiss listener restores it.
 */
package com.bellatro.client.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.NumberUtils;
import com.bellatro.client.android.adapterbean.ProductDetail;
import com.bellatro.client.android.adapterbean.ProductDetail.ProductSpec;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.widget.NumEditer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.com.bellatro.order_lib.activity.shopping_cart.OrderConfirmActivity;
import main.com.bellatro.order_lib.adapter.bean.ShoppingCartProductBean;
import main.com.bellatro.order_lib.dao.ShoppingCartDao;
import main.com.bellatro.order_lib.view.ObservableHorizontalScrollView;

@NBSInstrumented
public class PurchasePopup extends PopupWindow implements View.OnClickListener, NumEditer.OnEditListener,
		ObservableHorizontalScrollView.OnScrollChangedListener {

	/**
	 * Reflows purbuyTips once it has a laid-out width. On API 16 and later it unregisters itself
	 * first, so the setText below, which causes another layout, does not call it again.
	 */
	private class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@SuppressLint("NewApi")
		@Override
		public void onGlobalLayout() {
			if (Build.VERSION.SDK_INT >= 16) {
				purbuyTips.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			final String ellipsize = ellipsize(purbuyTips);
			// An empty result leaves the tip text as it is.
			if (!TextUtils.isEmpty(ellipsize)) {
				purbuyTips.setText(ellipsize);
			}
		}
	}

	/**
	 * Wraps one spec with its own inflated tab view and the quantity chosen for that spec. The
	 * count belongs to each item, while numEditer is one widget for all items and is reloaded from
	 * whichever item calls select or setCount.
	 */
	@NBSInstrumented
	private class SpecItem implements View.OnClickListener {

		private View itemView;

		@ViewInject(R.id.text_name)
		public TextView nameText;

		@ViewInject(R.id.text_number)
		public TextView countText;

		@ViewInject(R.id.line)
		public View lineView;

		ProductSpec spec;

		/**
		 * setCount keeps this value in step with countText and the summary totals.
		 */
		public int count;

		public SpecItem(ProductSpec spec) {
			this.itemView = View.inflate(activity, R.layout.item_purbuy_spec, null);
			ViewUtils.inject(this, itemView);
			this.spec = spec;
			this.nameText.setText(this.spec.title);
			this.nameText.setOnClickListener(this);
			this.lineView.setVisibility(View.GONE);
			// This runs before the item is added to specItems, so the totals loop inside covers
			// only items created earlier.
			this.setCount(0);
		}

		/**
		 * 获取当前价格
		 */
		public double getUnitPrice() {
			// Picks the highest tier whose threshold is positive and reached, checking tier 3,
			// then 2, then 1; below every threshold it returns 0. Example: saleVolume1=10,
			// saleVolume2=50, saleVolume3=0 and count 60 give price2, while count 5 gives 0.
			double totalPrice = 0.0D;
			// 先jugde第三个价格
			if (spec.saleVolume3 > 0 && count >= spec.saleVolume3) {
				totalPrice = spec.price3;
			} else if (spec.saleVolume2 > 0 && count >= spec.saleVolume2) {
				totalPrice = spec.price2;
			} else if (spec.saleVolume1 > 0 && count >= spec.saleVolume1) {
				totalPrice = spec.price1;
			}
			return totalPrice;
		}

		/**
		 * 设置购买数量
		 */
		public void setCount(int count) {
			// Besides storing the count, this reloads the shared editor with this spec's limits
			// and recomputes the summary across every item, not just this one.
			this.count = count;
			this.countText.setText(String.valueOf(this.count));
			this.countText.setVisibility(this.count > 0 ? View.VISIBLE : View.GONE);

			numEditer.setMinNum(spec.getSaleVolume());
			numEditer.setMaxNum(spec.stock);
			numEditer.setSmallSoleVolume(spec.getSaleVolume());
			numEditer.setInputTextNumber(count);
			double totalPrice = 0.0D;
			int totalCount = 0;
			// Each item adds count times its reached tier price. Items below every positive
			// threshold add nothing to either total. Example: one item with price1=2.5,
			// saleVolume1=10 and count 12, plus another item at count 3 under its threshold, give
			// totalCount 12 and totalPrice 30.
			for (SpecItem item : specItems) {
				if (item.spec.saleVolume3 > 0 && item.count >= item.spec.saleVolume3) {
					totalPrice += item.count * item.spec.price3;
					totalCount += item.count;
				} else if (item.spec.saleVolume2 > 0 && item.count >= item.spec.saleVolume2) {
					totalPrice += item.count * item.spec.price2;
					totalCount += item.count;
				} else if (item.spec.saleVolume1 > 0 && item.count >= item.spec.saleVolume1) {
					totalPrice += item.count * item.spec.price1;
					totalCount += item.count;
				}
			}
			final String totalCountStr = String.valueOf(totalCount);
			final String totalPriceStr = String.valueOf(NumberUtils.toString(totalPrice));
			SpannableString span = new SpannableString("已选" + totalCountStr + "件，共" + totalPriceStr + "元");
			String spanStr = span.toString();

			// 已选count件
			int startIndex = spanStr.indexOf(totalCountStr);
			int endIndex = startIndex + totalCountStr.length();
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), startIndex, endIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new RelativeSizeSpan(1.1f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 价格
			startIndex = spanStr.lastIndexOf(totalPriceStr);
			endIndex = startIndex + totalPriceStr.length();
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), startIndex, endIndex,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new RelativeSizeSpan(1.1f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			amountTips.setText(span);
			// INVISIBLE rather than GONE keeps the summary's space in the layout while nothing
			// counts.
			amountTips.setVisibility(totalCount > 0 || totalPrice > 0 ? View.VISIBLE : View.INVISIBLE);
			refreshPrice();
		}

		/**
		 * 选中规格
		 */
		public void select() {
			// Makes this item the selection: it restyles every tab, points the shared editor at
			// this spec's limits and current count, rebuilds the tier tip and the header, then
			// refreshes the price.
			selectedSpec = this;
			for (SpecItem item : specItems) {
				item.lineView.setVisibility(View.GONE);
				item.nameText.setTextColor(activity.getResources().getColor(R.color.black));
			}
			this.nameText.setTextColor(activity.getResources().getColor(R.color.light_blue_color));
			this.lineView.setVisibility(View.VISIBLE);

			numEditer.setMinNum(spec.getSaleVolume());
			numEditer.setMaxNum(spec.stock);
			numEditer.setSmallSoleVolume(spec.getSaleVolume());
			numEditer.setInputTextNumber(count);
			// The first tier is always written, and the length taken right after it shows whether
			// tier 2 or 3 was appended; with only tier 1, the tip is cleared below.
			StringBuilder tipText = new StringBuilder(spec.saleVolume1 + product.supportUnit + "起"
					+ NumberUtils.toString(spec.price1) + "元");
			final int defaultTextLength = tipText.length();
			if (spec.price2 > 0 && spec.saleVolume2 > 0) {
				tipText.append("，" + spec.saleVolume2 + product.supportUnit + "起" + NumberUtils.toString(spec.price2)
						+ "元");
			}
			if (spec.price3 > 0 && spec.saleVolume3 > 0) {
				tipText.append("，" + spec.saleVolume3 + product.supportUnit + "起" + NumberUtils.toString(spec.price3)
						+ "元");
			}
			purbuyTips.setText(tipText);
			if (tipText.length() == defaultTextLength) {
				purbuyTips.setText("");
			}
			// Below API 16 no layout listener is added, so the tip is not reflowed there.
			if (Build.VERSION.SDK_INT >= 16) {
				purbuyTips.getViewTreeObserver().addOnGlobalLayoutListener(new TextLayoutListener());
			}
			// The popup's name field is reused for this spec's price text, and refreshPrice may
			// overwrite it with the tier unit price.
			PurchasePopup.this.nameText.setTextColor(Color.BLACK);
			PurchasePopup.this.nameText.setText(spec.formatPrice(product.supportUnit));
			priceText.setText(spec.getSaleVolume() + product.supportUnit + "起售");
			saveCountText.setText("库存" + spec.stock + product.supportUnit);
			refreshPrice();
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// Switching tabs is refused while the editor holds a positive quantity below the
			// currently selected spec's minimum. In that case the editor is raised to that minimum
			// and a toast is shown. A quantity of 0 never blocks switching.
			if (v.getId() == R.id.text_name) {
				// 在切规格之前先判断数量是否满足规格的起批量
				if (numEditer.getResult() > 0 && numEditer.getResult() < selectedSpec.spec.getSaleVolume()) {
					numEditer.setInputTextNumber(selectedSpec.spec.getSaleVolume());
					Toast.makeText(activity, selectedSpec.spec.getSaleVolume() + product.supportUnit + "起售",
							Toast.LENGTH_SHORT).show();
				} else {
					// 隐藏数字选择键盘
					activity.getActivityHelper().hideSoftInput(numEditer.getInput());
					numEditer.clearFocus();
					select();
				}

			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	public interface OnAddToCartListener {

		/**
		 * 当前添加成功
		 */
		void onAddToCart();
	}

	/**
	 * Cast from the constructor's Context, so any Context that is not an AbstractBaseActivity
	 * throws ClassCastException.
	 */
	private AbstractBaseActivity activity;

	/**
	 * Set only by bindProduct. Inside the constructor's handlers, plain product refers to the
	 * constructor parameter, and this field is reached as PurchasePopup.this.product.
	 */
	private ProductDetail product;

	@ViewInject(R.id.arrow_left)
	private View arrowLeft;

	@ViewInject(R.id.arrow_right)
	private View arrowRight;

	@ViewInject(R.id.horizontal_scroll_view)
	private ObservableHorizontalScrollView horizontalScrollView;

	@ViewInject(R.id.specs_layout)
	private ViewGroup specsLayout;

	@ViewInject(R.id.text_purbuy_tips)
	private TextView purbuyTips;

	@ViewInject(R.id.text_amount_tips)
	private TextView amountTips;

	@ViewInject(R.id.spec_global_layout)
	private View specGlobalLayout;

	/**
	 * Keeps the order of productSpecList; bindProduct selects item 0 first.
	 */
	private final ArrayList<SpecItem> specItems = new ArrayList<PurchasePopup.SpecItem>();

	/**
	 * Null until bindProduct selects the first item, and set whenever specItems is non-empty.
	 */
	private SpecItem selectedSpec;

	private TextView nameText;
	private TextView priceText;
	private TextView saveCountText;
	public SimpleDraweeView iconView;
	private NumEditer numEditer;

	/**
	 * Fills the header from the given product, wires close and confirm, and sets the popup's
	 * window behaviour. Spec tabs come later from bindProduct, so the spec area starts empty and
	 * hidden.
	 */
	@SuppressLint("InflateParams")
	public PurchasePopup(Context context, final boolean preBuy, final ProductDetail product, final UserAdapterBean user,
			final int entryType, final OnAddToCartListener listener) {
		super(context);
		this.activity = ((AbstractBaseActivity) context);
		View layout = View.inflate(activity, R.layout.commodity_pre_buy_popup, null);
		ViewUtils.inject(this, layout);
		nameText = (TextView) layout.findViewById(R.id.commodity_name_tv);
		priceText = (TextView) layout.findViewById(R.id.commodity_price_tv);
		saveCountText = (TextView) layout.findViewById(R.id.commodity_save_count_tv);
		iconView = (SimpleDraweeView) layout.findViewById(R.id.commodity_icon_iv);
		View closeBtn = layout.findViewById(R.id.close_btn);
		final Button confirmBtn = (Button) layout.findViewById(R.id.confirm_btn);
		if (product != null) {
			// 设置确认按钮显示名称
			if (product.hasTopic) {
				confirmBtn.setText(R.string.text_confirm);
			} else {
				confirmBtn.setText(R.string.text_buy_now);
			}
			nameText.setText(product.productName);
			priceText.setText(NumberUtils.toCommonPriceStyle(product.price, product.supportUnit));
			saveCountText.setText("库存 " + product.productStore + " " + product.supportUnit);
			// For pre-orders the stock line is hidden and stock is raised to Integer.MAX_VALUE,
			// which then becomes the editor's maximum. This writes into the caller's ProductDetail
			// object.
			saveCountText.setVisibility(preBuy ? View.GONE : View.VISIBLE);
			// 如果是预购，库存初始化为系统最大值
			if (preBuy) {
				product.productStore = Integer.MAX_VALUE;
			}
			FrescoHelper.loadUrl(iconView, product.pic);
			iconView.setTag(R.id.tag_image_url, product.pic);
		}
		numEditer = (NumEditer) layout.findViewById(R.id.num_editer);
		// Pre-orders need at least one unit, while ordinary purchases allow 0.
		if (preBuy) {
			numEditer.setMinNum(1);
		} else {
			numEditer.setMinNum(0);
		}
		numEditer.setMaxNum(product.productStore);
		numEditer.setOnEditListener(this);

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// Becomes true when the minimum-quantity check corrects the editor; the popup then
				// stays open so the user can confirm again.
				boolean result = false;
				// 判断购买数量是否为0，如果是,那么需要提示
				if (preBuy) {
					if (numEditer.getResult() <= 0) {
						Toast.makeText(activity,
								activity.getResources().getString(R.string.text_cant_down, 0), Toast.LENGTH_SHORT)
								.show();
						NBSEventTraceEngine.onClickEventExit();
						return;
					}
				} else if (getTotalCount() == 0) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.text_cant_down, 0), Toast.LENGTH_SHORT).show();
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// 判断数量是否满足规格的起批量
				if (PurchasePopup.this.product != null && !specItems.isEmpty()) {
					if (numEditer.getResult() > 0 && numEditer.getResult() < selectedSpec.spec.getSaleVolume()) {
						numEditer.setInputTextNumber(selectedSpec.spec.getSaleVolume());
						Toast.makeText(activity,
								selectedSpec.spec.getSaleVolume() + PurchasePopup.this.product.supportUnit + "起售",
								Toast.LENGTH_SHORT).show();
						activity.getActivityHelper().hideSoftInput(numEditer.getInput());
						numEditer.clearFocus();
						result = true;
					}
				}
				if (!result) {
					ShoppingCartProductBean productBean = null;
					// 购买数量大于等于起售数量，直接购买
					if (!preBuy) {
						productBean = new ShoppingCartProductBean(product.isDelete, product.productStore, product.uid,
								user.mUserName, product.id, 0L, product.pic, product.productName, product.price,
								product.supportUnit, numEditer.getResult(), product.hasTopic);
					} else {
						productBean = new ShoppingCartProductBean(product.isDelete, product.productStore, product.uid,
								user.mUserName, product.id, product.id, product.pic, product.productName, product.price,
								product.supportUnit, numEditer.getResult(), product.hasTopic);
					}

					// entryType 1 opens order confirmation, 2 adds to the cart, and any other
					// value only dismisses.
					if (entryType == 1) {
						HashMap<Long, ArrayList<ShoppingCartProductBean>> hashMapStoreProduct = new HashMap<Long, ArrayList<ShoppingCartProductBean>>();
						ArrayList<ShoppingCartProductBean> listProduct = new ArrayList<ShoppingCartProductBean>();
						// Builds one bean per spec with a positive count, priced at that spec's
						// reached tier and carrying that spec's own count as order quantity.
						for (final SpecItem item : specItems) {
							if (item.count > 0) {
								ShoppingCartProductBean specProductBean = new ShoppingCartProductBean(
										product.isDelete, product.productStore, product.uid, user.mUserName, product.id,
										0L, product.pic, product.productName, product.price, product.supportUnit,
										numEditer.getResult(), product.hasTopic);
								specProductBean.productPrice = item.getUnitPrice();
								specProductBean.orderQuantity = item.count;
								specProductBean.productId = PurchasePopup.this.product.id;
								specProductBean.productSpecName = item.spec.title;
								// 参加吧活动，topicId传2，否则传0
								if (PurchasePopup.this.product.hasTopic) {
									specProductBean.topicId = 2;
								} else {
									specProductBean.topicId = 0;
								}
								// 当只有一个通用的没有面议的价格的时候
								if (specItems.size() == 1 && item.spec.price2 <= 0.0D && item.spec.price3 <= 0.0D
										&& "通用".equals(item.spec.title)) {
									specProductBean.productSpecName = "";
								}
								specProductBean.productSpecId = item.spec.specId;
								listProduct.add(specProductBean);
							}
						}
						// All spec beans are grouped under the storeId of productBean.
						hashMapStoreProduct.put(productBean.storeId, listProduct);
						// 预购商品的转换
						if (preBuy) {
							listProduct.clear();
							listProduct.add(productBean);
							hashMapStoreProduct.put(productBean.storeId, listProduct);
						}
						Intent intentOrderConfirm = new Intent(activity, OrderConfirmActivity.class);
						intentOrderConfirm.putExtra("extra_postage", product.postage);
						intentOrderConfirm.putExtra("extra_hashMapStoreProduct", hashMapStoreProduct);
						activity.startActivity(intentOrderConfirm);
					} else if (entryType == 2) {
						// Only productBean, carrying the editor's quantity, goes into the cart;
						// the per-spec beans are not used on this path.
						ShoppingCartDao.addToCart(productBean);
						if (listener != null) {
							listener.onAddToCart();
						}
					}
					dismiss();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the full window opacity that showPopup lowered to 0.48.
				WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
				localLayoutParams.alpha = 1.0f;
				activity.getWindow().addFlags(2);
				activity.getWindow().setAttributes(localLayoutParams);
			}
		});

		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// ADJUST_RESIZE lets the popup resize when the soft keyboard opens for the quantity
		// editor.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setAnimationStyle(R.style.dialogStyle);
		setContentView(layout);

		horizontalScrollView.setOnScrollChangedListener(this);
		// Clears the spec area and arrows so bindProduct starts from an empty row.
		specsLayout.removeAllViews();
		arrowLeft.setVisibility(View.INVISIBLE);
		arrowRight.setVisibility(View.INVISIBLE);
		purbuyTips.setText("");
		amountTips.setText("");
		specGlobalLayout.setVisibility(View.GONE);
	}

	/**
	 * 使文本多行显示
	 */
	private final String ellipsize(TextView textView) {
		// Inserts line breaks so each line fits the view's inner width, without dropping any text.
		// Lines that fit are kept whole, and longer ones are cut character by character, stepping
		// the index back on overflow so the same character starts the next line. Each source line
		// gets a trailing newline, and the last one is removed unless the original text ended with
		// one. Example: empty text yields an empty result, which the caller ignores.
		String text = textView.getText().toString();
		Paint paint = textView.getPaint();
		float remaihWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
		StringBuilder sBuilder = new StringBuilder();
		String[] lines = (text.replaceAll("\r", "")).split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (paint.measureText(line) <= remaihWidth) {
				sBuilder.append(line);
			} else {
				float lineWidth = 0;
				for (int j = 0; j != line.length(); ++j) {
					char c = line.charAt(j);
					lineWidth += paint.measureText(String.valueOf(c));
					if (lineWidth <= remaihWidth) {
						sBuilder.append(c);
					} else {
						sBuilder.append("\n");
						lineWidth = 0;
						--j;
					}
				}
			}
			sBuilder.append("\n");
		}
		if (!text.endsWith("\n")) {
			sBuilder.deleteCharAt(sBuilder.length() - 1);
		}
		return sBuilder.toString();
	}

	/**
	 * 刷新价格
	 */
	private void refreshPrice() {
		// With a positive count, the header shows getUnitPrice, which is 0 when the count is below
		// every threshold; with count 0, it shows the spec's formatted price.
		if (selectedSpec != null) {
			if (selectedSpec.count > 0) {
				nameText.setText(NumberUtils
						.toCommonPriceStyle(selectedSpec.getUnitPrice(), "", product.supportUnit));
			} else {
				nameText.setText(selectedSpec.spec.formatPrice(product.supportUnit));
			}
		}
	}

	/**
	 * Sums raw counts, unlike setCount's summary, which skips items below their tier thresholds.
	 * Example: a single item at count 3 under a threshold of 10 gives 3 here but 0 in the summary.
	 */
	public int getTotalCount() {
		int totalCount = 0;
		for (SpecItem spec : this.specItems) {
			totalCount += spec.count;
		}
		return totalCount;
	}

	/**
	 * Builds the tabs after construction by appending to specItems without clearing it, so a
	 * second call adds each spec again.
	 */
	public PurchasePopup bindProduct(ProductDetail product) {
		this.product = product;
		ArrayList<ProductSpec> list = new ArrayList<ProductSpec>(product.productSpecList);
		for (ProductSpec spec : list) {
			SpecItem item = new SpecItem(spec);
			specItems.add(item);
		}
		for (SpecItem item : specItems) {
			this.specsLayout.addView(item.itemView);
		}
		if (!specItems.isEmpty()) {
			// select() runs before setCount, so the editor and header already reflect item 0 when
			// the count is set.
			specItems.get(0).select();
			if (specItems.size() == 1) {
				ProductDetail.ProductSpec productSpec = this.specItems.get(0).spec;
				// A single spec starts at its minimum sale volume, or at 0 when stock cannot cover
				// it; for example, minimum 5 with stock 3 gives 0.
				int count = productSpec.getSaleVolume();
				count = count > productSpec.stock ? 0 : count;
				this.specItems.get(0).setCount(count);
				this.specGlobalLayout.setVisibility(productSpec.price2 <= 0.0D && productSpec.price3 <= 0.0D
						&& "通用".equals(productSpec.title) ? View.GONE : View.VISIBLE);
			} else {
				this.specItems.get(0).setCount(0);
				this.specGlobalLayout.setVisibility(View.VISIBLE);
			}
		}
		return this;
	}

	@Override
	public void onScrollChanged(ObservableHorizontalScrollView view, int l, int t, int oldl, int oldt) {
		// Both arrows are shown, then each is hidden at its own end. Example: with child width
		// 800, viewport 400 and scrollX 400, delta is 0, so the right arrow hides. The parameters
		// are not read, which lets showPopup pass null.
		arrowLeft.setVisibility(View.VISIBLE);
		arrowRight.setVisibility(View.VISIBLE);
		if (horizontalScrollView.getScrollX() <= 0) {
			arrowLeft.setVisibility(View.INVISIBLE);
		}
		if (horizontalScrollView.getChildCount() > 0) {
			View child = horizontalScrollView.getChildAt(0);
			int delta = child.getWidth() - horizontalScrollView.getScrollX() - horizontalScrollView.getWidth();
			if (delta <= 0) {
				arrowRight.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showPopup() {
		// Dims the activity window to alpha 0.48 and adds window flag 2 before showing the popup
		// at the bottom of the decor view.
		WindowManager.LayoutParams localLayoutParams = this.activity.getWindow().getAttributes();
		localLayoutParams.alpha = 0.48f;
		this.activity.getWindow().addFlags(2);
		this.activity.getWindow().setAttributes(localLayoutParams);

		super.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		// 如果是出现箭头，表示滚动条可以支持滚动，则无需以下操作
		if (arrowLeft.getVisibility() != View.VISIBLE && arrowRight.getVisibility() != View.VISIBLE) {
			activity.mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onScrollChanged(null, 0, 0, 0, 0);
				}
			}, 250L);
		}
	}

	@OnClick({ R.id.arrow_right, R.id.arrow_left })
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		int id = view.getId();
		if (id == R.id.arrow_left) {
			horizontalScrollView.arrowScroll(View.FOCUS_LEFT);
		} else if (id == R.id.arrow_right) {
			horizontalScrollView.arrowScroll(View.FOCUS_RIGHT);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onNumEdit(String strNumber) {
		// 获取当前选中规格的购买数量
		final String inputCount = strNumber.trim();
		// Text with a sign, any other non-digit or more digits than an int holds is ignored.
		// isDigitsOnly accepts the empty string, which becomes 0.
		if (TextUtils.isDigitsOnly(inputCount)) {
			int count = 0;
			if (inputCount.length() > 0) {
				try {
					count = Integer.valueOf(inputCount);
				} catch (NumberFormatException e) {
					return;
				}
			}
			// Only the selected spec changes, and setCount is skipped when the parsed value
			// matches its current count.
			if (selectedSpec != null) {
				if (selectedSpec.count != count) {
					selectedSpec.setCount(count);
				}
			}
		}

	}
}
