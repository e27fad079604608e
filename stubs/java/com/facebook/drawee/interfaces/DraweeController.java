// Stand-in for Fresco (com.facebook.drawee): what SimpleDraweeView.setController takes; see PipelineDraweeController.
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
