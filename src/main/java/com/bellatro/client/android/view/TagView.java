/*
 * Lays child views out as tags that flow along a line and wrap onto new lines, and rebuilds those
 * children from strings, industry codes, provinces or ingredient lists. onMeasure measures each
 * visible child, decides line breaks against the padded width (or the padded height when
 * vertical), and stores each child's position in its LayoutParams; onLayout then places children
 * at those stored positions. Each method that loads data first clears all children, inflates one
 * TextView per entry and gives it a checked or selected look. Click handlers either flip an
 * isCheck flag on the data item or restyle the sibling tags, then report through
 * CheckChangeListener, TagItemClickListener or IngredientSelectListener. The selection helpers
 * cast every child to TextView, so they rely on the children having come from these loaders.
 */
package com.bellatro.client.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.IndustryUniteCodeNew;
import com.bellatro.client.android.entity.constant.ProvinceInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {

	/**
	 * Default gaps in pixels: horizontalSpacing separates items within a line and verticalSpacing
	 * separates lines. In vertical orientation onMeasure swaps their roles, and a child's own
	 * LayoutParams spacing, when set, replaces them.
	 */
	public int horizontalSpacing = 0;
	public int verticalSpacing = 0;
	public int orientation = HORIZONTAL;
	public boolean debugDraw = false;
	protected int line;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	/**
	 * Codes passed as the data argument of onCheckChanged by the first ("my business") tag and the
	 * last ("more") tag that addMainSalesData builds, in place of an industry code.
	 */
	public static final String MY_BUSINESS = "99";
	public static final String MORE_BUSINESS = "100";

	/**
	 * Receives an industry code, or a province name for addProvinceData, together with the item's
	 * new checked state.
	 */
	public static interface CheckChangeListener{
		public void onCheckChanged(String data,boolean isCheck);
	};

	/**
	 * Receives the tag's stored data and its index in the list that built the tags.
	 */
	public static interface TagItemClickListener {
	    public void onItemClick(String data, int position);
	}

	/**
	 * Receives the ingredient's display name, its code and its new checked state.
	 */
	public static interface IngredientSelectListener {
		void onIngredientSelected(String iucName, String iuCode, boolean isCheck);
	}

	public TagView(Context context) {
		super(context);
		// When attrs is null, obtainStyledAttributes yields no values, so the reads keep their
		// defaults: 0 spacing, HORIZONTAL and no debug drawing.
		readStyleParameters(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleParameters(context, attrs);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleParameters(context, attrs);
	}

	/**
	 * Builds an anti-aliased paint with a 2 px stroke for the debug overlay lines.
	 */
	private Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStrokeWidth(2);
		return paint;
	}

	/**
	 * Draws an arrow after each child showing its horizontal and vertical gap: a line as long as
	 * the spacing plus two 4 px strokes that form the arrowhead. A per-child spacing is drawn with
	 * one paint and the group spacing with another.
	 */
	private void drawDebugInfo(Canvas canvas, View child) {
		if (!debugDraw)
			return;
		Paint bluePaint = createPaint(Color.YELLOW);
		Paint redPaint = createPaint(Color.GREEN);
		Paint greenPaint = createPaint(Color.RED);
		LayoutParams lps = (LayoutParams) child.getLayoutParams();
		// A per-child spacing left at UNSET (-1) fails this test, so drawing falls through to the
		// group spacing.
		if (lps.horizontalSpacing > 0) {
			float x = child.getRight();
			float y = child.getTop() + child.getHeight() / 2.0f;
			canvas.drawLine(x, y, x + lps.horizontalSpacing, y, bluePaint);
			canvas.drawLine(x + lps.horizontalSpacing - 4.0f, y - 4.0f, x
					+ lps.horizontalSpacing, y, bluePaint);
			canvas.drawLine(x + lps.horizontalSpacing - 4.0f, y + 4.0f, x
					+ lps.horizontalSpacing, y, bluePaint);

		} else if (horizontalSpacing > 0) {
			float x = child.getRight();
			float y = child.getTop() + child.getHeight() / 2.0f;
			canvas.drawLine(x, y, x + horizontalSpacing, y, redPaint);
			canvas.drawLine(x + horizontalSpacing - 4.0f, y - 4.0f, x
					+ horizontalSpacing, y, redPaint);
			canvas.drawLine(x + horizontalSpacing - 4.0f, y + 4.0f, x
					+ horizontalSpacing, y, redPaint);
		}

		if (lps.verticalSpacing > 0) {
			float x = child.getLeft() + child.getWidth() / 2.0f;
			float y = child.getBottom();
			canvas.drawLine(x, y, x, y + lps.verticalSpacing, bluePaint);
			canvas.drawLine(x - 4.0f, y + lps.verticalSpacing - 4.0f, x, y
					+ lps.verticalSpacing, bluePaint);
			canvas.drawLine(x + 4.0f, y + lps.verticalSpacing - 4.0f, x, y
					+ lps.verticalSpacing, bluePaint);

		} else if (verticalSpacing > 0) {
			float x = child.getLeft() + child.getWidth() / 2.0f;
			float y = child.getBottom();
			canvas.drawLine(x, y, x, y + verticalSpacing, redPaint);
			canvas.drawLine(x - 4.0f, y + verticalSpacing - 4.0f, x, y
					+ verticalSpacing, redPaint);
			canvas.drawLine(x + 4.0f, y + verticalSpacing - 4.0f, x, y
					+ verticalSpacing, redPaint);
		}
		// Marks a child forced onto a new line with a 12 px bar across its leading edge. The bar
		// is vertical at the left edge in horizontal mode and horizontal at the top edge
		// otherwise.
		if (lps.newLine) {
			if (orientation == HORIZONTAL) {
				float x = child.getLeft();
				float y = child.getTop() + child.getHeight() / 2.0f;
				canvas.drawLine(x, y - 6, x, y + 6, greenPaint);
			} else {
				float x = child.getLeft() + child.getWidth() / 2.0f;
				float y = child.getTop();
				canvas.drawLine(x - 6, y, x + 6, y, greenPaint);
			}
		}
	}

	private int getHorizontalSpacing(LayoutParams lps) {
		// A child's value wins whenever it was set, even when it is 0. For example, child spacing
		// 8 with group spacing 4 gives 8, while an unset child value (-1) gives 4.
		return lps.hasHorizontalSpacing() ? lps.horizontalSpacing : horizontalSpacing;
	}

	private int getVerticalSpacing(LayoutParams lps) {
		return lps.hasVerticalSpacing() ? lps.verticalSpacing : verticalSpacing;
	}

	private void readStyleParameters(Context context, AttributeSet attributeSet) {
		// Attributes are read by raw index (0 and 1 spacings, 2 orientation, 3 debugDraw), so
		// these indices depend on the entry order of the TagView styleable.
		TypedArray a = context.obtainStyledAttributes(attributeSet,
				R.styleable.TagView);
		try {
			horizontalSpacing = a.getDimensionPixelSize(0, 0);
			verticalSpacing = a.getDimensionPixelSize(1, 0);
			orientation = a.getInteger(2, HORIZONTAL);
			debugDraw = a.getBoolean(3, false);
		} finally {
			// Recycling in finally returns the TypedArray even if one of the reads throws.
			a.recycle();
		}
	}

	/**
	 * Splits the text on runs of spaces and adds a tag for at most the first five tokens. For
	 * example, "a b  c d e f g" yields a to e, and f and g are dropped by the i > 4 check.
	 */
	public void addData(String strArr){
		removeAllViews();
		String data[] = strArr.split("[ ]+");
		if(data != null){
			for(int i = 0;i < data.length; i++){
	              if(i > 4){
	                  break;
	            	}
					// Inflating with a null root leaves the TextView without LayoutParams, so
					// addView assigns WRAP_CONTENT ones through generateDefaultLayoutParams.
					TextView tv = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.keywords_textview,null);
					tv.setText(data[i]);
					addView(tv);
			}
		}
	}


	/**
	 * Builds one tag per industry entry and marks an entry checked when its iuCode appears in
	 * iucListMatch. A click flips the item's isCheck and reports it, but only when a listener is
	 * set; the handler changes the flag and not the tag's colors.
	 */
	public void addBusinessData(final ArrayList<IndustryUniteCodeNew> ucList , ArrayList<String> iucListMatch ,final CheckChangeListener listener){
		removeAllViews();
		
		for(int index = 0; index<ucList.size() ; index++){
			final IndustryUniteCodeNew item = ucList.get(index);
			TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_tag, null);
			textView.setText(item.name);
			addView(textView);
			
			// Resetting the flag first keeps a checked state from an earlier call from carrying
			// over, because the items themselves are mutated. A null match list leaves every item
			// unchecked.
			item.isCheck = false;
			if(iucListMatch != null){
				for (String iucCode : iucListMatch) {
					if(iucCode.equals(item.iuCode)){
						item.isCheck = true;
						break;
					}
				}
			}
			
			setTagViewStyleDisplay(item, textView);
			
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if(listener != null){
						item.isCheck = !item.isCheck;
						listener.onCheckChanged(item.iuCode, item.isCheck);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}
	
	/**
	 * 行业标签添加适配
	 * @param iucListAll
	 * @param iucListMatch
	 */
	public void addIndustryDataForAccuratePush(final List<IndustryUniteCode> iucListAll ,List<String> iucListMatch ,final CheckChangeListener listener){
		// Works like addBusinessData, but takes IndustryUniteCode items and styles them through
		// the IndustryUniteCode overload of setTagViewStyleDisplay.
		removeAllViews();
		
		for(int index = 0; index<iucListAll.size() ; index++){
			final IndustryUniteCode item = iucListAll.get(index);
			TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_tag, null);
			textView.setText(item.name);
			addView(textView);
			
			item.isCheck = false;
			if(iucListMatch != null){
				for (String iuCode : iucListMatch) {
					if(iuCode.equals(item.iuCode)){
						item.isCheck = true;
						break;
					}
				}
			}
			
			setTagViewStyleDisplay(item, textView);
			
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if(listener != null){
						item.isCheck = !item.isCheck;
						listener.onCheckChanged(item.iuCode, item.isCheck);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	
	}
	
	/**
	 * 行业标签添加适配
	 * @param iucListAll
	 * @param iucListMatch
	 */
	public void addIndustryData(final ArrayList<IndustryUniteCodeNew> iucListAll ,ArrayList<String> iucListMatch ,final CheckChangeListener listener){
		// Same steps as addBusinessData for IndustryUniteCodeNew items: reset, match by iuCode,
		// style, and a click toggles isCheck and reports the code.
		removeAllViews();
		
		for(int index = 0; index<iucListAll.size() ; index++){
			final IndustryUniteCodeNew item = iucListAll.get(index);
			TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_tag, null);
			textView.setText(item.name);
			addView(textView);
			
			item.isCheck = false;
			if(iucListMatch != null){
				for (String iuCode : iucListMatch) {
					if(iuCode.equals(item.iuCode)){
						item.isCheck = true;
						break;
					}
				}
			}
			
			setTagViewStyleDisplay(item, textView);
			
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if(listener != null){
						item.isCheck = !item.isCheck;
						listener.onCheckChanged(item.iuCode, item.isCheck);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	
	}
	
	/**
	 * 标砖样式显示状态
	 * @param item 每条数据对象
	 * @param tvItem 内容显示控件
	 */
	private void setTagViewStyleDisplay(IndustryUniteCode item,TextView tvItem){
		// A checked item gets white text on the nofocus_popwindow background, and an unchecked one
		// gets trend_name_color text on the focus_popwindow background. addProvinceData and
		// setSelectUiMainSales repeat this same pairing.
		if(item.isCheck){
			tvItem.setTextColor(Color.parseColor("#ffffff"));
			tvItem.setBackgroundResource(R.drawable.shape_business_tag_nofocus_popwindow_background);
		}else{
			tvItem.setTextColor(tvItem.getResources().getColor(R.color.trend_name_color));
			tvItem.setBackgroundResource(R.drawable.shape_business_tag_focus_popwindow_background);
		}
	}
	
	/**
	 * 标砖样式显示状态
	 * @param item 每条数据对象
	 * @param tvItem 内容显示控件
	 */
	private void setTagViewStyleDisplay(IndustryUniteCodeNew item,TextView tvItem){
		// Same pairing as the IndustryUniteCode overload, for IndustryUniteCodeNew items.
		if(item.isCheck){
			tvItem.setTextColor(Color.parseColor("#ffffff"));
			tvItem.setBackgroundResource(R.drawable.shape_business_tag_nofocus_popwindow_background);
		}else{
			tvItem.setTextColor(tvItem.getResources().getColor(R.color.trend_name_color));
			tvItem.setBackgroundResource(R.drawable.shape_business_tag_focus_popwindow_background);
		}
	}

	/**
	 * Identical to addBusinessData except that each tag is inflated from
	 * item_business_popwindow_tag.
	 */
	public void addBusinessDataForPopWindow(final ArrayList<IndustryUniteCodeNew> ucList , ArrayList<String> iucListMatch ,final CheckChangeListener listener){
		removeAllViews();
		
		for(int index = 0; index<ucList.size() ; index++){
			final IndustryUniteCodeNew item = ucList.get(index);
			TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_popwindow_tag, null);
			textView.setText(item.name);
			addView(textView);
			
			item.isCheck = false;
			if(iucListMatch != null){
				for (String iucCode : iucListMatch) {
					if(iucCode.equals(item.iuCode)){
						item.isCheck = true;
						break;
					}
				}
			}
			
			setTagViewStyleDisplay(item, textView);
			
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if(listener != null){
						item.isCheck = !item.isCheck;
						listener.onCheckChanged(item.iuCode, item.isCheck);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

	/**
	 * Matches provinces by name, not by code, and reports the name in onCheckChanged. A null match
	 * list leaves all provinces unchecked.
	 */
	public void addProvinceData(final List<ProvinceInfo> provinceList , List<String> provinceListMatch ,final CheckChangeListener listener){
		removeAllViews();
		
		for(int index = 0; index<provinceList.size() ; index++){
			final ProvinceInfo item = provinceList.get(index);
			TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_tag, null);
			textView.setText(item.name);
			addView(textView);
			
			item.isCheck = false;
			if(provinceListMatch != null){
				for (String provinceName : provinceListMatch) {
					if(provinceName.equals(item.name)){
						item.isCheck = true;
						break;
					}
				}
			}
			
			// Applies the same checked and unchecked styling as setTagViewStyleDisplay inline,
			// because ProvinceInfo is not one of that method's parameter types.
			if(item.isCheck){
				textView.setTextColor(Color.parseColor("#ffffff"));
				textView.setBackgroundResource(R.drawable.shape_business_tag_nofocus_popwindow_background);
			}else{
				textView.setTextColor(textView.getResources().getColor(R.color.trend_name_color));
				textView.setBackgroundResource(R.drawable.shape_business_tag_focus_popwindow_background);
			}
			
			textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if(listener != null){
						item.isCheck = !item.isCheck;
						listener.onCheckChanged(item.name, item.isCheck);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	
	}

	/**
	 * Gives every child the text_search_record_color text and the nofocus background. Only the
	 * views change; no item's isCheck flag is touched.
	 */
	public void restBusinessUI(){
		for (int i = 0; i < getChildCount(); i++) {
			TextView tvChild = (TextView) getChildAt(i);
			tvChild.setTextColor(tvChild.getResources().getColor(R.color.text_search_record_color));
			tvChild.setBackgroundResource(R.drawable.shape_business_tag_nofocus_background);
		}
	}
	
	/**
	 * Builds a fixed "my business" tag first, then one tag per non-null entry, then a fixed "more"
	 * tag last. setSelectUiMainSales relies on this order to stop at the "more" tag.
	 */
	public void addMainSalesData(ArrayList<IndustryUniteCodeNew> iucListMatch ,final CheckChangeListener listener){
		removeAllViews();
		TextView txtMy = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_my_tag, null);
		txtMy.setText(R.string.text_my_business);
		addView(txtMy);
		txtMy.setOnClickListener(new OnClickListener() {
			
			// The selected flag lives in this listener instance, so it belongs to this one tag and
			// starts false again each time addMainSalesData runs. The tag restyles itself and
			// reports MY_BUSINESS only when a listener is set.
			boolean selected = false;
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if(listener != null){
					selected = !selected;
					TextView textView = (TextView) v;
					if(selected){
						textView.setTextColor(v.getResources().getColor(R.color.white));
						textView.setBackgroundResource(R.drawable.shape_business_tag_focus_background);
					}else{
						textView.setTextColor(textView.getResources().getColor(R.color.trend_name_color));
						textView.setBackgroundResource(R.drawable.shape_business_tag_nofocus_background);
					}
					listener.onCheckChanged(MY_BUSINESS, selected);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// A null list adds only the two fixed tags, and null entries are skipped without leaving a
		// gap.
		if(iucListMatch != null)
			for(int index = 0 ;index < iucListMatch.size(); index++){
				IndustryUniteCodeNew newIndustryUnite = iucListMatch.get(index);
				if(newIndustryUnite == null)
					continue;
				TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_my_tag, null);
				textView.setText(newIndustryUnite.name);
				addView(textView);
				//文字监听
				textView.setTag(R.id.tag_data, newIndustryUnite);
				textView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						NBSEventTraceEngine.onClickEventEnter(v, this);
						if(listener != null){
								Object tagObj = v.getTag(R.id.tag_data);
								if(tagObj != null && tagObj instanceof  IndustryUniteCodeNew){
									IndustryUniteCodeNew induCode = (IndustryUniteCodeNew) tagObj;
									listener.onCheckChanged(induCode.iuCode, false);
								}
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			}
		
		//"更多"
		TextView txtMore = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_business_my_tag_more, null);
		txtMore.setText(R.string.text_more_business);
		addView(txtMore);
		txtMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if(listener != null){
					// Reports MORE_BUSINESS with a false state; nothing is toggled or restyled.
					listener.onCheckChanged(MORE_BUSINESS, false);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Children whose params are not this LayoutParams class are converted through
		// generateLayoutParams(ViewGroup.LayoutParams). The converted params keep only width and
		// height, with both spacings UNSET and newLine false.
		return p instanceof LayoutParams;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The child is drawn first so that the debug marks appear on top of it.
		boolean ret = super.drawChild(canvas, child, drawingTime);

		drawDebugInfo(canvas, child);
		return ret;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Gives children added without params WRAP_CONTENT in both directions, for example the
		// TextViews inflated with a null root.
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children declared in XML get params that also read their per-child spacing and newLine
		// attributes.
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams layoutParams) {
		return new LayoutParams(layoutParams);
	}

	public int getLine() {
		return line;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the positions stored during the last onMeasure together with each child's measured
		// size; nothing is recomputed here.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			LayoutParams params = (LayoutParams) child.getLayoutParams();
			child.layout(params.posX, params.posY, params.posX
					+ child.getMeasuredWidth(), params.posY
					+ child.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// x is the running offset along the current line, maxX the longest line, maxY the summed
		// thickness of finished lines, lineMaxY the current line's thickness including the line
		// spacing, and lineMaxX its thickness without that spacing.
		int x = 0, y = 0, maxX = 0, maxY = 0, lineMaxX = 0, lineMaxY = 0;

		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int measureExactlyWidth = measureWidth - getPaddingRight()
				- getPaddingLeft();

		int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
		final int measureExactlyHeight = measureHeight - getPaddingTop()
				- getPaddingBottom();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		final boolean horizontal = (orientation == HORIZONTAL);
		// lines run along the width when horizontal, along the height otherwise
		int lineMode = heightMode;
		int lineSize = measureExactlyWidth;
		if (horizontal) {
			lineMode = widthMode;
		} else {
			lineSize = measureExactlyHeight;
		}

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;

			final LayoutParams params = (LayoutParams) child.getLayoutParams();
			// Children are measured against the whole parent spec minus padding, so a MATCH_PARENT
			// child spans the full line.
			int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
					getPaddingLeft() + getPaddingRight(), params.width);

			int childHeightMeasureSpec = getChildMeasureSpec(
					heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
					params.height);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			int horizontalSpacing = getHorizontalSpacing(params);
			int verticalSpacing = getVerticalSpacing(params);
			final int childWidth = child.getMeasuredWidth();
			final int childHeight = child.getMeasuredHeight();

			// The loop works in line terms: H runs along a line and V across lines. Vertical
			// orientation therefore swaps width with height and the two spacings.
			int childSizeH,childSizeV,spacingH,spacingV;
			if (horizontal) {
				childSizeH = childWidth;
				childSizeV = childHeight;
				spacingH = horizontalSpacing;
				spacingV = verticalSpacing;
			} else {
				childSizeH = childHeight;
				childSizeV = childWidth;
				spacingH = verticalSpacing;
				spacingV = horizontalSpacing;
			}

			// The overflow test uses the child's far edge before its trailing gap is added, so the
			// last gap on a line never causes a wrap. Example: width 300, spacing 10, widths 100,
			// 120, 90 give x = 100, then 230, then 330, and only the third child wraps.
			x += childSizeH;
			boolean newLine = (params.newLine || (lineMode != MeasureSpec.UNSPECIFIED && x > lineSize)) ? true
					: false;
			if (newLine) {
				// The finished line's thickness is added before the child's position is set, so a
				// wrapped child starts at the new maxY. When the very first child wraps, lineMaxY
				// is still 0 and nothing is added.
				maxY += lineMaxY;
				x = childSizeH;
				lineMaxX = childSizeV;
				// The new line starts at the wrapped child's length, and its thickness starts at
				// this child's cross size plus the line spacing.
				lineMaxY = childSizeV + spacingV;
			} else {
				lineMaxY = Math.max(lineMaxY, childSizeV + spacingV);
			}
			maxX = Math.max(maxX, x);
			lineMaxX = Math.max(lineMaxX, childSizeV);
			if (horizontal) {
				// The child's start is x minus its own length, because x already holds its far
				// edge. In the example the third child lands at (paddingLeft + 0, paddingTop + 45)
				// when height is 40 and vertical spacing is 5.
				params.setPosition(getPaddingLeft() + x - childSizeH, getPaddingTop()
						+ maxY);
			} else {
				params.setPosition(getPaddingLeft() + maxY, getPaddingTop() + x
						- childHeight);
			}
			// The gap is added after the position is stored, so it shifts only the children that
			// follow.
			x += spacingH;
		}

		// The last line adds lineMaxX, its thickness without spacing, so no trailing line gap is
		// counted. In the example the width is padding + 230 and the height is 45 + 40 + padding =
		// 85 + padding.
		if (horizontal) {
			x = getPaddingLeft() + getPaddingRight() + maxX;
			y = maxY + lineMaxX + getPaddingBottom() + getPaddingTop();
		} else {
			x = getPaddingBottom() + getPaddingTop() + maxX;
			y = maxY + lineMaxX + getPaddingLeft() + getPaddingRight();
		}
		 
		// resolveSize uses the parent's size under EXACTLY and caps the computed size under
		// AT_MOST. In vertical mode the two axes are swapped back before they are set.
		if (horizontal) {
			setMeasuredDimension(resolveSize(x, widthMeasureSpec),
					resolveSize(y, heightMeasureSpec));
		} else {
			setMeasuredDimension(resolveSize(y, widthMeasureSpec),
					resolveSize(x, heightMeasureSpec));
		}
	}

	/**
	 * Holds a child's optional spacing overrides and newLine flag, plus the position that
	 * onMeasure writes and onLayout reads. UNSET (-1) means the group spacing applies.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		private static int UNSET = -1;

		private int horizontalSpacing = UNSET;
		private int verticalSpacing = UNSET;

		private int posX;
		private int posY;

		private boolean newLine = false;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			readAttributes(context, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams params) {
			super(params);
		}

		private void readAttributes(Context context, AttributeSet attributeSet) {
			// Reads by raw index from the FlowLayout_LayoutParams styleable: 0 newLine, 1
			// horizontal spacing, 2 vertical spacing.
			final TypedArray a = context.obtainStyledAttributes(attributeSet,
					R.styleable.FlowLayout_LayoutParams);
			try {
				horizontalSpacing = a.getDimensionPixelSize(1, UNSET);
				verticalSpacing = a.getDimensionPixelSize(2, UNSET);
				newLine = a.getBoolean(0, false);
			} finally {
				a.recycle();
			}
		}

		public void setPosition(int x, int y) {
			posX = x;
			posY = y;
		}

		public boolean hasHorizontalSpacing() {
			return horizontalSpacing != UNSET;
		}

		public boolean hasVerticalSpacing() {
			return verticalSpacing != UNSET;
		}
	}
	
	/**
	 * 设置TagView的显示数据
	 * @param dataArray
	 * @param indexSelect
	 */
	public void setCharSequenceDataArrayAndOnTagItemClickListener(ArrayList<? extends CharSequence> dataArray, int indexSelect,
			final TagItemClickListener listener) {
		// Builds one tag per CharSequence and highlights the tag at indexSelect; an index outside
		// the list highlights nothing. Example: ["All","Tea","Coffee"] with indexSelect 1
		// highlights Tea, and clicking Coffee reports ("Coffee", 2).
		removeAllViews();
		
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The shared handler returns every tag to the selector look before highlighting
				// the clicked one, so at most one tag shows as selected after a click.
				for (int i = 0,length = getChildCount(); i < length; i++) {
					TextView childAt = (TextView) getChildAt(i);
					childAt.setTextColor(getResources().getColorStateList(R.drawable.selector_product_tag_item_text_color));
					childAt.setBackgroundResource(R.drawable.selector_product_tag_item_background);
				}
				
				TextView tvSelect = (TextView) v;
				tvSelect.setTextColor(Color.WHITE);
				tvSelect.setBackgroundResource(R.drawable.shape_product_tag_focus_background);
				if(listener != null){
					Object data = v.getTag(R.id.tag_data);
					Object position = v.getTag(R.id.tag_position);
					listener.onItemClick(data.toString(), (Integer)position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		};
		
		for (int index = 0,length = dataArray.size(); index < length; index++) {
			CharSequence item = dataArray.get(index);
			TextView tvItem = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_tag_special_topic_filter, null);
			tvItem.setText(item);
			addView(tvItem);
			
			// Tags that are not selected keep the look defined by the inflated layout until a
			// click restyles them.
			if(indexSelect == index){
				tvItem.setTextColor(Color.WHITE);
				tvItem.setBackgroundResource(R.drawable.shape_product_tag_focus_background);
			}
			// Position and data are stored on the view so the one shared handler can tell which
			// tag was clicked.
			tvItem.setTag(R.id.tag_position, index);
			tvItem.setTag(R.id.tag_data, item);
			tvItem.setOnClickListener(onClickListener);
		}
	}
	/**
	 * 设置产品行业选中状态标签
	 * @param itemData
	 */
	public void setProductOrPersonIndustryUniteCodeDataSelectUI(String itemData){
		// Restyles every child to the unselected selector look, then highlights each child whose
		// stored tag_data equals itemData. It casts tag_data to String, as stored by the two
		// industry-code loaders.
		for (int i = 0,length = getChildCount(); i < length; i++) {
			TextView childAt = (TextView) getChildAt(i);
			childAt.setTextColor(getResources().getColorStateList(R.drawable.selector_product_tag_item_text_color));
			childAt.setBackgroundResource(R.drawable.selector_product_tag_item_background);
			
			String data = (String) childAt.getTag(R.id.tag_data);
			if(data.equals(itemData)){
				childAt.setTextColor(Color.WHITE);
				childAt.setBackgroundResource(R.drawable.shape_product_tag_focus_background);
			}
		}
	}
	
	/**
	 * 每个个性定制使用不同的标签背景
	 * @param dataArray
	 * @param itemDataSelect
	 * @param listener
	 */
	public void setPersonIndustryUniteCodeDataAndOnTagItemClickListener(
			ArrayList<IndustryUniteCode> dataArray, String itemDataSelect,
			final TagItemClickListener listener) {
		// Highlights by iuCode rather than by index, and only when itemDataSelect is not empty.
		// The colours differ from the product variant: gray text when unselected, and
		// trend_name_color text on the focus background when selected.
		removeAllViews();
		
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				for (int i = 0,length = getChildCount(); i < length; i++) {
					TextView childAt = (TextView) getChildAt(i);
					childAt.setTextColor(childAt.getResources().getColor(R.color.gray));
					childAt.setBackgroundResource(R.drawable.selector_product_tag_item_background);
				}
				
				TextView tvSelect = (TextView) v;
				tvSelect.setTextColor(v.getResources().getColor(R.color.trend_name_color));
				tvSelect.setBackgroundResource(R.drawable.shape_product_tag_focus_background);
				if(listener != null){
					Object data = v.getTag(R.id.tag_data);
					Object position = v.getTag(R.id.tag_position);
					// The data is the item's iuCode stored on the view, not its displayed name.
					listener.onItemClick((String)data, (Integer)position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		};
		
		for (int index = 0,length = dataArray.size(); index < length; index++) {
			IndustryUniteCode item = dataArray.get(index);
			TextView tvItem = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_tag_special_topic_filter, null);
			tvItem.setText(item.name);
			addView(tvItem);
			
			if(StringUtils.isNotEmpty(itemDataSelect)){
				if(item.iuCode.equals(itemDataSelect)){
					tvItem.setTextColor(getResources().getColor(R.color.trend_name_color));
					tvItem.setBackgroundResource(R.drawable.shape_product_tag_focus_background);
				}
			}
			tvItem.setTag(R.id.tag_position, index);
			tvItem.setTag(R.id.tag_data, item.iuCode);
			tvItem.setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * 产品搜索行业过滤
	 * @param dataArray
	 * @param itemDataSelect
	 * @param listener
	 */
	public void setProductIndustryUniteCodeDataAndOnTagItemClickListener(
			ArrayList<IndustryUniteCodeNew> dataArray, String itemDataSelect,
			final TagItemClickListener listener) {
		// Same selection rule as the person variant (iuCode match, skipped when itemDataSelect is
		// empty), but it uses the white-on-focus and selector colours of the CharSequence variant.
		removeAllViews();
		
		OnClickListener onClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				for (int i = 0,length = getChildCount(); i < length; i++) {
					TextView childAt = (TextView) getChildAt(i);
					childAt.setTextColor(getResources().getColorStateList(R.drawable.selector_product_tag_item_text_color));
					childAt.setBackgroundResource(R.drawable.selector_product_tag_item_background);
				}

				TextView tvSelect = (TextView) v;
				tvSelect.setTextColor(Color.WHITE);
				tvSelect.setBackgroundResource(R.drawable.shape_product_tag_focus_background);
				if(listener != null){
					Object data = v.getTag(R.id.tag_data);
					Object position = v.getTag(R.id.tag_position);
					listener.onItemClick((String)data, (Integer)position);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		};
		
		for (int index = 0,length = dataArray.size(); index < length; index++) {
			IndustryUniteCodeNew item = dataArray.get(index);
			TextView tvItem = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_tag_special_topic_filter, null);
			tvItem.setText(item.name);
			addView(tvItem);
			
			if(StringUtils.isNotEmpty(itemDataSelect)){
				if(item.iuCode.equals(itemDataSelect)){
					tvItem.setTextColor(Color.WHITE);
					tvItem.setBackgroundResource(R.drawable.shape_product_tag_focus_background);
				}
			}
			tvItem.setTag(R.id.tag_position, index);
			tvItem.setTag(R.id.tag_data, item.iuCode);
			tvItem.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 设置我的主营行业标签
	 * @param strArr
	 */
	public void setSelectUiMainSales(String strArr){
		// Walks the children in order and highlights each one whose text equals strArr. It returns
		// at the first non-matching child whose text is the "more" string, leaving that tag
		// untouched. Example: My business, Tea, Coffee, More with strArr "Tea" highlights Tea and
		// restyles My business and Coffee.
		for (int i = 0; i < getChildCount(); i++) {
			TextView childAt = (TextView) getChildAt(i);
			if(childAt.getText().equals(strArr)){
				childAt.setTextColor(childAt.getResources().getColor(R.color.white));
				childAt.setBackgroundResource(R.drawable.shape_business_tag_nofocus_popwindow_background);
			}else{
				if(childAt.getText().equals(getContext().getString(R.string.text_more_business))){
					return;
				}else{
					childAt.setTextColor(childAt.getResources().getColor(R.color.trend_name_color));
					childAt.setBackgroundResource(R.drawable.shape_business_tag_focus_popwindow_background);
				}
			}
		}
	}

	/**
	 * 给每个产品成分标签设置状态
	 * @param allIngredientFlag
	 * @param devWARTagListTitle
	 * @param ingradientList
	 * @param listener
	 */
	public void addIngredientOrCraftData(String allIngredientFlag, final ArrayList<IndustryUniteCodeNew> devWARTagListTitle ,
										 final ArrayList<String> ingradientList ,final IngredientSelectListener listener){
		// Only a non-null, non-empty list adds tags. An item is checked only when its name appears
		// in ingradientList and its iuCode starts with allIngredientFlag. Example: flag "A1", item
		// "Milk" with code "A105", and "Milk" in the list gives checked; code "B2" gives
		// unchecked.
		removeAllViews();
		if (devWARTagListTitle != null && !devWARTagListTitle.isEmpty()) {
			OnClickListener clickListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Reads the item stored on the view and toggles its isCheck even when no
					// listener is set. It reports name, code and the new state, but does not
					// change the tag's colours.
					IndustryUniteCodeNew item = (IndustryUniteCodeNew) v.getTag(R.id.tag_data);
					item.isCheck = !item.isCheck;
					if (listener != null) {
						listener.onIngredientSelected(item.name, item.iuCode, item.isCheck);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			};
			for (int i = 0; i < devWARTagListTitle.size(); i++) {
				IndustryUniteCodeNew item = devWARTagListTitle.get(i);
				TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_ingredient_tag, null);
				textView.setText(item.name);
				addView(textView);

				// Resetting first clears any checked state from an earlier call. An empty or null
				// flag or list leaves every item unchecked.
				item.isCheck = false;
				if (ingradientList != null && !ingradientList.isEmpty()) {
					for (String iucCode : ingradientList) {
						if (StringUtils.isNotEmpty(iucCode) && iucCode.equals(item.name)) {
							if (StringUtils.isNotEmpty(allIngredientFlag) && StringUtils.isNotEmpty(item.iuCode) && item.iuCode.startsWith(allIngredientFlag)) {
								item.isCheck = true;
								break;
							}
						}
					}
				}

				setTagViewStyleDisplay(item, textView);

				textView.setTag(R.id.tag_data, item);
				textView.setOnClickListener(clickListener);
			}
		}
	}
}
