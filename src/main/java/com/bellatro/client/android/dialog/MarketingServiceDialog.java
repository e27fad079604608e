/*
 * Collects a name, mobile number and company in a full-width dialog. Each field is prefilled from
 * a per-user SharedPreferences file, falling back to the current user's profile values. One shared
 * TextWatcher re-checks after every edit whether all three trimmed fields are non-empty, and the
 * commit button is enabled only when they are. Commit first writes the three trimmed values back
 * to the preferences file, then forwards the click to the listener set by setOnCommitListener,
 * without dismissing. The constructor shows the dialog itself and needs an AbstractBaseActivity
 * context that has a current user.
 */
package com.bellatro.client.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.app.AbstractBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 营销服务填写信息弹窗
 */
public class MarketingServiceDialog extends Dialog {

    @ViewInject(R.id.edit_name)
    private EditText nameEdit;
    @ViewInject(R.id.edit_mobile_phone)
    private EditText mobileEdit;
    @ViewInject(R.id.edit_company)
    private EditText companyEdit;

    @ViewInject(R.id.text_title)
    private TextView titleView;

    @ViewInject(R.id.btn_commit)
    private Button commitButton;
    @ViewInject(R.id.image_close)
    private ImageView closeImage;

    /**
     * Read at click time, so it can be set after the constructor has already shown the dialog.
     */
    private View.OnClickListener commitListener;

    private SharedPreferences preferences;

    private AbstractBaseActivity activity;

    public MarketingServiceDialog(Context context) {
        super(context, R.style.Theme_Dialog_Default);

        setContentView(R.layout.dialog_company_marketing_service);
        // Throws ClassCastException for any context that is not an AbstractBaseActivity.
        activity = (AbstractBaseActivity) context;
        getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
        getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must come before closeImage and the edit fields are used; before injection they are
        // null.
        ViewUtils.inject(this, getWindow().getDecorView());

        closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The file name ends with the user's uid, so each account keeps its own saved values. For
        // example, uid 42 reads "company_marketing_service_info_42".
        preferences = activity.getSharedPreferences("company_marketing_service_info_"
                + activity.getCurrentUser().getUid(), Context.MODE_PRIVATE);
        // A saved value wins over the profile value. The profile value is used only when the key
        // has never been written for this user.
        String name = preferences.getString("name", activity.getCurrentUser().getName());
        String mobile = preferences.getString("mobile_phone", activity.getCurrentUser().mobilePhone);
        String company = preferences.getString("company", activity.getCurrentUser().company);
        nameEdit.setText(name);
        // Puts the cursor at the end of the prefilled text. This requires name to be non-null,
        // because length() is called on it.
        nameEdit.setSelection(name.length());
        // Field initializers run before the constructor body, so textWatcher is already set here.
        // It is attached after setText, so prefilling does not trigger updates.
        nameEdit.addTextChangedListener(textWatcher);
        mobileEdit.setText(mobile);
        mobileEdit.setSelection(mobile.length());
        mobileEdit.addTextChangedListener(textWatcher);
        companyEdit.setText(company);
        companyEdit.setSelection(company.length());
        companyEdit.addTextChangedListener(textWatcher);

        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 先保存信息
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("name", nameEdit.getText().toString().trim());
                editor.putString("mobile_phone", mobileEdit.getText().toString().trim());
                editor.putString("company", companyEdit.getText().toString().trim());
                // commit() writes synchronously before the listener runs, so the listener, and any
                // later opening of the dialog, sees the new values.
                editor.commit();

                if (commitListener != null) {
                    commitListener.onClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Sets the initial enabled state from the prefilled text, which the watchers did not see
        // because they were added after the setText calls.
        updateCommitState();

        show();

    }

    /**
     * Shared by all three fields, so an edit in any one of them re-checks all three.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCommitState();
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };

    /**
     * Whitespace counts as empty. A name of "  " trims to "" and keeps the button disabled even
     * when the other two fields are filled.
     */
    private void updateCommitState() {

        if (StringUtils.isNotEmpty(nameEdit.getText().toString().trim())
                && StringUtils.isNotEmpty(mobileEdit.getText().toString().trim())
                && StringUtils.isNotEmpty(companyEdit.getText().toString().trim())) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    public MarketingServiceDialog setOnCommitListener(View.OnClickListener listener) {
        commitListener = listener;

        return this;
    }

    public MarketingServiceDialog setTitleText(String titleText) {
        this.titleView.setText(titleText);

        return this;
    }

    /**
     * The getters trim in the same way the commit handler does, so they return exactly what was
     * saved.
     */
    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    public String getMobile() {
        return mobileEdit.getText().toString().trim();
    }

    public String getCompany() {
        return companyEdit.getText().toString().trim();
    }
}
