/*
 * Enlarges the touchable area of a view by installing a TouchDelegate on its parent.
 */
package app.helper;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;

public class TouchAreaHelper {

    /**
     * 扩大view的可点击区域，扩大区域的单位为像度px
     */
    public static void expandTouchArea(final View view, int expandSpace){
        expandTouchArea(view, expandSpace, expandSpace,
                        expandSpace, expandSpace);
    }

    /**
     * 扩大view的可点击区域，扩大区域的单位为像度px
     */
    public static void expandTouchArea(
            final View view,
            final int top,
            final int bottom,
            final int left,
            final int right) {

        if(null == view){
            return;
        }

        final ViewParent viewParent = view.getParent();
        // Nothing happens for a null view, or when the parent is not a View.
        if (viewParent != null && View.class.isInstance(viewParent)) {
            View parent = (View)viewParent;

            // Posting defers the work until the parent's message queue runs, after layout, so
            // getHitRect reports laid-out bounds in parent coordinates.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    view.getHitRect(bounds);
                    // Zero or negative margins are ignored. Example: hit rect (10,10,50,50) with
                    // 20 on every side becomes (-10,-10,70,70).
                    bounds.top -= (top <= 0 ? 0 : top);
                    bounds.bottom += (bottom <= 0 ? 0 : bottom);
                    bounds.left -= (left <= 0 ? 0 : left);
                    bounds.right += (right <= 0 ? 0 : right);
                    // A parent holds one TouchDelegate, so expanding a second child of the same
                    // parent replaces the first child's delegate.
                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                    ((View)viewParent).setTouchDelegate(touchDelegate);
                }
            });
        }

    }

}
