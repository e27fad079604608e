/*
 * Lets the user switch notification sound, quiet hours and scheduled notices on or off. onCreate
 * fills the three boxes from the current user and only then attaches this activity as their
 * listener, so the initial setChecked calls do not trigger a save. Any later change rewrites all
 * three flags from the boxes' present states and saves the user.
 */
package com.quadavik;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bellatro.client.android.app.AbstractBaseActivity;
import com.bellatro.client.android.service.User;

/**
 * The local notification settings that MessageCentreService reads: sound, quiet hours and
 * scheduled count updates. Each change is saved at once.
 */
public class MessagePushSettingActivity extends AbstractBaseActivity implements CompoundButton.OnCheckedChangeListener {

    CheckBox soundCheck;
    CheckBox quietHoursCheck;
    CheckBox scheduledCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reg_message_push_setting);
        super.onCreate(savedInstanceState);
        getNavigationBarHelper().showBackButton();
        getNavigationBarHelper().titleText.setText(R.string.reg_title_message_push);

        User user = getCurrentUser();
        soundCheck = (CheckBox) findViewById(R.id.check_reg_push_sound);
        quietHoursCheck = (CheckBox) findViewById(R.id.check_reg_push_quiet_hours);
        scheduledCheck = (CheckBox) findViewById(R.id.check_reg_push_scheduled);
        soundCheck.setChecked(user.isSoundEnabled());
        quietHoursCheck.setChecked(user.isQuietHoursEnabled());
        scheduledCheck.setChecked(user.isScheduledNoticeEnabled());
        soundCheck.setOnCheckedChangeListener(this);
        quietHoursCheck.setOnCheckedChangeListener(this);
        scheduledCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // buttonView is ignored: every change writes all three flags, so the saved user always
        // matches all the boxes.
        User user = getCurrentUser();
        // The stored flag is negative, so a checked sound box saves soundDisabled as false.
        user.soundDisabled = !soundCheck.isChecked();
        user.quietHoursEnabled = quietHoursCheck.isChecked();
        user.scheduledNoticeEnabled = scheduledCheck.isChecked();
        user.save();
    }
}
