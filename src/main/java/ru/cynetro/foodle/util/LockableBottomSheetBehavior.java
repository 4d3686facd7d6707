/*
 * Bottom sheet behavior whose user dragging can be switched off at runtime. Each touch and
 * nested-scroll callback checks touchEnabled: when true it defers to BottomSheetBehavior
 * unchanged, and when false it reports no interest and does nothing. The sheet then ignores drags
 * and flings, while state changes made through the base class's own methods are not affected. The
 * flag is read on every callback, so setTouchEnabled takes effect from the next event.
 */
package ru.cynetro.foodle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Starts true, so a freshly created behavior acts exactly like the base class until it is
     * locked.
     */
    private boolean touchEnabled = true;

    public LockableBottomSheetBehavior() {}

    public final void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // Returning false lets the sheet's children receive the gesture instead of the behavior
        // taking it over.
        if (touchEnabled) {
            return super.onInterceptTouchEvent(parent, child, event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        if (touchEnabled) {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        } else {
            return false;
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consumed, "consumed");
        // When locked, consumed stays as the caller passed it, so the scrolling child keeps the
        // whole dy.
        if (touchEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(directTargetChild, "directTargetChild");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        // Declining here means the coordinator does not count this behavior as accepting the
        // nested scroll that is starting, so it skips the following pre-scroll and fling calls for
        // it.
        if (touchEnabled) {
            return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
        } else {
            return false;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        // If the lock is turned on during a gesture, the base class's end-of-scroll handling is
        // skipped for that gesture.
        if (touchEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        if (touchEnabled) {
            return super.onTouchEvent(parent, child, event);
        } else {
            return false;
        }
    }

    /**
     * Two-argument constructor that CoordinatorLayout uses when the behavior is named in a layout
     * attribute; both arguments must be non-null.
     */
    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attrs, "attrs");
    }
}
