/*
 * Collects company, department and job in a dialog, saves them on the current user and sends a
 * profile update. Callers construct it with an activity and a title, then call show2 to build and
 * show the window; hideCancelButton and disableCancel use objects that only show2 assigns. The ok
 * handler validates the input, copies it to the User returned by the service, dismisses, notifies
 * okListener, records an analytics event keyed on the source page, and sends updateUserProfile.
 * That request's callback refreshes the profile on success. Empty fields show a gray placeholder;
 * touch listeners clear it and text watchers turn typed text black.
 */
package com.bellatro.client.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavik.AdvancedPeopleSearchUserListActivity;
import com.quadavik.CityUserListActivity;
import com.quadavik.FriendTrendsListActivity;
import com.quadavik.IndustryRecommendHomeListActivity;
import com.quadavik.IndustryRecommendUserListActivity;
import com.quadavik.IndustryUserListActivity;
import com.quadavik.JoinCastListActivity;
import com.quadavik.R;
import com.quadavik.TrendCommentDetailActivity;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.app.AbstractListActivity;
import com.bellatro.client.android.cache.ActivityHelper;
import com.bellatro.client.android.helpers.AnalyticsHelper;
import com.bellatro.client.android.helpers.InputValidator;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.json.JSONObject;

/**
 * 确保用户有公司和职位信息,封装dialog
 */
public class UserDataDialog {
	
	/**
	 * All view fields stay null until show2 runs.
	 */
	private EditText companyEdit;
	private EditText departmentEdit;
	private EditText jobEdit;
    private Button okButton;
    private Button cancelButton;
    /**
     * Trimmed input captured at the last ok click; these values drive validation and are copied
     * onto the user.
     */
    private String companyText;
    private String departmentText;
    private String jobText;
	private AlertDialog dialog;
	private TextView  titleView; 
	
	private String titleText;
	private Activity activity;
	private DialogInterface.OnClickListener okListener;
	private DialogInterface.OnClickListener cancelListener;
	
