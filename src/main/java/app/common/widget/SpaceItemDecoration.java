package app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels right of each cell and spaceV pixels below it (space when not given), and
 * fills those gaps with the colour. Meant for grids.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spaceV;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(Context context, @ColorRes int colorRes, int space, int spaceV) {
        this.space = space;
        this.spaceV = spaceV;
        // The colour is resolved once here. A later theme or configuration change won't update it.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public SpaceItemDecoration(Context context, @ColorRes int colorRes, int space) {
        this(context, colorRes, space, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets both gaps, including the last column and the last row.
        outRect.set(0, 0, space, spaceV);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip extends spaceV lower, so it also fills the corner where the two gaps
            // meet.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom() + spaceV, paint);
            // The bottom strip spans only the cell's width; the corner is painted by the strip
            // above.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + spaceV, paint);
        }
    }
}
