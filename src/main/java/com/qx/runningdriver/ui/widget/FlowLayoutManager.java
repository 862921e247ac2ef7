/*
 * Lays out RecyclerView items in wrapping rows, left to right, starting a new row when the next
 * item would pass the content width. onLayoutChildren measures every item, stores its frame in
 * childRects and gathers items into FlowRow objects. finishRow closes each row and centres shorter
 * items vertically within it. fillLayout then attaches the items of every stored row at their
 * frames, shifted up by scrollOffset. scrollVerticallyBy keeps scrollOffset between 0 and
 * totalHeight minus the visible height, then calls fillLayout again.
 */
package com.qx.runningdriver.ui.widget;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int layoutWidth;
    /**
     * This is the row width available to items: layoutWidth minus the left and right padding.
     */
    public int contentWidth;
    /**
     * Pixels scrolled from the top. scrollVerticallyBy keeps it within 0 to totalHeight minus
     * getVisibleHeight.
     */
    public int scrollOffset = 0;

    /**
     * The sum of all row heights, raised to at least the visible height.
     */
    public int totalHeight = 0;
    public FlowRow currentRow = new FlowRow();
    public List<FlowRow> rows = new ArrayList<>();
    /**
     * Keyed by adapter position. Each FlowItem's rect points to the same Rect object stored here.
     */
    public SparseArray<Rect> childRects = new SparseArray<>();

    public FlowLayoutManager() {
        // Auto-measure lets RecyclerView size a wrap_content parent by running this layout.
        this.setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass rebuilds rows and frames from scratch, so nothing from an earlier layout
        // carries over.
        this.totalHeight = 0;
        int offsetY = this.getPaddingTop();
        this.currentRow = new FlowRow();
        this.rows.clear();
        this.childRects.clear();
        this.removeAllViews();

        //如果没有item，直接返回
        if (this.getItemCount() == 0) {
            this.detachAndScrapAttachedViews(recycler);
            this.scrollOffset = 0;
            return;
        }

        if (this.getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        this.detachAndScrapAttachedViews(recycler);
        if (this.getChildCount() == 0) {
            this.layoutWidth = this.getWidth();
            this.paddingLeft = this.getPaddingLeft();
            this.paddingRight = this.getPaddingRight();
            this.paddingTop = this.getPaddingTop();
            this.contentWidth = this.layoutWidth - this.paddingLeft - this.paddingRight;
        }

        int lineHeight;
        int offsetX;

        offsetX = 0;
        lineHeight = 0;

        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // GONE items take no space and get no frame or row entry.
            if (View.GONE == child.getVisibility()) {
                continue;
            }
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);

            // Example: contentWidth 300, item widths 120, 120, 100. The first two fit and offsetX
            // reaches 240. For the third, 240 + 100 > 300, so it wraps and offsetX becomes 100.
            if (offsetX + width <= contentWidth) {
                int left = paddingLeft + offsetX;
                int top = offsetY;

                Rect frame = childRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, top, left + width, top + height);
                childRects.put(i, frame);

                offsetX += width;
                lineHeight = Math.max(lineHeight, height);
                currentRow.addItem(new FlowItem(height, child, frame));
                // Every item in the row gets the same offsetY. The row height grows to the tallest
                // item so far.
                currentRow.setTop(offsetY);
                currentRow.setHeight(lineHeight);

            } else {
                // The wrap closes the current row and moves down by its tallest item. If the very
                // first item is wider than contentWidth, an empty row is closed here and the item
                // is still placed alone at the left edge.
                finishRow();
                offsetY += lineHeight;
                totalHeight += lineHeight;
                lineHeight = height;
                offsetX = width;

                int left = paddingLeft;
                int top = offsetY;

                int right = left + width;
                int bottom = top + height;

                Rect frame = childRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, top, right, bottom);
                childRects.put(i, frame);
                currentRow.addItem(new FlowItem(height, child, frame));
                currentRow.setTop(offsetY);
                currentRow.setHeight(lineHeight);
            }

        }
        // After the last item the final row is closed too, because no later item triggers the
        // wrap; this holds also when the last item is GONE.
        finishRow();
        // The last row's height is not added inside the loop, so it is added here.
        totalHeight += lineHeight;

        // A floor of the visible height keeps totalHeight - getVisibleHeight() from going negative
        // in scrollVerticallyBy.
        totalHeight = Math.max(totalHeight, getVisibleHeight());

        fillLayout(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: totalHeight 1000, visible height 400, scrollOffset 550. A dy of 100 would reach
        // 650, past 600, so travel becomes 50. A dy of -700 gives travel -550.
        int travel = dy;
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else if (scrollOffset + dy > totalHeight - getVisibleHeight()) {
            travel = totalHeight - getVisibleHeight() - scrollOffset;
        }

        scrollOffset += travel;
        // Children move opposite to the scroll. fillLayout then places them again from their
        // stored frames.
        offsetChildrenVertical(-travel);
        fillLayout(recycler, state);
        return travel;
    }

    public final void fillLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing is placed during pre-layout or when the adapter is empty.
        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }

        //记录滚动的位置
        Rect displayFrame = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset, getWidth() - getPaddingRight(), scrollOffset + (getHeight() - getPaddingBottom()));
        //遍历所有行
        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);
            List<FlowItem> items = row.items;
            for (int j = 0; j < items.size(); j++) {
                View scrap = items.get(j).view;
                measureChildWithMargins(scrap, 0, 0);
                // Every item in every row is added and placed, with its frame top and bottom
                // reduced by scrollOffset.
                addView(scrap);
                Rect rect = items.get(j).rect;
                layoutDecoratedWithMargins(scrap, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
            }

        }
    }

    public final int getVisibleHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }


    /**
     * Moves an item down only when its top lies above the row's centring position, row.top +
     * (row.height - item.height) / 2. Example: row top 100, height 60, item height 45 gives 107.5,
     * truncated to 107 by the int cast. The bottom is that value plus the decorated measured
     * height. The row is then stored and a fresh one started.
     */
    public final void finishRow() {
        List<FlowItem> items = currentRow.items;
        for (int i = 0; i < items.size(); i++) {
            FlowItem item = items.get(i);
            View view = item.view;
            // getPosition reads the adapter position from the view's layout params. That position
            // is the key used when the frame was stored.
            int position = getPosition(view);
            float v = childRects.get(position).top;
            if (v < currentRow.top + ((currentRow.height - items.get(i).height) / 2f)) {
                Rect rect = childRects.get(position);
                if (rect == null) {
                    rect = new Rect();
                }
                rect.set(childRects.get(position).left, (int) (currentRow.top + ((currentRow.height - items.get(i).height) / 2f)), childRects.get(position).right, (int) (currentRow.top + ((currentRow.height - items.get(i).height) / 2f) + getDecoratedMeasuredHeight(view)));
                childRects.put(position, rect);
                item.setRect(rect);
                items.set(i, item);
            }
        }
        currentRow.items = items;
        rows.add(currentRow);
        currentRow = new FlowRow();
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public class FlowRow {
        public List<FlowItem> items = new ArrayList<>();
        /**
         * top and height are floats, so the centring division above is not rounded before the
         * cast.
         */
        public float top;
        public float height;

        public void setTop(float top) {
            this.top = top;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void addItem(FlowItem item) {
            items.add(item);
        }
    }

    /**
     * Holds the view, its decorated measured height as used for centring, and its frame.
     */
    public class FlowItem {
        public View view;
        public int height;
        public Rect rect;

        public FlowItem(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }
    }
}
