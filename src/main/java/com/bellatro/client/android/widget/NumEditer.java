/*
 * A number stepper: a text field between a down and an up button, holding currentNum within minNum
 * and maxNum and honouring a minimum sale quantity, smallSoleVolume. The views are looked up in
 * onFinishInflate, so it must be inflated from a layout that contains down_btn, up_btn and
 * num_input_et. Typing, the two buttons and setInputTextNumber all write currentNum and the field,
 * and the listener is given the field's text. A quantity below smallSoleVolume either drops to 0
 * or is raised to smallSoleVolume when the field loses focus.
 */
package com.bellatro.client.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quadavik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NumEditer extends LinearLayout implements OnClickListener {

	private EditText numEt;
	/**
	 * Zero or less turns off the minimum sale checks.
	 */
	private int smallSoleVolume;//最小起售量
	private int minNum = 0;
	private int maxNum = Integer.MAX_VALUE;
	private int currentNum;

	private OnEditListener mOnEditListener;

	public interface OnEditListener {
		void onNumEdit(String text);
	}

	public NumEditer(Context context) {
		super(context);
	}

	public NumEditer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
		((Button) findViewById(R.id.down_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.up_btn)).setOnClickListener(this);
		this.numEt = ((EditText) findViewById(R.id.num_input_et));
		// The field starts at minNum.
		this.numEt.setText("" + this.minNum);
		this.numEt.setSelection(this.numEt.length());
		this.currentNum = this.minNum;
		this.numEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// start is where the change begins, so this clamp only runs for edits starting
				// at the third character or later.
				if (start > 1) {
					int inputNum;
					try {
						inputNum = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
						// Digits beyond the int range count as over the maximum, other text as 0.
						inputNum = TextUtils.isDigitsOnly(s) ? Integer.MAX_VALUE : 0;
					}
					// setText here runs this watcher again with the clamped text.
					if (inputNum > maxNum) {
						numEt.setText(String.valueOf(maxNum));
						numEt.setSelection(numEt.length());
					} else if (inputNum < minNum) {
						String.valueOf(minNum);
					}
				}
				// Runs on every text change, including those from the buttons, so each button
				// press notifies twice.
				if (mOnEditListener != null) {
					mOnEditListener.onNumEdit(numEt.getText().toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// An emptied field becomes "0"; the insert runs the watchers again.
				if (editable != null && editable.length() == 0) {
					editable.insert(0, "0");
				}
				int num = 0;
				try {
					num = Integer.parseInt(editable.toString());
				} catch (NumberFormatException e) {
					num = TextUtils.isDigitsOnly(editable) ? Integer.MAX_VALUE : 0;
				}
				
				// When the minimum sale exceeds stock, any positive entry resets to 0:
				// smallSoleVolume 10 and maxNum 5 turn a typed 3 into 0.
				if(NumEditer.this.smallSoleVolume>0&&num>0&&NumEditer.this.smallSoleVolume>NumEditer.this.maxNum){
					Toast.makeText(NumEditer.this.getContext(), R.string.tips_text_product_no_inventory_can_not_buy, Toast.LENGTH_SHORT).show();
				    numEt.setText(String.valueOf(0));
					numEt.setSelection(numEt.length());
					num=0;
				}else{
					if (num > maxNum) {
						Toast.makeText(NumEditer.this.getContext(), R.string.text_num_is_over_sotre, Toast.LENGTH_SHORT).show();
						num = maxNum;
						numEt.setText(String.valueOf(maxNum));
						numEt.setSelection(numEt.length());
					} else if (num < minNum) {
						//最小起售量大于最小购买量时，还可以购买
						if(num!=0&&num>smallSoleVolume){
							Toast.makeText(NumEditer.this.getContext(), 
									NumEditer.this.getResources().getString(R.string.text_cant_down, minNum), 
									Toast.LENGTH_SHORT).show();
							num = minNum;
							numEt.setText(String.valueOf(minNum));
							numEt.setSelection(numEt.length());
					    }
					}
				}
				currentNum = num;

			}

		});
		
		this.numEt.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//焦点不在输入框时
				if(!hasFocus&&currentNum>0&&currentNum<NumEditer.this.smallSoleVolume){
					currentNum=smallSoleVolume;
					setInputTextNumber(currentNum);
				}
			}
		});

	}
	
	@Override
	public void clearFocus(){
		super.clearFocus();
		// numEt is set only by initView, so this needs the view to have been inflated.
		this.numEt.clearFocus();
	}

	public EditText getInput() {
		return this.numEt;
	}

	public int getResult() {
		return this.currentNum;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.down_btn:
			//最小起售量大于最小购买量时，还可以购买
			if (this.currentNum <= this.minNum && this.currentNum!=0 && this.currentNum>smallSoleVolume) {
				Toast.makeText(NumEditer.this.getContext(), 
						NumEditer.this.getResources().getString(R.string.text_cant_down, minNum), 
						Toast.LENGTH_SHORT).show();
				break;
			}
			this.currentNum-=1;
			//当前值小于最小起售量时，显示0，让输入框焦点消失以后，最小值显示最小起售量
			if(this.currentNum<this.smallSoleVolume){
				this.currentNum=0;
			}
			this.numEt.setText(String.valueOf(this.currentNum));
			this.numEt.setSelection(this.numEt.length());
			if (this.mOnEditListener != null) {
				this.mOnEditListener.onNumEdit(this.numEt.getText().toString());
			}
			break;

		case R.id.up_btn:
			// No amount can meet the minimum sale when it exceeds stock.
			if(smallSoleVolume>0&&smallSoleVolume>maxNum){
				Toast.makeText(NumEditer.this.getContext(), R.string.tips_text_product_no_inventory_can_not_buy, Toast.LENGTH_SHORT).show();
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			
			if (this.currentNum >= this.maxNum) {
				Toast.makeText(NumEditer.this.getContext(), R.string.text_num_is_over_sotre, Toast.LENGTH_SHORT).show();
				break;
			}
			this.currentNum+=1;
			// From 0 the first press jumps to the minimum sale, e.g. 0 to 10.
			if(this.currentNum<this.smallSoleVolume){
				this.currentNum=this.smallSoleVolume;
			}
			this.numEt.setText(String.valueOf(this.currentNum));
			this.numEt.setSelection(this.numEt.length());
			if (this.mOnEditListener != null) {
				this.mOnEditListener.onNumEdit(this.numEt.getText().toString());
			}
		}
		NBSEventTraceEngine.onClickEventExit();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	/**
	 * 用于主动设置当前数字
	 * @param currentNum 要设置的值
	 */
	public void setInputTextNumber(int currentNum) {
		// The value is written as given; the text watcher then applies its own limits.
		this.currentNum=currentNum;
		this.numEt.setText(String.valueOf(this.currentNum));
		this.numEt.setSelection(this.numEt.length());
	}
	
	/**
	 * 设置最大购买量
	 * @param maxNum
	 */
	public void setMaxNum(int maxNum) {
		// Takes effect on the next edit or button press; the current value is not clamped.
		this.maxNum = maxNum;
	}
	
	/**
	 * 设置最小购买量
	 * @param minNum
	 */
	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	public NumEditer setOnEditListener(OnEditListener listener) {
		this.mOnEditListener = listener;
		return this;
	}

	/**
	 * 设置最小起售量
	 * @param smallSoleVolume
	 */
	public void setSmallSoleVolume(int smallSoleVolume) {
		// Checked on the next edit, button press or focus loss.
		this.smallSoleVolume = smallSoleVolume;
	}
}
