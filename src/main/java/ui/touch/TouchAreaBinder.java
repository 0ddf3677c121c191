/*
 * Enlarges the touch area of a view by installing an ExpandedTouchDelegate on one of its
 * ancestors. expandTouchArea checks that parentView really contains view and converts the size
 * with DpiMode. It then registers ExpandOnPreDraw on the ancestor. On the next pre-draw that
 * listener computes the view's rectangle inside the ancestor, grows it on every side and adds the
 * delegate to the ancestor's TouchDelegateGroup. A binder is single-use: expandTouchArea clears
 * both references, so a second call does nothing.
 */
package ui.touch;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import common.view.DpiMode;

//放大点击触摸区域
public class TouchAreaBinder {
    public static TouchAreaBinder instance;
    public View view;
    public View parentView;

    /**
     * Waits for a pre-draw so the view's size and position come from a finished layout.
     */
    public class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
        public View view;
        public View targetView;
        public int leftExpansion;
        public int topExpansion;
        public int rightExpansion;
        public int bottomExpansion;


        public ExpandOnPreDraw(View view, View targetView, int left, int top, int right, int bottom) {
            this.view = view;
            this.targetView = targetView;
            this.leftExpansion = left;
            this.topExpansion = top;
            this.rightExpansion = right;
            this.bottomExpansion = bottom;
        }

        @Override
        public boolean onPreDraw() {
            if (this.targetView == null) {
                return true;
            } else {
                // Unregisters first, so the work runs at most once; even a null location below is
                // not retried.
                this.targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] targetLocation = DpiMode.getLocationInAncestor(this.view, this.targetView);
                if (targetLocation == null) {
                    return true;
                } else {
                    Rect touchableRect = new Rect();
                    // Example: location (40,100), a 48x48 view and 12 on each side give the
                    // rectangle (28,88,100,160).
                    touchableRect.left = targetLocation[0] - this.leftExpansion;
                    touchableRect.top = targetLocation[1] - this.topExpansion;
                    touchableRect.right = targetLocation[0] + this.view.getWidth() + this.rightExpansion;
                    touchableRect.bottom = targetLocation[1] + this.view.getHeight() + this.bottomExpansion;
                    ExpandedTouchDelegate newDelegate = new ExpandedTouchDelegate(touchableRect, this.view);
                    // An existing group keeps other views' delegates; addDelegate replaces only a
                    // prior delegate for this same view.
                    if (this.targetView.getTouchDelegate() instanceof TouchDelegateGroup) {
                        ((TouchDelegateGroup) this.targetView.getTouchDelegate()).addDelegate(newDelegate);
                    } else {
                        TouchDelegateGroup delegateGroup = new TouchDelegateGroup(this.targetView);
                        delegateGroup.addDelegate(newDelegate);
                        this.targetView.setTouchDelegate(delegateGroup);
                    }

                    // Returning true lets the current draw proceed, and the references are dropped
                    // once the delegate is installed.
                    this.targetView = null;
                    this.view = null;
                    return true;
                }
            }
        }
    }


    public TouchAreaBinder(View view) {
        this.view = view;
        // Uses the direct parent only when it is a View, so a root view gets a null parent and
        // expandTouchArea does nothing.
        this.parentView = getParentView(view);
    }

    public TouchAreaBinder(View view, View parentView) {
        this.view = view;
        this.parentView = parentView;
    }

    public static View getParentView(View view) {
        if (view == null) {
            return null;
        } else {
            return view.getParent() instanceof View ? (View) view.getParent() : null;
        }
    }

    public void expandTouchArea(float touchSize) {
        View selfView = this.view;
        if (selfView != null) {
            View parentView = this.parentView;
            if (parentView != null) {
                boolean contains;
                // walk up the hierarchy to check that parentView is an ancestor of view
                while (true) {
                    ViewParent parent = selfView.getParent();
                    if (parent == parentView) {
                        contains = true;
                        break;
                    }
                    if (!(parent instanceof View)) {
                        contains = false;
                        break;
                    }
                    selfView = (View) parent;
                }

                if (contains) {
                    Context context = this.view.getContext();
                    // All four sides use the same value, converted by DpiMode.dpToPx and truncated
                    // to int.
                    int left = (int) DpiMode.dpToPx(context, touchSize);
                    int top = (int) DpiMode.dpToPx(context, touchSize);
                    int right = (int) DpiMode.dpToPx(context, touchSize);
                    int bottom = (int) DpiMode.dpToPx(context, touchSize);
                    ExpandOnPreDraw preDraw = new ExpandOnPreDraw(this.view, this.parentView, left, top, right, bottom);
                    this.parentView.getViewTreeObserver().addOnPreDrawListener(preDraw);
                }
            }
        }

        // Runs on every path, including when view or parentView was null or the ancestor check
        // failed.
        this.parentView = null;
        this.view = null;
    }

}
