/*
 * An AppBarLayout behavior that stops a non-touch nested scroll (type 1) once the app bar can move
 * no further in that direction. Both scroll callbacks call the base class first and then the same
 * check. The offset the check reads is therefore the one left after the base class has applied the
 * scroll.
 */
package ru.cynetro.foodle.ui.common;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
  public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private final void updateAccessibilityOnScroll(int dyUnconsumed, AppBarLayout target,
      View scrollTarget, int type) {
    // An offset of 0 means fully expanded and -getTotalScrollRange() means fully collapsed. With a
    // range of 200, an offset of -200 and a delta of 15, the bar is collapsed and still pushed
    // down, so the scroll is stopped. At an offset of -120 it would continue.
    if (type == 1) {
      int topAndBottomOffset = getTopAndBottomOffset();
      if ((dyUnconsumed < 0 && topAndBottomOffset == 0) || (dyUnconsumed > 0 && topAndBottomOffset
          == -target.getTotalScrollRange())) {
        // Only the non-touch scroll is stopped, and a touch scroll is left untouched.
        ViewCompat.stopNestedScroll(scrollTarget, 1);
      }
    }
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
      int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
    Intrinsics.checkNotNullParameter(child, "child");
    Intrinsics.checkNotNullParameter(target, "target");
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
        dyUnconsumed, type);
    updateAccessibilityOnScroll(dyUnconsumed, child, target, type);
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
      View target, int dx, int dy, int[] consumed, int type) {
    Intrinsics.checkNotNullParameter(coordinatorLayout, "coordinatorLayout");
    Intrinsics.checkNotNullParameter(child, "child");
    Intrinsics.checkNotNullParameter(target, "target");
    Intrinsics.checkNotNullParameter(consumed, "consumed");
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    // The whole dy is passed here, because pre-scroll runs before the child has consumed anything.
    updateAccessibilityOnScroll(dy, child, target, type);
  }
}
