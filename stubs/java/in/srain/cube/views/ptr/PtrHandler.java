// Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr, a fork): what a PtrFrameLayout asks and tells.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    /** Whether a pull may start now. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** A refresh has started; the caller ends it with PtrFrameLayout.d(). */
    void onRefreshBegin(PtrFrameLayout frame);
}
