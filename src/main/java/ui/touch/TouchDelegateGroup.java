/*
 * Lets one view hold several ExpandedTouchDelegates, since a view accepts only one TouchDelegate.
 * The base class gets an empty rectangle, and every event is offered to each delegate in turn,
 * with the original coordinates restored before each one. Adding a delegate for a view that
 * already has one replaces the older delegate.
 */
package ui.touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TouchDelegateGroup extends TouchDelegate {
    public static final Rect emptyRect = new Rect();

    public final List<ExpandedTouchDelegate> delegates;

    /**
     * A null delegate is ignored, and views are matched by identity.
     */
    public void addDelegate(ExpandedTouchDelegate delegate) {
        if (delegate != null) {
            Iterator<ExpandedTouchDelegate> iterator = this.delegates.iterator();

            while (iterator.hasNext()) {
                ExpandedTouchDelegate expandedTouchDelegate = iterator.next();
                if (expandedTouchDelegate.delegateView == delegate.delegateView) {
                    iterator.remove();
                }
            }

            this.delegates.add(delegate);
        }
    }

    public TouchDelegateGroup(View view) {
        super(emptyRect, view);
        this.delegates = (List) (new ArrayList());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean handled = false;
        Iterator<ExpandedTouchDelegate> iterator = this.delegates.iterator();
        while (true) {
            ExpandedTouchDelegate expandedTouchDelegate = null;
            if (!iterator.hasNext())
                return handled;
            Object obj = iterator.next();
            expandedTouchDelegate = (ExpandedTouchDelegate) obj;
            // Restores the coordinates because each ExpandedTouchDelegate may move the event
            // before dispatching it.
            event.setLocation(x, y);
            boolean result = expandedTouchDelegate.onTouchEvent(event);
            // Every delegate sees the event even after one handles it; the result is true if any
            // returned true.
            handled |= result;
        }
    }
}
