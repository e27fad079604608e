/*
 * Item click handler for the industry picker list. Unless the fragment has set clickDisabled, it
 * reads the industry at the tapped position from the fragment's adapter. It returns that
 * industry's iuCode to the caller under the result_iu_code extra with RESULT_OK, then finishes the
 * activity. The tracing enter and exit calls wrap the handler whether or not the tap is acted on.
 */
package com.quadavik.app.mywantbuy;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IndustryPickerFragment$2 implements AdapterView.OnItemClickListener {
	final /* synthetic */ IndustryPickerFragment this$0;

	IndustryPickerFragment$2(IndustryPickerFragment industryPickerFragment) {
		this.this$0 = industryPickerFragment;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (!this.this$0.clickDisabled) {
            IndustryUniteCode code = this.this$0.industryAdapter.getIndustry(position);
            Intent intent = new Intent();
            intent.putExtra("result_iu_code", code.iuCode);
            FragmentActivity activity = this.this$0.getActivity();
            // RESULT_OK is read through the activity instance, but it is the static Activity
            // constant.
            activity.setResult(this.this$0.getActivity().RESULT_OK, intent);
            this.this$0.getActivity().finish();
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
