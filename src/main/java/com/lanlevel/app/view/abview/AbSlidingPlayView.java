package com.lanlevel.app.view.abview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * An auto-playing picture carousel: pages on a ViewPager that turn every few seconds, with a row
 * of page dots drawn over the bottom edge. Playing pauses while a finger is down and while the
 * view is off the window. A tapped page is reported by its index.
 */
public class AbSlidingPlayView extends FrameLayout {

    /** Plays forward to the last page, then backward to the first, and so on. */
    public static final int PLAY_TYPE_BACK_AND_FORTH = 0;
    /** Plays forward and jumps from the last page back to the first. */
    public static final int PLAY_TYPE_LOOP = 1;

    private static final long PLAY_INTERVAL_MS = 4000;
    private static final int DEFAULT_HEIGHT_DP = 150;

    private final ArrayList<View> pages = new ArrayList<View>();
    private final ViewPager viewPager;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int playType = PLAY_TYPE_LOOP;
    private int pageLineGravity = Gravity.CENTER_HORIZONTAL;
    /** +1 or -1: the way PLAY_TYPE_BACK_AND_FORTH is going. */
    private int playDirection = 1;
    private boolean playing;
    private AbOnItemClickListener onItemClickListener;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (!playing || count < 2) {
                return;
            }
            int current = viewPager.getCurrentItem();
            int next;
            if (playType == PLAY_TYPE_LOOP) {
                next = (current + 1) % count;
            } else {
                if (current + playDirection < 0 || current + playDirection >= count) {
                    playDirection = -playDirection;
                }
                next = current + playDirection;
            }
            viewPager.setCurrentItem(next, true);
            handler.postDelayed(this, PLAY_INTERVAL_MS);
        }
    };

    private final OnClickListener pageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = pages.indexOf(v);
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onClick(position);
            }
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** {@link #PLAY_TYPE_BACK_AND_FORTH} or {@link #PLAY_TYPE_LOOP}. */
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /** Where the row of page dots sits: Gravity.LEFT, CENTER_HORIZONTAL or RIGHT. */
    public void setPageLineHorizontalGravity(int gravity) {
        pageLineGravity = gravity;
        invalidate();
    }

    /** The number of pages. */
    public int getCount() {
        return pages.size();
    }

    /** Removes all pages (not the carousel's own parts) and goes back to the first page. */
    @Override
    public void removeAllViews() {
        // Moved while the pager still has pages; with none it keeps its old position.
        viewPager.setCurrentItem(0, false);
        pages.clear();
        viewPager.getAdapter().notifyDataSetChanged();
        playDirection = 1;
        invalidate();
    }

    /** Appends the pages in list order; a page is tapped at its index in this order. */
    public void addViews(ArrayList<View> views) {
        for (View page : views) {
            page.setOnClickListener(pageClickListener);
            pages.add(page);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        requestLayout();
        invalidate();
    }

    /** Starts turning the pages every few seconds. */
    public void startPlay() {
        playing = true;
        handler.removeCallbacks(playRunnable);
        handler.postDelayed(playRunnable, PLAY_INTERVAL_MS);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The pages do not turn under the user's finger; the count starts again when it lifts.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(playRunnable);
        } else if (playing && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            handler.removeCallbacks(playRunnable);
            handler.postDelayed(playRunnable, PLAY_INTERVAL_MS);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            // A ViewPager cannot wrap its content, so the carousel takes the tallest page's height.
            int widthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int height = 0;
            for (View page : pages) {
                page.measure(widthSpec, unspecified);
                height = Math.max(height, page.getMeasuredHeight());
            }
            if (height == 0) {
                height = (int) (DEFAULT_HEIGHT_DP * density);
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = pages.size();
        if (count < 2) {
            return;
        }
        // One dot per page over the bottom edge; the current page's dot is white, the others grey.
        float radius = 3 * density;
        float step = 12 * density;
        float rowWidth = (count - 1) * step + 2 * radius;
        float margin = 12 * density;
        float left;
        switch (Gravity.getAbsoluteGravity(pageLineGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = margin;
                break;
            case Gravity.RIGHT:
                left = getWidth() - margin - rowWidth;
                break;
            default:
                left = (getWidth() - rowWidth) / 2;
                break;
        }
        float cy = getHeight() - 10 * density - radius;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? Color.WHITE : 0x99888888);
            canvas.drawCircle(left + radius + i * step, cy, radius, dotPaint);
        }
    }

    /** Shows the pages list; pages no longer in it are dropped from the pager. */
    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = pages.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }
}
