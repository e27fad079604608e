/*
 * Wraps the paste action of a text field's context menu with an optional listener. onPasteBefore
 * fires before the platform performs the paste, and onPaste fires afterwards with the text. Every
 * other menu item passes straight to the default handling.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 处理可以粘帖操作的EditText  
 */
public class WatchTextPasteOperateEditText extends EditText {

	private InputMethodManager mInputManager;

	private float oldY;
	
	public WatchTextPasteOperateEditText(Context context) {
		this(context, null);
	}

	public WatchTextPasteOperateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WatchTextPasteOperateEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		//这里只处理粘帖，其他操作不处理
		if (id == android.R.id.paste && listener != null) {
			listener.onPasteBefore();
		}
        // The platform does the actual paste here, so anything changed in onPasteBefore is already
        // in place when the clipboard content is inserted.
        final boolean handled = super.onTextContextMenuItem(id);
        
        if (id == android.R.id.paste && listener != null) {
        	// This is the field's whole text after the paste, not just the clipboard part. For
        	// example, "ab" plus a pasted "cd" delivers "abcd".
        	String inputText = getText().toString();
        	//粘帖消息处理
            listener.onPaste(inputText);
        }
        return handled;
	}
	
	OnTextPasteListener listener ;
	/**
	 * 设置粘帖事件的监听器
	 * @param listener the listener to set
	 */
	public void setOnTextPasteListener(OnTextPasteListener listener) {
		this.listener = listener;
	}


	/**
	 * 针对粘帖事件的监听器类  
	 */
	public interface OnTextPasteListener{
		/***
		 * 粘帖的时候，产生的动作
		 * @param inputText 具体的值
		 */
		void onPaste(String inputText);
		
		/**
		 * 粘帖事件发生之前
		 */
		void onPasteBefore();
	}
	
}
