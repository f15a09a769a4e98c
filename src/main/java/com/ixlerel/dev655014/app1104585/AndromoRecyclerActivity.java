/*
 * Abstract base activity that builds its screen around the RecyclerView with id recycler. Subclass
 * hooks choose the layout manager, the decoration and the adapter. onCreate sets the layout
 * manager and decoration before attaching the adapter, then may call onReady. When
 * postponeTransition is set, onActivityReenter holds the return transition until the list's next
 * pre-draw.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class AndromoRecyclerActivity extends AndromoActivity {

    private RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Called once from onCreate after the layout manager is set, and the returned adapter is
     * attached as is.
     */
    protected abstract RecyclerView.Adapter createAdapter();
    /**
     * Any value other than 0, 1 or 2 leaves the list without a layout manager.
     */
    protected abstract int getLayoutType();
    protected abstract int getDecorationType();
    protected abstract float getDecorationSpacing();
    protected abstract int getColumnCount();

    /**
     * Adaptive parameters
     */
    protected abstract int getAdaptivePadding();
    /**
     * These values are passed only to AdaptiveGridLayoutManager, for layout type 2; the other
     * layouts ignore them.
     */
    protected abstract float getAdaptiveScale();
    protected abstract float getAdaptiveRatio();
    protected abstract boolean isAdaptiveEnabled();
    protected abstract int getAdaptiveMinWidth();
    protected abstract int getAdaptiveMaxWidth();
    
    // Decoration type 1 adds grid spacing, type 2 a list divider
    private static void applyDecoration(RecyclerView recyclerView, int type, float spacing) {
        // Any other decoration type adds nothing, and spacing is read only for the grid case.
        if (type == 1) {
            GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(recyclerView.getContext(), spacing);
            recyclerView.addItemDecoration(gridSpacingDecoration);
        } else if (type == 2) {
            ListDividerDecoration listDividerDecoration = new ListDividerDecoration(recyclerView.getContext());
            recyclerView.addItemDecoration(listDividerDecoration);
        }
    }

    @Override
    public void onBackPressed() {
        // Halts any running fling so the list stops scrolling before the activity closes.
        if (recyclerView != null) { recyclerView.stopScroll(); }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (!postponeTransition) {
            return ;
        }
        // The transition waits for the list's next pre-draw, when its items are laid out again.
        // The listener removes itself so it fires once, and returning true lets that frame draw.
        // Without the start call the transition would stay postponed.
        supportPostponeEnterTransition();
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = findViewById(R.id.recycler);
        // The RecyclerView's own size does not depend on its contents, so it can skip a full
        // relayout when items change.
        recyclerView.setHasFixedSize(true);
        // Layout type 1: column grid, 2: adaptive grid, 0: linear list
        if (getLayoutType() == 1) {
            layoutManager = new ColumnGridLayoutManager(this, getColumnCount());
            recyclerView.setLayoutManager(layoutManager);
            applyDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 2) {
            layoutManager = new AdaptiveGridLayoutManager(this, getAdaptiveMinWidth(), getAdaptiveMaxWidth(), getAdaptivePadding(), getAdaptiveScale(), getAdaptiveRatio(), isAdaptiveEnabled());
            recyclerView.setLayoutManager(layoutManager);
            applyDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == 0) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // A linear list gets the framework divider only for decoration type 2, and grid
            // spacing never applies here.
            if (getDecorationType() == 2) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation());
                recyclerView.addItemDecoration(dividerItemDecoration);
            }
        }

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // onReady runs here only when isReady(this) is false or skipInit is set.
        if (!isReady(this) || skipInit) { onReady(); }
    }

}
