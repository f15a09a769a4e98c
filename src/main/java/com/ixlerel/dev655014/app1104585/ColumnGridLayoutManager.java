/*
 * Grid layout manager that, on tablets, adjusts the span count so that columns on the list's real
 * width stay close to the width they would have across the whole screen. The count is recalculated
 * when the manager is attached to a RecyclerView. If the view has no width yet, a one-shot global
 * layout listener repeats the calculation once layout has happened. Phones always keep the default
 * count.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Holds the last value passed to setSpanCount and serves as the starting count for each
     * recalculation.
     */
    protected int spanCount;
    /**
     * Weak, so the manager does not keep a detached RecyclerView alive. While it is empty,
     * calculateSpanCount returns its input unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so it runs once; removeGlobalOnLayoutListener is
            // the only name for this before API 16. If the width is still 0, calculateSpanCount
            // registers a new listener, so this repeats until layout gives a width.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int spanCount = calculateSpanCount(ColumnGridLayoutManager.this.spanCount);
            layoutManager.setSpanCount(spanCount);
        }
    }

    protected final int calculateSpanCount(int defaultSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return defaultSpanCount;
        }
        if (recyclerView.getWidth() == 0) {
            // Not laid out yet, recalculate once the width is known
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return defaultSpanCount;
        }
        Context context = recyclerView.getContext();
        if (DeviceUtils.isTablet(context)) {
            int recyclerViewWidth = recyclerView.getWidth();
            int idealColumnWidth = DeviceUtils.getScreenWidth(context) / defaultSpanCount;
            int result = defaultSpanCount;
            int counter = 0;
            int lastSum = Integer.MAX_VALUE;
            int sum = Integer.MAX_VALUE;
            // Tries counts from the default up to the default plus 8, keeping the one whose column
            // width is closest to the screen width divided by the default, and stops once the
            // difference grows. For example, a screen width of 1200 with a default of 3 gives an
            // ideal of 400. On a 1000-wide list, 3 columns give 333 (off by 67) and 4 give 250
            // (off by 150), so the loop stops and returns 3.
            while (counter < 9) {
                int newSpanCount = defaultSpanCount + counter;
                int columnWidth = recyclerViewWidth / newSpanCount;
                int difference = Math.abs(columnWidth - idealColumnWidth);
                if (difference < sum) {
                    sum = difference;
                    result = newSpanCount;
                } else if (difference > lastSum) {
                    // optimal difference has already been reached
                    break;
                }
                counter++;
                lastSum = difference;
            }
            return result;
        } else {
            return defaultSpanCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // With the reference cleared, later recalculations fall back to the default count.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

}
