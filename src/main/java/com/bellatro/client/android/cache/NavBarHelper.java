/*
 * Finds an activity's shared navigation-bar layout and exposes its left, right, second-right and
 * title views, so screens can switch the bar between back, close, cancel, text and icon controls.
 * The constructor runs initViews once. initViews searches the root activity, then its parent and
 * grandparent, and caches whichever child views it finds. Every later show method only changes
 * views found at that point and does nothing when their container was missing. Clicks that finish
 * or open screens act on the current activity, while the view lookup and some resources use the
 * root activity, and static helpers set compound drawables on any text view.
 */
package com.bellatro.client.android.cache;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.quadavik.AddContacts2Activity;
import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.jmessage.chat.app.ChatListActivity;
import com.bellatro.client.android.service.BellatroApiService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 导航栏的相关帮助类
 * 
 */
public class NavBarHelper {

	/**
	 * Activity that back and message clicks finish or start from; it falls back to rootActivity
	 * when the caller passes null.
	 */
	private Activity currentActivity;

    /**
     * Activity whose view tree, or whose parent chain, holds the bar; showBackText also reads its
     * resources from here.
     */
    private Activity rootActivity;
	
	/**the header top layout*/
	public ViewGroup navBar;
	/**the header left layout*/
	public ViewGroup leftLayout;
	/**is visitor visible OR invisible the red point*/
	public ImageView leftVisitorRedPointer;
	/**the header right layout*/
	public ViewGroup rightLayout;
	/**the header right layout 2*/
	public ViewGroup rightLayout2;
	/**the header left button*/
	public ImageButton leftButton;
	/**the header left textView*/
	public TextView leftText;
	/**the header right button*/
	public ImageButton rightButton;
	/**the header right textView*/
	public TextView rightText;
	/**the header right button 2*/
	public ImageButton rightButton2;
	/**the header title*/
	public TextView titleText;
	/**the unread message pointer*/
	public TextView leftMessagePointer,rightMessagePointer;

    /**
     * Right-side red dot, looked up together with the left group and kept as a plain View; no
     * method here changes its visibility.
     */
    public View rightRedPointer;

	/**
	 * _rootActivity must be non-null because initViews calls findViewById on it; after this,
	 * getActivity never returns null.
	 */
	public NavBarHelper(Activity _rootActivity, Activity _currentActivity) {
        rootActivity = _rootActivity;
        currentActivity = _currentActivity;
        if(currentActivity == null){
            currentActivity = rootActivity;
        }
		initViews();
	}

