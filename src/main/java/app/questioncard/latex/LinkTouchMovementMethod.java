/*
 * Touch handling for text views that hold image spans. A tap is converted from view coordinates to
 * text-layout coordinates, and on release it is hit-tested against each CustomImageSpan's drawable
 * bounds, so a touched span's retry click can fire. While the text contains any such span, down
 * and up events are consumed. Otherwise scrolling behaviour is unchanged. The companion hands out
 * a single lazily created instance.
 */
package app.questioncard.latex;

import android.graphics.Rect;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.latex.render2.CustomImageSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LinkTouchMovementMethod extends ScrollingMovementMethod {

    public static final Companion companion = new Companion(null);

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Removes padding and adds scroll so the point is in the same space as the spans'
            // drawable bounds.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            CustomImageSpan[] images = buffer.getSpans(0, buffer.length(), CustomImageSpan.class);
            boolean ok = images.length != 0;
            // Down is consumed too, so the widget does not begin its own handling of a gesture
            // whose release is taken here.
            if (ok) {
                if (action == MotionEvent.ACTION_UP) {
                    // Every span whose bounds contain the point gets a click, so overlapping
                    // images all fire.
                    for (CustomImageSpan span : images) {
                        Rect rect = span.imageDrawable.getBounds();
                        boolean contains = rect.contains(x, y);
                        if (contains) {
                            span.retrySpan.onClick(widget);
                        }
                    }
                }
                // Touches on text holding images are consumed here
                return true;
            }
        }

        // Reached for other actions, and for up and down events when the text holds no image span.
        return super.onTouchEvent(widget, buffer, event);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final LinkTouchMovementMethod getInstance() {
            // Created on first use and reused afterwards, so every caller shares one instance.
            if (instance == null) {
                instance = new LinkTouchMovementMethod();
            }
            return instance;
        }
    }

    public static LinkTouchMovementMethod instance;
}
