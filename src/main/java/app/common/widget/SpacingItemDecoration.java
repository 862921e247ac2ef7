package app.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A divider of size pixels in a colour (a colour value, not a resource) after each row of a
 * vertical list, or after each column of a horizontal one.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public SpacingItemDecoration(int orientation, int color, int size) {
        this.orientation = orientation;
        this.size = size;
        // A raw ARGB value. A resource id passed here would be drawn as if it were a colour.
        paint.setColor(color);
    }

    /** The Kotlin default-argument form: bit 0 of mask set means orientation is left at VERTICAL. */
    public SpacingItemDecoration(int orientation, int color, int size, int mask, DefaultConstructorMarker marker) {
        // Only bit 0 of mask is read, and marker only tells this overload apart. Colour and size
        // are always used as given.
        this((mask & 1) != 0 ? RecyclerView.VERTICAL : orientation, color, size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is laid out as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            // A gap below every row, the last one included.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // The rect covers exactly the offset left below the child. onDraw paints beneath
                // the item views.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                // The rect covers exactly the offset left right of the child, over its full
                // height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