	/** 根据来源页面的类名统计完善资料事件 */
	final void trackFinishProfile(String parentAcivitityPackageName){
	    // A null or empty name records no event. A non-empty name that matches none of the listed
	    // classes records the catch-all label. Matching uses the exact fully qualified class name,
	    // and the first matching branch wins.
	    if(!StringUtils.isEmpty(parentAcivitityPackageName)){
    	    if(parentAcivitityPackageName.equals(IndustryRecommendHomeListActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile", "注册推荐页面完善profile");
    	    }else if(parentAcivitityPackageName.equals(FriendTrendsListActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile", "首页点击完善profile");
            }else if(parentAcivitityPackageName.equals(CityUserListActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile", "附近人脉中完善profile");
            }else if(parentAcivitityPackageName.equals(JoinCastListActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile", "最新加入中完善profile");
            }else if(parentAcivitityPackageName.equals(IndustryUserListActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile", "行业人脉中完善profile");
            }else if(parentAcivitityPackageName.equals(AdvancedPeopleSearchUserListActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile","搜索结果中完善profile");
            }else if(parentAcivitityPackageName.equals(IndustryRecommendUserListActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile","首页的推荐人脉中完善profile");
            }else if(parentAcivitityPackageName.equals(TrendCommentDetailActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile","首页的供求推荐中完善profile");
            }else if(parentAcivitityPackageName.equals(TrendCommentDetailActivity.class.getName())){
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile","系统消息中完善profile");
            }else{
                AnalyticsHelper.onEventWithLabel(activity, "FinishProfile", "其他页面完善profile");
            }
	    }
	}
	
	public UserDataDialog(Activity activity, String titleText) {
		this.activity = activity;
		this.titleText = titleText;
	}
	
	/**
	 * Must be called after show2, which assigns cancelButton.
	 */
	public UserDataDialog hideCancelButton() {
		this.cancelButton.setVisibility(View.GONE);
		return this;
	}
	
	public UserDataDialog setCancelListener(DialogInterface.OnClickListener listener) {
		this.cancelListener = listener;
		return this;
	}
	
	/**
	 * 不允许取消
	 */
	public UserDataDialog disableCancel() {
		dialog.setCancelable(false);
		return this;
	}
	
	public UserDataDialog setOkListener(DialogInterface.OnClickListener listener) {
		this.okListener = listener;
		return this;
	}
	
	/**
	 * Each call builds and shows a new AlertDialog and rebinds every view field to it.
	 */
	public UserDataDialog show2() {
		View view = LayoutInflater.from(activity).inflate(R.layout.user_data_dialog, null); 
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(null);
		builder.setView(view);
		dialog = builder.create();
		dialog.show();
		// Window sizing is applied after show(): full width, with height wrapping the content.
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		// Replaces the window content with a fresh inflation of the same layout, so every
		// findViewById below resolves against this copy rather than the view passed to the
		// builder.
		dialog.getWindow().setContentView(R.layout.user_data_dialog);
		
		titleView = (TextView)dialog. findViewById(R.id.user_info_dialog_title);
		titleView.setText(titleText);
		
		okButton = (Button) (dialog.findViewById(R.id.button_ok));
		okButton.setOnClickListener(new View.OnClickListener() {
		    
			@Override
			public void onClick(View v) {
			    NBSEventTraceEngine.onClickEventEnter(v, this);
			    
			    companyText = companyEdit.getText().toString().trim();
                departmentText = departmentEdit.getText().toString().trim();
                jobText = jobEdit.getText().toString().trim();
			    
				//设置焦点后都取消
				companyEdit.setFocusableInTouchMode(false);
				companyEdit.setFocusable(false);
				
				departmentEdit.setFocusableInTouchMode(false);
				departmentEdit.setFocusable(false);
				
				jobEdit.setFocusableInTouchMode(false);
				jobEdit.setFocusable(false);
				
				
                // Stops when company or job is empty or still holds its placeholder; department is
                // not required at this step.
                if (!StringUtils.isNotEmpty(companyText) || !StringUtils.isNotEmpty(jobText) || companyText.equals(activity.getString(R.string.dialog_comp_text)) || jobText.equals(activity.getString(R.string.dialog_job_text))) {
                    // Only an empty field gets the placeholder. setText fires the watcher, which
                    // turns the text black, so the gray color has to be applied after setText to
                    // stay.
                    if (StringUtils.isEmpty(companyText) && !companyText.equals(activity.getString(R.string.dialog_comp_text))) {
                        companyEdit.setText(activity.getString(R.string.dialog_comp_text));
                        companyEdit.setTextColor(Color.parseColor("#6E6E6E"));
                    } 

                    if (StringUtils.isEmpty(jobText) && !jobText.equals(activity.getString(R.string.dialog_job_text))) {
                        jobEdit.setText(activity.getString(R.string.dialog_job_text));
                        jobEdit.setTextColor(Color.parseColor("#6E6E6E"));
                    }
                    
                    // Every early return calls onClickEventExit first, keeping each enter call
                    // paired with an exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                
                // 判断输入的职位、公司格式是否正确 
                if (InputValidator.containsThreeDigits(companyText)) {
                    // Company text that InputValidator.containsThreeDigits flags is rejected with
                    // a message box, and the dialog stays open for correction.
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.error_company_input_validate_please_try_again)
                            .setPositiveButton(R.string.text_ok, ActivityHelper.OK_LISTENER)
                            .show();
                    
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                
                // Department and job must both pass isValidName. Department text is still checked
                // even though show2 hides its layout; that text is either prefilled from the user
                // or empty.
                if (InputValidator.isValidName(departmentText) && InputValidator.isValidName(jobText)) {
                    // 校验通过
                } else {
                    new AlertDialog.Builder(activity)
                        .setMessage(R.string.error_department_or_job_input_validate_please_try_again)
                        .setPositiveButton(R.string.text_ok, ActivityHelper.OK_LISTENER)
                        .show();
                    
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
				
				// Set on the user before the dialog is dismissed and before the update request is
				// sent.
				getUser().company = companyText;
				getUser().department = departmentText;
				getUser().job = jobText;
				
				// The dialog is dismissed before okListener runs, and the listener receives which
				// = 0.
				dialog.dismiss();
				if(okListener != null) {
				    okListener.onClick(dialog, 0);
				}
				
				//统计完成统计
				trackFinishProfileFromParent();
				
				// Sent after the dialog is gone; the outcome arrives in requestCallback.
				BellatroApiService.getInstance(activity).updateUserProfile(false,requestCallback);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		cancelButton = (Button) (dialog.findViewById(R.id.button_cannel));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				if(cancelListener != null) {
				    cancelListener.onClick(dialog, 0);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		// Watchers are attached before the prefill below, so prefilled values show in black.
		companyEdit=(EditText)dialog.findViewById(R.id.profile_company_edit);
		companyEdit.addTextChangedListener(companyWatcher);
		// Touch restores the focusability that the ok click removed and clears the placeholder. It
		// returns false so the EditText still handles the touch itself.
		companyEdit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    companyEdit.setFocusableInTouchMode(true);
			    companyEdit.requestFocus();
			    if(companyEdit.getText().toString().equals(activity.getString(R.string.dialog_comp_text))){
			        companyEdit.setText("");
			    }
				return false;
			}
		});
		
		// Department gets no watcher and no placeholder clearing, matching its absence from the
		// placeholder logic.
		departmentEdit=((EditText)dialog.findViewById(R.id.profile_department_edit));
		departmentEdit.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                departmentEdit.setFocusableInTouchMode(true);
                departmentEdit.requestFocus();
                return false;
            }
        });
		
		jobEdit=((EditText)dialog.findViewById(R.id.profile_jobs_edit));
		jobEdit.addTextChangedListener(jobWatcher);
		jobEdit.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                jobEdit.setFocusableInTouchMode(true);
                jobEdit.requestFocus();
                if(jobEdit.getText().toString().equals(activity.getString(R.string.dialog_job_text))){
                    jobEdit.setText("");
                }
                return false;
            }
        });
		

		 // Prefills from the current user; null or empty values leave the field blank.
		 String comp = getUser().company;
		 String dept = getUser().department;
		 String job = getUser().job;
		
		 if (StringUtils.isNotEmpty(comp)) {
		    companyEdit.setText(comp);
		}
		 
		 if (StringUtils.isNotEmpty(dept)) {
		    departmentEdit.setText(dept);
		}
		 
		 if (StringUtils.isNotEmpty(job)) {
		    jobEdit.setText(job);
		}
		
		
		// Hides the department row, so only company and job are visible.
		dialog.findViewById(R.id.profile_department_edit_layout).setVisibility(View.GONE);
		
		return this;
	}
	
	/**
	 * The result is nested under "Result". A missing object falls back to an empty one and a
	 * missing "back" falls back to -2, so only an explicit 0 counts as success.
	 */
	final LoadCallback<JSONObject> requestCallback = new CallbackProxy() {
        public void handleResult(JSONObject resultObject, CacheOptions cacheOptions) throws Exception {
            JSONObject resultObj = JSONUtils.getJSONObject(resultObject, "Result", JSONUtils.EMPTY_JSONOBJECT);
            int errorNo = JSONUtils.getInt(resultObj, "back", -2);
            if (errorNo == 0) {
                // On success, reloads the profile with no callback. The dialog is dismissed only
                // if it is still showing, since the ok click normally dismissed it already.
                BellatroApiService.getInstance(activity).getUserProfile(
                        (LoadCallback<JSONObject>) null);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            
        }

        @Override
        public void onFinish(Object result, CacheOptions cacheOptions) throws Exception {
            // Casts the raw result to JSONObject and routes it through handleResult.
            handleResult((JSONObject) result, cacheOptions);
        }
    };

    /**
     * Any change, typed or set by code, turns company text black; the placeholder stays gray only
     * because its color is set after setText.
     */
    TextWatcher companyWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            companyEdit.setTextColor(Color.BLACK);
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same rule for the job field: any change turns it black.
     */
    TextWatcher jobWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            jobEdit.setTextColor(Color.BLACK);
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

	/**
	 * Looks up the user through the service singleton on every call instead of keeping a
	 * reference.
	 */
	User getUser(){
	    return BellatroApiService.getInstance(activity).getUser();
	}
	
	/**
	 * 取当前列表页或来源页面的类名做完善资料统计
	 */
	final void trackFinishProfileFromParent() {
	    // List activities report their own class name. Other base activities report the parent
	    // class name carried in the intent extra; when that extra is absent, nothing is recorded.
	    // Activities of neither type are not tracked.
	    if (activity instanceof AbstractListActivity) {
	        String parentPackageName = activity.getClass().getName();
	        trackFinishProfile(parentPackageName);
	    } else if (activity instanceof AbstractBaseActivity) {
	        Intent intent = ((AbstractBaseActivity)activity).getIntent();
	        String parentPackageName = intent.getStringExtra("Base_Extra_ParentActivityClassName");
	        trackFinishProfile(parentPackageName);
	    }
	}
}
