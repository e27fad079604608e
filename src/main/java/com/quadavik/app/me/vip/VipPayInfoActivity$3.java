/*
 * When the watched button becomes checked, secondOption is unchecked; unchecking does nothing, so
 * both options can end up unchecked.
 */
package com.quadavik.app.me.vip;

import android.widget.CompoundButton;

class VipPayInfoActivity$3 implements CompoundButton.OnCheckedChangeListener {
    final VipPayInfoActivity activity;

    VipPayInfoActivity$3(VipPayInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.secondOption.setChecked(false);
        }
    }
}
