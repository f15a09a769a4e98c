package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose column count follows the recycler's width: as many columns as fit at the minimum
 * width, fewer columns never wider than the maximum. Widths are in dp, scaled by the given scale.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {
    private final float minWidth;
    private final float maxWidth;
    private final int padding;
    private final boolean enabled;

    public AdaptiveGridLayoutManager(Context context, int minWidth, int maxWidth, int padding, float scale, float ratio, boolean enabled) {
        super(context, 1);
        float density = context.getResources().getDisplayMetrics().density * scale;
        this.minWidth = minWidth * density;
        this.maxWidth = maxWidth * density;
        this.padding = padding;
        this.enabled = enabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight() - padding;
        if (enabled && available > 0 && minWidth > 0) {
            int count = Math.max(1, (int) (available / minWidth));
            if (maxWidth > 0 && available / (float) count > maxWidth) {
                count = (int) Math.ceil(available / maxWidth);
            }
            setSpanCount(count);
        }
        super.onLayoutChildren(recycler, state);
    }
}
