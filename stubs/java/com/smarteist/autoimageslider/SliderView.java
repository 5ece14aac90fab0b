/* Stand-in for the auto-image-slider library's SliderView (not served by any registry here): a ViewPager showing the adapter's pages full size, a row of dots marking the current page, and an optional timer that moves to the next page every few seconds. */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {

    /** Auto cycling runs to the last page, then back to the first, and so on. Any other direction value moves forward and wraps round. */
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SliderViewAdapter<?> adapter;
    private IndicatorAnimationType indicatorAnimation;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_BACK_AND_FORTH;
    private long scrollTimeMs = 2000L;
    private boolean autoCycle;
    /** +1 while moving forward, -1 while coming back (back-and-forth mode). */
    private int cycleStep = 1;

    private final Runnable cycleTick = new Runnable() {
        @Override
        public void run() {
            moveToNextPage();
            handler.postDelayed(this, scrollTimeMs);
        }
    };

    private final SliderViewAdapter.DataObserver dataObserver = new SliderViewAdapter.DataObserver() {
        @Override
        public void onDataChanged() {
            pagerAdapter.notifyDataSetChanged();
            updateIndicator();
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = adapter.createPage(container, position);
            if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /** Every page is made again after notifyDataSetChanged, so changed items show at once. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(indicator, lp);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A page turned by hand gets its full time before the timer moves on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && autoCycle) scheduleCycle();
            }
        });
        updateIndicator();
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        if (adapter != null) adapter.unregisterObserver(dataObserver);
        adapter = sliderAdapter;
        if (adapter != null) adapter.registerObserver(dataObserver);
        cycleStep = 1;
        pager.setAdapter(null);
        pager.setAdapter(pagerAdapter);
        updateIndicator();
    }

    /** Shows the dots under the pages (null hides them); the dots mark the current page. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
        indicatorAnimation = type;
        updateIndicator();
    }

    /** SIMPLETRANSFORMATION (or null): pages change with no transformation (the pager's plain page change). */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        // The argument is ignored here; the library sets a page transformer matching the chosen
        // animation.
        pager.setPageTransformer(false, null);
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
        cycleStep = 1;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeMs = Math.max(1, seconds) * 1000L;
        if (autoCycle) scheduleCycle();
    }

    public boolean isAutoCycle() {
        return autoCycle;
    }

    /** true starts moving through the pages on the timer, false stops it. */
    public void setAutoCycle(boolean on) {
        autoCycle = on;
        if (on) {
            scheduleCycle();
        } else {
            handler.removeCallbacks(cycleTick);
        }
    }

    public void startAutoCycle() {
        setAutoCycle(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle) scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer ends with the view; it starts again if the view comes back.
        handler.removeCallbacks(cycleTick);
        super.onDetachedFromWindow();
    }

    private void scheduleCycle() {
        handler.removeCallbacks(cycleTick);
        handler.postDelayed(cycleTick, scrollTimeMs);
    }

    private void moveToNextPage() {
        int count = pagerAdapter.getCount();
        if (count < 2) return;
        int current = pager.getCurrentItem();
        int next;
        if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            if (current + cycleStep >= count || current + cycleStep < 0) cycleStep = -cycleStep;
            next = current + cycleStep;
        } else {
            // The library's left direction moves backward; here every value but back-and-forth
            // moves forward.
            next = (current + 1) % count;
        }
        // Switched directly: a smooth slide only advances while the pager is being drawn, so the
        // page would not move where nothing draws (e.g. under Robolectric).
        pager.setCurrentItem(next, false);
    }

    private void updateIndicator() {
        int count = pagerAdapter.getCount();
        if (indicatorAnimation == null || count < 2) {
            indicator.removeAllViews();
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        if (indicator.getChildCount() != count) {
            indicator.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.WHITE);
                dot.setBackground(circle);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
                lp.leftMargin = dp(4);
                lp.rightMargin = dp(4);
                indicator.addView(dot, lp);
            }
        }
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            indicator.getChildAt(i).setAlpha(i == current ? 1f : 0.4f);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
