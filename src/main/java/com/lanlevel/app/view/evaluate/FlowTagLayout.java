/*
 * Turns each adapter item into a child tag view, in adapter order, so child i, checked entry i and
 * adapter position i always match. reloadData rebuilds the children and the checked list whenever
 * the adapter, the check mode or the adapter's data changes. A tap goes through onTagClick to
 * setChecked, which keeps the list and each tag's selected state in step before the listener gets
 * the checked positions. onMeasure and onLayout apply the same wrap rule to the same children, so
 * the height measured is the height laid out.
 */
package com.lanlevel.app.view.evaluate;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tag view per item of a ListAdapter, left to right, wrapping to a new line when a
 * tag does not fit. In the single and multi check modes a tap toggles a tag's checked state
 * (shown through setSelected on the tag view) and reports the checked positions; in single mode
 * checking a tag unchecks the others. In the none mode tags take no taps.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /** Space between tags, horizontally and vertically. */
    private static final int TAG_SPACING_DP = 6;

    /**
     * Pixels from dp, truncated; for example 6 dp at density 2.0 gives 12 px.
     */
    private final int tagSpacing;
    /**
     * One entry per adapter position; setChecked indexes both this list and the children with the
     * same position.
     */
    private final List<Boolean> checked = new ArrayList<Boolean>();
    private int tagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;

    /**
     * Any change reported by the adapter rebuilds every tag, so existing checks are lost.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagSpacing = (int) (TAG_SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    /** {@link #FLOW_TAG_CHECKED_NONE}, {@link #FLOW_TAG_CHECKED_SINGLE} or {@link #FLOW_TAG_CHECKED_MULTI}. */
    public void setTagCheckedMode(int tagMode) {
        tagCheckedMode = tagMode;
        reloadData();
    }

    /** Shows the adapter's items, and again each time it reports a change; checks are cleared. */
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old adapter so that its later changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        reloadData();
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    /** Unchecks every tag without telling the listener. */
    public void clearAllOption() {
        for (int i = 0; i < checked.size(); i++) {
            setChecked(i, false);
        }
    }

    private void reloadData() {
        removeAllViews();
        checked.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so each rebuild asks the adapter for a fresh view per
            // item.
            View tag = adapter.getView(i, null, this);
            checked.add(false);
            tag.setSelected(false);
            if (tagCheckedMode == FLOW_TAG_CHECKED_NONE) {
                // Taps pass through to the parent (e.g. a list row) instead of ending here.
                tag.setClickable(false);
            } else {
                tag.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClick(position);
                    }
                });
            }
            addView(tag);
        }
    }

    /**
     * Toggles one tag. In single mode with tag 2 checked, tapping tag 4 unchecks 2 and checks 4,
     * and the listener gets [4]; tapping 4 again unchecks it with no clearing, and the listener
     * gets []. In multi mode, tapping 1 then 3 reports [1] and then [1, 3].
     */
    private void onTagClick(int position) {
        boolean check = !checked.get(position);
        if (check && tagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            clearAllOption();
        }
        setChecked(position, check);
        if (onTagSelectListener != null) {
            List<Integer> selected = new ArrayList<Integer>();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.get(i)) {
                    selected.add(i);
                }
            }
            onTagSelectListener.onItemSelect(this, selected);
        }
    }

    private void setChecked(int position, boolean check) {
        checked.set(position, check);
        getChildAt(position).setSelected(check);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width no line is ever full, so every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each tag may measure as wide as the whole layout
            // minus padding and its margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line's first tag is always placed, even when wider than the limit, so an oversized
            // tag gets a line of its own instead of an empty line. Example with a limit of 200 and
            // spacing 12: widths 90 and 90 fill 192, then a 50 would need 254 and starts a new
            // line.
            if (lineWidth > 0 && lineWidth + tagSpacing + childWidth > maxLineWidth) {
                // Start a new line.
                usedHeight += lineHeight + tagSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? tagSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last line, which the loop never closes; with no visible tags the height stays
        // 0.
        usedHeight += lineHeight;
        // resolveSize keeps an exact size as given and caps the content size at an AT_MOST limit.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In the view's own coordinates, since children are laid out relative to this layout's
        // left edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the spacing after the previous tag, so this test matches the
            // measure-time test and lines break at the same tags.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + tagSpacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth + tagSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams; rejecting other
     * types makes addView convert them through generateLayoutParams first.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
