/*
 * Click handler that shows a confirmation dialog with the service phone line and working hours
 * before any call is made. OK goes to TabView5Activity$2$2 with the tapped view, and Cancel goes
 * to TabView5Activity$2$1.
 */
package com.quadavik;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.bellatro.client.android.dialog.CommonDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabView5Activity$2
  implements View.OnClickListener
{
  final TabView5Activity activity;

  TabView5Activity$2(TabView5Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    SpannableString message = new SpannableString("呼叫400-555-0100\n\n" + "工作日  9:30-18:30");
    // The second argument true makes the sizes dp values: 19 for the number line and 17 for the
    // hours line.
    AbsoluteSizeSpan largeSizeSpan = new AbsoluteSizeSpan(19, true);
    AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(17, true);
    // The first span covers the number line including its two newlines, and the second runs from
    // there to the end, so the ranges meet without overlapping; 33 is
    // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
    message.setSpan(largeSizeSpan, 0, "呼叫400-555-0100\n\n".length(), 33);
    message.setSpan(smallSizeSpan, "呼叫400-555-0100\n\n".length(), ("呼叫400-555-0100\n\n" + "工作日  9:30-18:30").length(), 33);
    new CommonDialog(this.activity.getMainActivity()).setMessage(message).setPositiveButton(this.activity.getString(R.string.text_ok), new TabView5Activity$2$2(this, view)).setNegativeButton(this.activity.getString(R.string.text_cancel), new TabView5Activity$2$1(this)).show();
    NBSEventTraceEngine.onClickEventExit();
  }
}
