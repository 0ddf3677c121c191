/*
 * Forwards touches from a rectangle in a parent to one delegate view. A press starts only on a
 * down event inside bounds. While pressed, the event is moved to the delegate's center when it is
 * inside bounds grown by the touch slop. Otherwise it is moved well outside the delegate. The
 * delegate receives the event only while visible.
 */
package ui.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

//自定义的TouchDelegate，支持自定义触摸区域，并能得到触摸事件的转发处理。
public class ExpandedTouchDelegate extends TouchDelegate {
    public View delegateView;
    public Rect bounds;
    /**
     * bounds grown by the scaled touch slop on every side, so small finger drift after a press
     * still counts as inside.
     */
    public Rect touchBounds;
    public int touchSlop;
    public boolean pressed;

    /**
     * Constructor
     *
     * @param bounds Touch bounds.
     * @param view   Delegated view.
     */
    public ExpandedTouchDelegate(Rect bounds, View view) {
        super(bounds, view);
        this.bounds = bounds;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.touchBounds = new Rect(bounds);
        Rect slopBounds = this.touchBounds;
        int slop = this.touchSlop;
        // A negative inset enlarges the rectangle, e.g. slop 8 turns (10,10,50,50) into
        // (2,2,58,58).
        slopBounds.inset(-slop, -slop);
        this.delegateView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is moved in place further down, so callers that reuse it must restore its
        // location.
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean result = false;
        boolean isInBounds = true;
        boolean sendToDelegate = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down inside the original bounds starts forwarding; the slop margin
                // applies to later events.
                if (this.bounds.contains(x, y)) {
                    sendToDelegate = true;
                    this.pressed = true;
                    break;
                } else {
                    this.pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Up and move are forwarded only after a down that hit, and isInBounds uses the
                // slop-grown rectangle.
                sendToDelegate = this.pressed;
                if (sendToDelegate) {
                    isInBounds = this.touchBounds.contains(x, y);
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is forwarded if a press was active and always ends it.
                sendToDelegate = this.pressed;
                this.pressed = false;
                break;
        }
        if (sendToDelegate) {
            View delegateView = this.delegateView;
            if (isInBounds) {
                // Centering the event makes it land inside the delegate view, whatever its
                // position on screen.
                event.setLocation((float) (delegateView.getWidth() / 2), (float) (delegateView.getHeight() / 2));
            } else {
                // move the event outside the delegate view so it does not register as a click
                int outside = -(this.touchSlop * 2);
                // Example: slop 8 gives (-16,-16), which is outside the delegate, so it sees the
                // finger leave.
                event.setLocation((float) outside, (float) outside);
            }

            result = delegateView.getVisibility() == View.VISIBLE ? delegateView.dispatchTouchEvent(event) : false;
        }
        return result;
    }
}
