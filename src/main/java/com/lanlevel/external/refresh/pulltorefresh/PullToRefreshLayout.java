package com.lanlevel.external.refresh.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import my.windnovel.app.R;

/**
 * Wraps one scrolling content child. Pulling the content down while it is at its top shows a
 * header above it; letting go once the whole header shows calls {@link BaseRefreshListener#refresh()}
 * and keeps the header up until {@link #finishRefresh()}. Pulling up while the content is at its
 * end does the same with a footer and {@link BaseRefreshListener#loadMore()} / {@link #finishLoadMore()}.
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private static final int INDICATOR_HEIGHT_DP = 56;
    /** The content follows the finger at this fraction of its movement. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int indicatorHeight;
    private final LinearLayout header;
    private final LinearLayout footer;
    private View content;
    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private int state = STATE_IDLE;
    private float downY;
    private float lastY;
    /** How far the content is moved: above 0 pulled down, below 0 pulled up. */
    private float offset;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (INDICATOR_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        header = createIndicator(context, R.string.ptr_pull_to_refresh);
        footer = createIndicator(context, R.string.ptr_pull_to_load);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        refreshListener = listener;
    }

    /** Whether pulling down calls refresh(). */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** Whether pulling up at the end calls loadMore(). */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Hides the header after a refresh; does nothing when no refresh is showing. */
    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            animateTo(0);
        }
    }

    /** Hides the footer after a load; does nothing when no load is showing. */
    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            animateTo(0);
        }
    }

    /** A header or footer: a spinner (shown while working) beside a line of text. */
    private LinearLayout createIndicator(Context context, int textRes) {
        LinearLayout indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        indicator.addView(progress);
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.GRAY);
        text.setPadding(indicatorHeight / 6, 0, 0, 0);
        indicator.addView(text);
        return indicator;
    }

    private void showIndicator(LinearLayout indicator, int textRes, boolean working) {
        indicator.getChildAt(0).setVisibility(working ? VISIBLE : GONE);
        ((TextView) indicator.getChildAt(1)).setText(textRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Header just above the top edge, footer just below the bottom edge; both move with the content.
        int width = right - left;
        int height = bottom - top;
        header.layout(0, -indicatorHeight, width, 0);
        footer.layout(0, height, width, height + indicatorHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. content that cannot scroll).
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_PULL_DOWN || state == STATE_PULL_UP || startPull(ev.getY())) {
                    float next = offset + (ev.getY() - lastY) * DRAG_RATE;
                    lastY = ev.getY();
                    setOffset(state == STATE_PULL_DOWN ? Math.max(0, next) : Math.min(0, next));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return true;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop towards an edge the content
     * has reached, if that pull is allowed and nothing is refreshing or loading.
     */
    private boolean startPull(float y) {
        if (state != STATE_IDLE || content == null || refreshListener == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
            state = STATE_PULL_DOWN;
        } else if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        lastY = y;
        return true;
    }

    private void release() {
        if (state == STATE_PULL_DOWN && offset >= indicatorHeight) {
            state = STATE_REFRESHING;
            showIndicator(header, R.string.ptr_refreshing, true);
            animateTo(indicatorHeight);
            refreshListener.refresh();
        } else if (state == STATE_PULL_UP && -offset >= indicatorHeight) {
            state = STATE_LOADING;
            showIndicator(footer, R.string.ptr_loading, true);
            animateTo(-indicatorHeight);
            refreshListener.loadMore();
        } else if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
            state = STATE_IDLE;
            animateTo(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        content.setTranslationY(value);
        header.setTranslationY(value);
        footer.setTranslationY(value);
        if (state == STATE_PULL_DOWN) {
            showIndicator(header, value >= indicatorHeight ? R.string.ptr_release_to_refresh : R.string.ptr_pull_to_refresh, false);
        } else if (state == STATE_PULL_UP) {
            showIndicator(footer, -value >= indicatorHeight ? R.string.ptr_release_to_load : R.string.ptr_pull_to_load, false);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
