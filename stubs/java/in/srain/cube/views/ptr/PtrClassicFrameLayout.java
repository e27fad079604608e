// Stand-in for the pull-to-refresh library (in.srain.cube.views.ptr, a fork): the PtrFrameLayout with the classic header.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The object whose last refresh time the header would show; this header shows no text. */
    public void setLastUpdateTimeRelateObject(Object object) {
    }
}
