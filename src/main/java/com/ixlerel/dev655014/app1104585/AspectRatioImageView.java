package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * <p>An image view that sizes itself from the aspect ratio of its drawable.</p>
 * 
 * <p>Mode flag 1 derives the height from the width, flag 2 the width from
 * the height; with both the drawable is scaled to fit the available space.
 * The available space can be capped by a parent view with a given id,
 * scaled by width and height ratios.</p>
 */
public class AspectRatioImageView extends ImageView {
    /**
     * Set from bit 1 of the mode attribute.
     */
    private final boolean heightFromWidth;
    /**
     * Set from bit 2 of the mode attribute; mode 3 sets both flags.
     */
    private final boolean widthFromHeight;
    private final int parentId;
    private final double widthRatio;
    private final double heightRatio;

    /**
     * @param context The Context the view is running in.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context The Context the view is running in.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style attribute to apply to this view.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        int mode = a.getInt(R.styleable.AspectRatioImageView_aspectMode, 0);
        heightFromWidth = (mode & 1) == 1;
        widthFromHeight = (mode & 2) == 2;
        // -1 means no capping parent is given.
        parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1f);
        a.recycle();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingW = getPaddingLeft() + getPaddingRight();
        int paddingH = getPaddingTop() + getPaddingBottom();

        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingW;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingH;

        // The parent search is skipped when both ratios are 1, since the measure spec already
        // bounds the space.
        if (parentId != -1 && (widthRatio != 1d || heightRatio != 1d)) {
            ViewParent parent = getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                if (parentView.getId() == parentId) {
                    ViewGroup.LayoutParams params = parentView.getLayoutParams();
                    if (params != null) {
                        // A fixed layout size wins over the measured size; wrap and match values
                        // are negative and fall back to the measurement.
                        double width = params.width > 0 ? params.width : parentView.getMeasuredWidth();
                        width *= widthRatio; width -= paddingW;
                        double height = params.height > 0 ? params.height : parentView.getMeasuredHeight();
                        height *= heightRatio; height -= paddingH;
                        // The parent limit only narrows the space, and a non-positive result is
                        // ignored.
                        if (width > 0 && maxWidth > width) {
                            maxWidth = width;
                        }
                        if (height > 0 && maxHeight > height) {
                            maxHeight = height;
                        }
                    }
                    // Only the nearest ancestor with the given id is used.
                    break;
                }
                parent = parentView.getParent();
            }
        }

        final Drawable drawable = getDrawable();
        if (drawable != null) {
            if (heightFromWidth && widthFromHeight){
                double intrinsicWidth = drawable.getIntrinsicWidth();
                double intrinsicHeight = drawable.getIntrinsicHeight();
                // A drawable with no intrinsic size, such as a plain color, cannot give a ratio,
                // so normal measuring applies.
                if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // The smaller scale fits both sides, e.g. a 200x100 image in 300x300 gives
                // min(1.5, 3) = 1.5 and measures as 300x150 plus padding.
                double ratio = Math.min(Math.abs(maxWidth / intrinsicWidth), Math.abs(maxHeight / intrinsicHeight));
                super.onMeasure(
                        MeasureSpec.makeMeasureSpec((int)(intrinsicWidth * ratio + .5) + paddingW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int)(intrinsicHeight * ratio + .5) + paddingH, MeasureSpec.EXACTLY)
                );
            } else if (heightFromWidth) {
                final double intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0) {
                    double intrinsicHeight = drawable.getIntrinsicHeight();
                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec((int)((maxWidth * intrinsicHeight / intrinsicWidth) + .5) + paddingH, MeasureSpec.EXACTLY)
                    );
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (widthFromHeight) {
                final double intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0) {
                    double intrinsicWidth = drawable.getIntrinsicWidth();
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int)((maxHeight * intrinsicWidth / intrinsicHeight) + .5) + paddingW, MeasureSpec.EXACTLY),
                            heightMeasureSpec
                    );
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
