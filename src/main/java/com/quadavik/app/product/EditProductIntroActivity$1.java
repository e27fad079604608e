/*
 * Click listener that hides the soft keyboard through the activity's helper and then finishes the
 * activity, with both steps wrapped in the tracing engine's enter and exit calls.
 */
package com.quadavik.app.product;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回
 */
@NBSInstrumented
class EditProductIntroActivity$1 implements View.OnClickListener {

	final EditProductIntroActivity activity;

	EditProductIntroActivity$1(EditProductIntroActivity editproductintroactivity) {
		activity = editproductintroactivity;
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// The keyboard is hidden before finish() so it is closed while this activity's views are
		// still in place.
		activity.activityHelper.hideKeyBoard();
		activity.finish();
		NBSEventTraceEngine.onClickEventExit();
	}
}
