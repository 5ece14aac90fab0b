/* Stand-in for the vipulasri Timeline-View library (not served by any registry here): a vertical timeline cell drawing a marker in its middle and the line segments above and below it. */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    // Row kinds returned by getTimeLineViewType (usable as RecyclerView view types).
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_START = 1;
    private static final int TYPE_END = 2;
    private static final int TYPE_ONLY_ONE = 3;

    private Drawable marker;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;
    private boolean drawStartLine = true;
    private boolean drawEndLine = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        markerSize = Math.round(24 * dp);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(Math.max(1f, 2 * dp));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF9E9E9E);
        marker = dot;
    }

    /** The kind of row at position in a list of totalSize rows: first, middle, last or the only one. */
    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) return TYPE_ONLY_ONE;
        if (position == 0) return TYPE_START;
        if (position == totalSize - 1) return TYPE_END;
        return TYPE_NORMAL;
    }

    /** Chooses the line segments for a row kind: none above the first row, none below the last. */
    public void initLine(int viewType) {
        drawStartLine = viewType == TYPE_NORMAL || viewType == TYPE_END;
        drawEndLine = viewType == TYPE_NORMAL || viewType == TYPE_START;
        invalidate();
    }

    public void setMarker(Drawable drawable) {
        marker = drawable;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = markerSize + getPaddingLeft() + getPaddingRight();
        int h = markerSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        int size = Math.min(markerSize, Math.min(width, height));
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        int markerLeft = Math.round(cx - size / 2f);
        int markerTop = Math.round(cy - size / 2f);

        if (drawStartLine) canvas.drawLine(cx, 0, cx, markerTop, linePaint);
        if (drawEndLine) canvas.drawLine(cx, markerTop + size, cx, getHeight(), linePaint);
        if (marker != null) {
            marker.setBounds(markerLeft, markerTop, markerLeft + size, markerTop + size);
            marker.draw(canvas);
        }
    }
}
