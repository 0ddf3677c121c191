/*
 * Receives clicks on an image span whose last load did not fail.
 */
package render.callback;

import app.latex.render2.CustomImageSpan;

public interface ImageClickListener {

    /**
     * 图片点击回调
     */
    void onImageClick(CustomImageSpan span, String imageUrl);
}
