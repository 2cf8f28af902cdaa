// Stand-in for com.github.androidbolts:topsheet (TopSheetBehavior, JitPack only, not served here):
// TopSheetBehavior.from(View), setHideable, setTopSheetCallback, getState, setState and
// TopSheetCallback, the members the app calls. The sheet hangs from the top of its
// CoordinatorLayout; state changes slide it with an animation (no drag gesture).
package com.androidbolts.topsheet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

/**
 * Keeps the sheet's state in fields and moves the child only through translationY: 0 when
 * expanded, minus its height when hidden, and minus its height less peekHeight when collapsed, so
 * a 300 px child with a 100 px peek sits at -200. onLayoutChild keeps a weak reference to the
 * child and reapplies the last stable state's offset unless an animation is running. setState on a
 * child that is not laid out only switches the state. Otherwise a 250 ms ValueAnimator reports
 * STATE_SETTLING, calls onSlide on each frame and then reports the target state. A cancelled run
 * reports no end state.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final long SETTLE_DURATION_MS = 250L;

    /** Callback for monitoring events about top sheets. */
    public abstract static class TopSheetCallback {
        public abstract void onStateChanged(@NonNull View topSheet, int newState);

        public abstract void onSlide(@NonNull View topSheet, float slideOffset, @Nullable Boolean isOpening);
    }

    private int state = STATE_COLLAPSED;
    private int peekHeight;
    private boolean hideable;
    private int lastStableState = STATE_COLLAPSED;
    @Nullable private WeakReference<V> viewRef;
    @Nullable private TopSheetCallback callback;
    @Nullable private ValueAnimator animator;

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        viewRef = new WeakReference<>(child);
        if (animator == null || !animator.isRunning()) {
            child.setTranslationY(offsetFor(child, state == STATE_SETTLING || state == STATE_DRAGGING ? lastStableState : state));
        }
        return true;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        V child = viewRef != null ? viewRef.get() : null;
        if (child != null && state == STATE_COLLAPSED) {
            child.setTranslationY(offsetFor(child, STATE_COLLAPSED));
        }
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setTopSheetCallback(@Nullable TopSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /** STATE_EXPANDED, STATE_COLLAPSED or, if hideable, STATE_HIDDEN; anything else is ignored. */
    public void setState(int newState) {
        if (newState == state) return;
        if (newState != STATE_EXPANDED && newState != STATE_COLLAPSED && !(hideable && newState == STATE_HIDDEN)) {
            return;
        }
        final V child = viewRef != null ? viewRef.get() : null;
        if (child == null || !child.isLaidOut()) {
            setStateInternal(newState);
            return;
        }
        settle(child, newState);
    }

    private void settle(final V child, final int targetState) {
        if (animator != null) animator.cancel();
        final float from = child.getTranslationY();
        final float to = offsetFor(child, targetState);
        final Boolean opening = to > from;
        setStateInternal(STATE_SETTLING);
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(SETTLE_DURATION_MS);
        animator.addUpdateListener(a -> {
            float y = (float) a.getAnimatedValue();
            child.setTranslationY(y);
            if (callback != null) callback.onSlide(child, slideOffset(child, y), opening);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    child.setTranslationY(to);
                    setStateInternal(targetState);
                }
            }
        });
        animator.start();
    }

    private void setStateInternal(int newState) {
        if (state == newState) return;
        state = newState;
        if (newState == STATE_EXPANDED || newState == STATE_COLLAPSED || newState == STATE_HIDDEN) {
            lastStableState = newState;
        }
        V child = viewRef != null ? viewRef.get() : null;
        if (child != null && callback != null) {
            callback.onStateChanged(child, newState);
        }
    }

    private float offsetFor(View child, int forState) {
        int height = child.getHeight();
        switch (forState) {
            case STATE_EXPANDED:
                return 0f;
            case STATE_HIDDEN:
                return -height;
            default:
                return -Math.max(0, height - peekHeight);
        }
    }

    /** 0 when collapsed, 1 when expanded, below 0 towards hidden. */
    private float slideOffset(View child, float translationY) {
        float collapsed = offsetFor(child, STATE_COLLAPSED);
        if (collapsed == 0f) return 1f;
        return 1f - translationY / collapsed;
    }

    /** The TopSheetBehavior of a direct child of a CoordinatorLayout. */
    @SuppressWarnings("unchecked")
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
        }
        return (TopSheetBehavior<V>) behavior;
    }
}