	/**
	 * Search order is include_nav then nav_layout on the root activity, then the same two ids on
	 * the parent activity, then only nav_layout on the grandparent. When none is found, every view
	 * field stays null and each show method silently does nothing.
	 */
	private final void initViews() {
		navBar = (ViewGroup) rootActivity.findViewById(R.id.include_nav);
		if(navBar == null){
			navBar = (ViewGroup) rootActivity.findViewById(R.id.nav_layout);
		}
		
		//判断是否使用子Activity 父Activity layout
		if(navBar == null && rootActivity.getParent() != null){
			navBar = (ViewGroup) rootActivity.getParent().findViewById(R.id.include_nav);
			
			if(navBar == null){
				navBar = (ViewGroup) rootActivity.getParent().findViewById(R.id.nav_layout);
			}
			
			if(navBar == null){
				// The grandparent is tried only when the parent exists but holds neither id.
				if(rootActivity.getParent().getParent() != null){
					if(navBar == null){
						navBar = (ViewGroup) rootActivity.getParent().getParent().findViewById(R.id.nav_layout);
					}
				}
			}
		}
		
		if (navBar != null) {
			// The bar is made visible as soon as it is found, even if none of the expected child
			// views turn up below.
			navBar.setVisibility(View.VISIBLE);

            //--------------------------------------------------------------------------------
			if (navBar.findViewById(R.id.nav_left_layout) != null) {
				leftLayout = (ViewGroup)navBar.findViewById(R.id.nav_left_layout);
				leftButton = (ImageButton) navBar.findViewById(R.id.nav_left);
				leftText = (TextView) navBar.findViewById(R.id.nav_left_text);
                leftMessagePointer = (TextView) navBar.findViewById(R.id.nav_left_message_number_pointer);
                rightMessagePointer = (TextView) navBar.findViewById(R.id.nav_right_message_number_pointer);
                rightRedPointer = navBar.findViewById(R.id.nav_right_message_red_pointer);
				leftVisitorRedPointer = (ImageView)navBar.findViewById(R.id.nav_left_message_my_visitor_red);
				if(leftVisitorRedPointer != null){
					// The visitor dot starts hidden, and no method here shows it again.
					leftVisitorRedPointer.setVisibility(View.GONE);
				}
				
				if(leftButton != null){
					// CENTER_INSIDE scales an icon down to fit the button without cropping it or
					// enlarging it.
					leftButton.setScaleType(ScaleType.CENTER_INSIDE);
				}
			}

			//--------------------------------------------------------------------------------
            if (navBar.findViewById(R.id.nav_right_layout) != null) {
                rightLayout = (ViewGroup)navBar.findViewById(R.id.nav_right_layout);
				rightButton = (ImageButton) navBar.findViewById(R.id.nav_right);
				rightText = (TextView) navBar.findViewById(R.id.nav_right_text);

				if(rightButton != null){
					rightButton.setScaleType(ScaleType.CENTER_INSIDE);
				}
			}

			//--------------------------------------------------------------------------------
            if (navBar.findViewById(R.id.nav_right_layout_2) != null) {
				rightLayout2 = (ViewGroup)navBar.findViewById(R.id.nav_right_layout_2);
				rightButton2 = (ImageButton) navBar.findViewById(R.id.nav_right_2);

				// The second right slot starts hidden, and no show method here reveals it; callers
				// must make rightLayout2 visible themselves.
				rightLayout2.setVisibility(View.GONE);
				if(rightButton2 != null){
					rightButton2.setScaleType(ScaleType.CENTER_INSIDE);
				}
			}
			//--------------------------------------------------------------------------------
            if (navBar.findViewById(R.id.label_title) != null) {
				titleText = (TextView) navBar.findViewById(R.id.label_title);
			}

			// Both text slots and the left count start hidden, so the bar shows only buttons until
			// a show method picks a mode.
			if(rightText != null){
				rightText.setVisibility(View.GONE);
			}

			if(leftText != null){
				leftText.setVisibility(View.GONE);
			}

			if(leftMessagePointer != null){
				leftMessagePointer.setVisibility(View.GONE);
			}
			
			// hide the right pointer unless it shows a positive number
			if(rightMessagePointer != null){
				String count = (String)rightMessagePointer.getText().toString();
				// For example, the text "3" keeps the pointer visible, while "0" or "abc" hides
				// it.
				if(!TextUtils.isDigitsOnly(count) || (Integer.valueOf(count) <= 0)){
					rightMessagePointer.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Same effect as showBackButton.
	 */
	public final void resetToBack() {
		showBackButton();
	}
	/**
	 * Turns the left slot into the back arrow and hides the left text, so the icon and the label
	 * never show together. Only leftLayout is null-checked, so leftButton must exist whenever
	 * leftLayout does.
	 */
	public final void showBackButton(){
		if(leftLayout != null){
			leftLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setImageResource(R.drawable.nav_control_back);
			leftButton.setOnClickListener(backClickListener);
			if(leftText != null){
				leftText.setVisibility(View.GONE);
			}
		}
	}

	/**finishes the current activity*/
	public final View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The enter and exit trace calls bracket the work of every click listener in this
			// class.
			NBSEventTraceEngine.onClickEventEnter(v, this);
			getActivity().finish();
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	/**
	 * Opens the add-contacts screen from the current activity; overridePendingTransition must
	 * follow startActivity so that the slide-in-from-bottom animation applies to that transition.
	 */
	public final View.OnClickListener addContactsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			getActivity().startActivity(new Intent(getActivity(),AddContacts2Activity.class));
			getActivity().overridePendingTransition(R.anim.in_from_bottom,R.anim.no_anim);
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	/**
	 * Opens the chat list from the current activity; it is reached only through showMessageButton.
	 */
	private final OnClickListener messageClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			Intent intent = new Intent(currentActivity,ChatListActivity.class);
			if(currentActivity != null){
				currentActivity.startActivity(intent);
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * Shows a text action on the right and hides the right icon. rightButton and rightText are
	 * dereferenced without checks, so both must exist whenever rightLayout does. A later
	 * showRightIcon hides this text again.
	 */
	public final void showRightText(String title,OnClickListener callback) {
		if(rightLayout != null){
			rightLayout.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(title);
			rightText.setOnClickListener(callback);
		}
	}

	/**
	 * Shows an icon action on the right in place of any text action; the callback replaces any
	 * earlier listener on rightButton.
	 */
	public final void showRightIcon(int resId,OnClickListener callback) {
		if(rightLayout != null){
			rightLayout.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(resId);
			rightButton.setOnClickListener(callback);
			if(rightText != null){
				rightText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Replaces the back arrow with a colored "back" label on a blue background, with an arrow
	 * drawable before the text. setBounds is needed because setCompoundDrawables draws with the
	 * drawable's existing bounds. The arrow is shifted 4dp right and half of 1dp up: if dip2px
	 * returns 8 and 2 at density 2, topOffset is 1 and the bounds become (8, -1, width+8,
	 * height-1).
	 */
	public final void showBackText(){
		if(leftLayout != null){
			leftLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			if(leftText != null){
				leftText.setVisibility(View.VISIBLE);
				leftText.setTextColor(rootActivity.getResources().getColor(R.color.trend_name_color));
				leftText.setText(R.string.text_back);
				leftText.setBackgroundResource(R.drawable.nav_blue_control_background);
				leftText.setOnClickListener(backClickListener);
				Resources res = rootActivity.getResources();
                final Drawable rightDrawable = res.getDrawable(R.drawable.icon_blue_arrow_left);
                final float density = rootActivity.getResources().getDisplayMetrics().density;
				int marginRight = DisplayUtil.dip2px(4, density);
				int topOffset = DisplayUtil.dip2px(1, density) / 2;
				rightDrawable.setBounds(marginRight,
				                        -topOffset,
				                        rightDrawable.getMinimumWidth() + marginRight,
				                        rightDrawable.getMinimumHeight() - topOffset);
                leftText.setCompoundDrawables(rightDrawable,null,null,null);
			}
		}
	}
	
	/**
	 * Plain cancel label that finishes the current activity. Unlike showBackText it leaves the
	 * text color, background and drawables unchanged, so any set by an earlier call remain.
	 */
	public final void showCancelText(){
		if(leftLayout != null){
			leftLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			if(leftText != null){
				leftText.setVisibility(View.VISIBLE);
				leftText.setText(R.string.text_cancel);
				leftText.setOnClickListener(backClickListener);
			}
		}
	}

	/**
	 * Like showCloseText, but it also applies trend_name_color, read from the current activity's
	 * resources rather than the root activity's.
	 */
	public final void showColoredCloseText() {
		if (leftLayout != null) {
			leftLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);

			if (leftText != null) {
				leftText.setTextColor(getActivity().getResources().getColor(
						R.color.trend_name_color));
				leftText.setVisibility(View.VISIBLE);
				leftText.setText(R.string.text_close);
				leftText.setOnClickListener(backClickListener);
			}
		}
	}
	
	/**
	 * Close label that keeps whatever color, background and drawables the left text already has.
	 */
	public final void showCloseText(){
		if(leftLayout != null){
			leftLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			
			if(leftText != null){
				leftText.setVisibility(View.VISIBLE);
				leftText.setText(R.string.text_close);
				leftText.setOnClickListener(backClickListener);
			}
		}
	}

	public final void showAddPeopleButton(){
		showRightIcon(R.drawable.nav_control_add_people_new, addContactsClickListener);
	}

	/**
	 * Shows the message-centre icon and sets the right count from the user's unread chat total.
	 * The total is read once per call, so the badge changes only when this method runs again; with
	 * 0 unread the pointer is hidden, although its text is still set.
	 */
	public final void showMessageButton(){

		showRightIcon(R.drawable.nav_control_message_centre, messageClickListener);

		if(rightMessagePointer != null){
			int unreadMessageCount = BellatroApiService.getDefault().getUser().getMessageCentre().getChatUnreadCount();
			rightMessagePointer.setText(ActivityHelper.formatUnreadCount(unreadMessageCount));
			rightMessagePointer.setVisibility(unreadMessageCount > 0 ? View.VISIBLE : View.GONE);
		}

	}

    /**
     * Non-final alias of showRightIcon, so a subclass can override this entry point.
     */
    public void setRightIcon(int resId, OnClickListener callback){
        showRightIcon(resId, callback);
    }
		
	/**
	 * 根据系统版本，设置透明状态栏并为导航栏留出状态栏高度
	 */
	public final void applyStatusBarPadding(Activity activity){
		// Below API 21 this method changes nothing, neither the window flag nor the margin.
		if (Build.VERSION.SDK_INT >= 21) {
            Window w = activity.getWindow();
            // With a translucent status bar, content draws under the status bar, which is why the
            // bar then needs a top margin equal to the status bar height.
            w.setFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,  
	                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        // Stays -1 when the platform dimen is not found, and in that case -1 is the value
	        // written as the top margin.
	        int statusHeight = -1; 
	          
	        // 获取状态栏高度  
	        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");  
	        // getIdentifier returns 0 when the dimen does not exist, so only a positive id is
	        // read. The cast below requires navBar's layout params to be MarginLayoutParams, and
	        // no layout pass is requested here (refreshLayout does that).
	        if (resourceId > 0) {  
	            // 根据资源ID获取响应的尺寸值  
	            statusHeight = activity.getResources().getDimensionPixelSize(resourceId);  
	        }
			
	        //设置view上边距
			if(navBar != null){
				((MarginLayoutParams) navBar.getLayoutParams()).topMargin = statusHeight;
			}
        }
	}
	
	/**
	 * Returns the current activity, which the constructor sets to rootActivity when none was
	 * given.
	 */
	public Activity getActivity() {
		return currentActivity;
	}

	/**lays the bar out again after its views changed*/
	public final void refreshLayout() {
		if (navBar != null) {
			navBar.requestLayout();
		}
	}
	
	/**clear the compound drawables of the text view*/
	public final static void clearCompoundDrawables(TextView textView){
		if(textView != null){
			textView.setCompoundDrawables(null, null, null, null);
		}
	}
	
	/**
	 * Shows the drawable at its minimum size before the text; any top, right or bottom compound
	 * drawables are cleared.
	 */
	public final static void setLeftDrawable(TextView textView,int resId){
		if(textView != null){
			Drawable drawable = textView.getResources().getDrawable(resId);
			// Set the bounds of the Drawable (This is a necessary step!)
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// Set compound drawables (drawables should be null)
			textView.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	/**
	 * Sets the text with a down arrow after it, treating null text as "". Horizontal padding
	 * becomes 6dp on the left and 12dp on the right, while the vertical padding is kept.
	 */
	public final static void setTextWithDownArrow(TextView textView,String text){
		if(textView != null){
			if(text == null){
				text = "";
			}
			
			//right text
			final Resources res = textView.getResources();
			textView.setText(text);
			//padding: left, top, right, bottom
			int left = DisplayUtil.dip2px(6, res.getDisplayMetrics().density);
			int right = DisplayUtil.dip2px(12, res.getDisplayMetrics().density);
			textView.setPadding(left, textView.getPaddingTop(), right, textView.getPaddingBottom());
			//right drawable
			final Drawable rightDrawable = res.getDrawable(R.drawable.arrow_down_white_normal);
			// With topOffset at 0, the bounds reduce to (2dp, 0, width+2dp, height), so the arrow
			// only moves right.
			int topOffset = 0;
			int marginRight = DisplayUtil.dip2px(2, res.getDisplayMetrics().density);
			rightDrawable.setBounds(marginRight,
					-topOffset,
					rightDrawable.getMinimumWidth() + marginRight,
					rightDrawable.getMinimumHeight() - topOffset);
			
			// The arrow is the only compound drawable left; any left, top or bottom drawables are
			// cleared.
			textView.setCompoundDrawables(null,null,rightDrawable,null);
		}
	}
	
}
