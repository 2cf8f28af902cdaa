/*
 * Lays the first child at the top padding and places the second, the panel, at a top derived from
 * slideOffset, a fraction from 0 collapsed to 1 expanded. A ViewDragHelper moves the panel: the
 * touch methods feed it events, and its callback turns each new top back into slideOffset and
 * settles the panel on release. computeScroll runs the settle frame by frame. slideOffset carries
 * the position across layout passes, and setState reports each state change once to the listener.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * A layout of two children: the first fills it, the second is a panel that slides up over it from
 * the bottom edge. Collapsed, the panel shows its top {@link #getPanelHeight()} pixels; expanded,
 * it covers the layout. The panel is dragged by its top part and settles at the nearer end.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Receives the panel's moves and the end state of each settle.
     */
    public interface PanelSlideListener {
        /**
         * Called on every move of the panel, during a finger drag and during a settle, with the
         * offset from 0 collapsed to 1 expanded.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    private enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    /**
     * Converted to pixels in the constructor with rounding: at density 2.625, 68 * 2.625 + 0.5 =
     * 179.0, so 179 px.
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    /**
     * Scaled by density in the constructor; the helper treats slower releases as having no
     * velocity, which sends onViewReleased to its nearer-end rule.
     */
    private static final float MIN_FLING_VELOCITY_DP = 400f;

    private final ViewDragHelper dragHelper;
    private int panelHeight;
    /**
     * Fraction of the slide range the panel has risen; onLayout reads it so a new layout pass
     * keeps the panel where it was dragged.
     */
    private float slideOffset = 0f;
    private PanelState state = PanelState.COLLAPSED;
    private PanelSlideListener panelSlideListener;
    private boolean enableDragViewTouchEvents = false;
    private View scrollableView;
    private int scrollableViewPadding;
    /**
     * True until the first onLayout after attaching; while true, slideTo places the panel directly
     * instead of animating.
     */
    private boolean firstLayout = true;
    /**
     * Y of the last ACTION_DOWN, compared with later moves to tell where a drag began and which
     * way it goes.
     */
    private float initialMotionY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f);
        // A sensitivity of 0.5 doubles the helper's touch slop, so a drag must travel twice the
        // usual distance before it starts moving the panel.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY_DP * density);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /**
     * When true, touches that are not drags reach the panel's children (taps on its rows).
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        enableDragViewTouchEvents = enabled;
    }

    /**
     * While the panel is expanded, drags that start inside this view, more than padding pixels
     * below the panel's top, scroll the view instead of moving the panel, unless the view is
     * already scrolled to its top and the drag goes down.
     */
    public void setScrollableView(View view, int padding) {
        scrollableView = view;
        scrollableViewPadding = padding;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public boolean isPanelExpanded() {
        return state == PanelState.EXPANDED;
    }

    public boolean isPanelCollapsed() {
        return state == PanelState.COLLAPSED;
    }

    public boolean isPanelAnchored() {
        return state == PanelState.ANCHORED;
    }

    public boolean isPanelHidden() {
        return state == PanelState.HIDDEN;
    }

    public boolean isPanelSliding() {
        return state == PanelState.DRAGGING;
    }

    /**
     * False when there is no second child or when the helper has nothing to animate, such as a
     * panel already at the target.
     */
    public boolean expandPanel() {
        return slideTo(1f);
    }

    public boolean collapsePanel() {
        return slideTo(0f);
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getSlideRange() {
        View panel = getPanel();
        // For example, a panel measured at 800 px with a 179 px collapsed height slides 621 px; a
        // panel no taller than the collapsed height cannot slide.
        return panel == null ? 0 : Math.max(panel.getMeasuredHeight() - panelHeight, 0);
    }

    private int topForOffset(float offset) {
        // With a height of 1920, no bottom padding, 179 and a range of 621, offset 0 gives 1741
        // and offset 1 gives 1120, where the panel's bottom meets the layout's bottom.
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (offset * getSlideRange());
    }

    private float offsetForTop(int top) {
        int range = getSlideRange();
        // Inverse of topForOffset: a top of 1430 in the example above gives 311 / 621, about 0.5;
        // a zero range returns 0 rather than dividing by zero.
        return range == 0 ? 0f : (float) (topForOffset(0f) - top) / range;
    }

    /**
     * Before the first layout the panel is placed directly; after it the move is animated.
     */
    private boolean slideTo(float offset) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        // Any offset below 1 is recorded as COLLAPSED here; the layout pass requested next places
        // the panel from slideOffset.
        if (firstLayout || !isLaidOut()) {
            slideOffset = offset;
            setState(offset >= 1f ? PanelState.EXPANDED : PanelState.COLLAPSED, panel);
            requestLayout();
            return true;
        }
        // The state stays DRAGGING until the helper goes idle, when onViewDragStateChanged derives
        // the final state from where the panel stopped.
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topForOffset(offset))) {
            setState(PanelState.DRAGGING, panel);
            postInvalidateOnAnimation();
            return true;
        }
        return false;
    }

    private void setState(PanelState newState, View panel) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (panelSlideListener == null) {
            return;
        }
        switch (newState) {
            case EXPANDED:
                panelSlideListener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                panelSlideListener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                panelSlideListener.onPanelAnchored(panel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Wrap content may take up to the padded height, match parent takes exactly it, and a
            // fixed height is capped by it: 900 px in a padded height of 800 becomes exactly 800.
            int heightSpec = lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST)
                    : lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.min(lp.height, childHeight), MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View panel = getPanel();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = child == panel ? topForOffset(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null || !isEnabled()) {
            dragHelper.cancel();
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialMotionY = ev.getY();
            // With drag-view touch events off, every down on the panel takes the whole gesture, so
            // its children never see taps; the helper still gets the down to record where the drag
            // starts.
            if (!enableDragViewTouchEvents && isUnder(panel, ev)) {
                dragHelper.shouldInterceptTouchEvent(ev);
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE && isScrollableViewTouch(ev)) {
            return false;
        }
        // Otherwise the helper decides, intercepting once the finger has moved past the touch slop
        // on the panel.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    private boolean isUnder(View view, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    /**
     * True when the expanded panel's scrollable view should take this drag.
     */
    private boolean isScrollableViewTouch(MotionEvent ev) {
        View panel = getPanel();
        if (scrollableView == null || state != PanelState.EXPANDED || panel == null) {
            return false;
        }
        // For example, with the panel's top at 1120 and a padding of 100, a drag starting at y
        // 1150 moves the panel and one at y 1300 goes to the view.
        if (initialMotionY < panel.getTop() + scrollableViewPadding) {
            return false;
        }
        boolean draggingDown = ev.getY() > initialMotionY;
        // canScrollVertically(-1) is false when the view is at its top; only a downward drag there
        // moves the panel, and every other drag scrolls the view.
        return !(draggingDown && !scrollableView.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getPanel() == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the panel one step of the settle; true while the settle goes on, so another frame
        // is requested.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            View panel = getPanel();
            if (dragState != ViewDragHelper.STATE_IDLE || panel == null) {
                return;
            }
            // At the exact ends the division gives 1 or 0: a top of 1120 gives 621 / 621 = 1,
            // hence EXPANDED.
            slideOffset = offsetForTop(panel.getTop());
            if (slideOffset >= 1f) {
                setState(PanelState.EXPANDED, panel);
            } else if (slideOffset <= 0f) {
                setState(PanelState.COLLAPSED, panel);
            } else {
                setState(PanelState.ANCHORED, panel);
            }
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            setState(PanelState.DRAGGING, capturedChild);
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            slideOffset = offsetForTop(top);
            if (panelSlideListener != null) {
                panelSlideListener.onPanelSlide(changedView, slideOffset);
            }
            invalidate();
        }

        /**
         * An upward fling expands, a downward one collapses; otherwise the nearer end wins.
         */
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Negative yvel is upward. For example, a release at 0.6 with no fling expands, while
            // any fling down collapses, even from 0.9.
            float target;
            if (yvel < 0) {
                target = 1f;
            } else if (yvel > 0) {
                target = 0f;
            } else {
                target = slideOffset >= 0.5f ? 1f : 0f;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topForOffset(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return getSlideRange();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int collapsedTop = topForOffset(0f);
            int expandedTop = topForOffset(1f);
            // Keeps the top between the expanded and collapsed tops: 1000 becomes 1120 and 1800
            // becomes 1741 in the example of topForOffset.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
