/*
 * Lets a cart row slide left to uncover a red delete button instead of being swiped away, and
 * reports a tap on that button through ButtonsActions. onChildDraw halves the finger offset and,
 * while no button is shown, installs a touch listener on the RecyclerView that decides on release
 * whether the button stays revealed. Touch handling then chains listeners: a down listener records
 * where the next tap starts, and an up listener slides the row back and fires the callback if the
 * tap hit the button. convertToAbsoluteDirection stops ItemTouchHelper from completing the swipe
 * while swipeState is not GONE, and drawCurrent paints the button behind the row last passed to
 * onChildDraw.
 */
package ru.cynetro.foodle.ui.cart.swipe;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import foodle.platform.gdjx.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeController extends ItemTouchHelper.Callback {
    private final Drawable deleteIcon;
    private final int iconHeight;
    private final int iconWidth;
    private ButtonsActions buttonsActions;
    /**
     * Row last passed to onChildDraw; drawCurrent paints its button and draws nothing while this
     * is still null.
     */
    private RecyclerView.ViewHolder currentViewHolder;
    /**
     * Row whose touch events the move listener last handled; resetPending slides it back.
     */
    private RecyclerView.ViewHolder pendingViewHolder;
    /**
     * Hit area of the revealed button, set only in drawSwipeButton; it is null while no button is
     * visible, so taps are ignored until a draw has run with a visible state.
     */
    private RectF buttonRect;
    /**
     * Starts as GONE. The move listener sets it to RIGHT_VISIBLE or GONE, and it returns to GONE
     * when a reset animation ends.
     */
    private SwipeState swipeState;
    private float density;
    private float swipeThreshold;
    private float buttonWidth;
    /**
     * True from a release or cancel seen by the move listener until the up listener clears it or
     * convertToAbsoluteDirection finds the state GONE.
     */
    private boolean suppressSwipe;
    /**
     * X positions of the last touch down and up, compared to tell a tap from a drag.
     */
    private float downX;
    private float upX;
    private boolean useDarkColor;

    public SwipeController(ButtonsActions buttonsActions, Context context) {
        this.swipeState = SwipeState.GONE;

        Intrinsics.checkNotNullParameter(buttonsActions, "buttonsActions");
        Intrinsics.checkNotNullParameter(context, "context");

        this.density = context.getResources().getDisplayMetrics().density;

        // 100 dp in pixels, e.g. 300 px at density 3.0; the button width reuses it.
        this.swipeThreshold = 100 * density;
        this.buttonWidth = swipeThreshold;

        // getDrawable can return null; the check then throws a NullPointerException here instead
        // of failing later in draw.
        this.deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        Intrinsics.checkNotNull(deleteIcon);

        this.iconWidth = deleteIcon.getIntrinsicWidth();
        Intrinsics.checkNotNull(deleteIcon);

        this.iconHeight = deleteIcon.getIntrinsicHeight();

        this.upX = 1f;
        this.buttonsActions = buttonsActions;
    }

    /**
     * Paints only the right-hand button with the delete icon centred in it, then records which
     * rectangle counts as the button for the up listener's hit test.
     */
    private void drawSwipeButton(Canvas c, RecyclerView.ViewHolder viewHolder) {
        float buttonWidthWithoutPadding = buttonWidth;

        final View itemView = viewHolder.itemView;

        final Paint paint = new Paint();

        // Spans buttonWidth from the row's left edge; it is never painted and only becomes the hit
        // area under LEFT_VISIBLE.
        final RectF leftButton = new RectF(itemView.getLeft(),
                itemView.getTop(),
                itemView.getLeft() + buttonWidthWithoutPadding,
                itemView.getBottom());
        paint.setColor(0xFF_00_00_FF);

        // Full row height, buttonWidth wide, flush with the row's right edge; it is drawn even
        // when no button is revealed, behind the sliding row.
        final RectF rightButton = new RectF(itemView.getRight() -
                buttonWidthWithoutPadding,
                itemView.getTop(),
                itemView.getRight(),
                itemView.getBottom());

        if (useDarkColor) {
            paint.setColor(Color.parseColor("e83b44"));
        } else {
            paint.setColor(Color.parseColor("#e83b44"));
        }
        c.drawRoundRect(rightButton, 0, 0, paint);

        // Cleared on every draw so a rectangle left from an earlier row or state cannot catch a
        // tap.
        buttonRect = null;
        if (swipeState == SwipeState.LEFT_VISIBLE) {
            buttonRect = leftButton;
        } else if (swipeState == SwipeState.RIGHT_VISIBLE) {
            buttonRect = rightButton;
        }

        // Holds the row height; the icon's top is offset by half the leftover space, e.g. height
        // 150 and icon 60 give top = row top + 45.
        final int verticalCenter = itemView.getBottom() - itemView.getTop();
        int top = itemView.getTop() + (verticalCenter - iconHeight) / 2;
        // Centres the icon in the button: width 300 and icon 60 give padding 120, so the icon
        // spans right - 180 to right - 120.
        float horizontalPadding = (rightButton.width() - iconWidth) / 2;

        float left = itemView.getRight() - horizontalPadding - iconWidth;
        float right = itemView.getRight() - horizontalPadding;
        int bottom = top + iconHeight;

        // Float edges are truncated to ints for setBounds.
        deleteIcon.setBounds((int) left, top, (int) right, bottom);
        Intrinsics.checkNotNull(deleteIcon);
        deleteIcon.draw(c);
    }

    /**
     * Makes the row's view with id progress visible; the null check throws if the row layout has
     * no such view.
     */
    private void showProgress(final RecyclerView.ViewHolder viewHolder) {
        ProgressBar progress = viewHolder.itemView.findViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progress, "progress");
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Only rows attached at this moment are changed; a row bound later keeps whatever clickable
     * state it already had.
     */
    private void setChildrenClickable(RecyclerView recyclerView, boolean isClickable) {
        for (int i = 0, count = recyclerView.getChildCount(); i < count; i++) {
            View v = recyclerView.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(v, "recyclerView.getChildAt(i)");
            v.setClickable(isClickable);
        }
    }

    /**
     * Replaces the RecyclerView's single touch listener. On ACTION_DOWN it stores the x position
     * and swaps in the up listener, so the next release is judged as a possible button tap.
     * Returning false lets the event continue to ItemTouchHelper and the rows.
     */
    private void setDownTouchListener(final Canvas c,
                                      final RecyclerView recyclerView,
                                      final RecyclerView.ViewHolder viewHolder,
                                      final float dX,
                                      final float dY,
                                      final int actionState,
                                      final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intrinsics.checkNotNullParameter(v, "v");
                Intrinsics.checkNotNullParameter(event, "event");

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setDownX(event.getX());
                    Log.v("SwipeController!!", "touch down, " + getDownX());

                    setUpTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

                return false;
            }
        });
    }

    /**
     * Installed on each swipe frame drawn while swipeState is GONE and captures that frame's
     * offset, so the release is judged against the last drawn position.
     */
    private void setMoveTouchListener(final Canvas c,
                                      final RecyclerView recyclerView,
                                      final RecyclerView.ViewHolder viewHolder,
                                      final float dX,
                                      final float dY,
                                      final int actionState,
                                      final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intrinsics.checkNotNullParameter(v, "v");
                Intrinsics.checkNotNullParameter(event, "event");

                // dX arrives already halved, so diff is 1.75 times the raw offset. A raw -200 px
                // gives -350, which is past -300 at density 3.0 and reveals the button.
                float diff = dX * 3.5f;
                setPendingViewHolder(viewHolder);
                // Set only on release or cancel, so convertToAbsoluteDirection can veto the swipe
                // that ItemTouchHelper is about to settle.
                suppressSwipe = event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP;
                if (suppressSwipe) {
                    // An offset between -buttonWidth and buttonWidth leaves the state as it was.
                    if (diff < -buttonWidth) {
                        swipeState = SwipeState.RIGHT_VISIBLE;
                    } else if (diff > buttonWidth) {
                        swipeState = SwipeState.GONE;
                    }

                    // With the button revealed, rows stop taking clicks and the down listener
                    // waits for the next tap.
                    if (swipeState != SwipeState.GONE) {
                        setDownTouchListener(c, recyclerView, viewHolder, diff, dY, actionState, isCurrentlyActive);
                        setChildrenClickable(recyclerView, false);
                    }
                }

                return false;
            }
        });
    }

    /**
     * On ACTION_UP it records the x position and slides the row back. It then parks the
     * RecyclerView on a listener that ignores everything, restores row clicks and clears
     * suppressSwipe. Last, it fires the callback if the tap landed on the button.
     */
    private void setUpTouchListener(final Canvas c,
                                    final RecyclerView recyclerView,
                                    final RecyclerView.ViewHolder viewHolder,
                                    final float dX,
                                    final float dY,
                                    final int actionState,
                                    final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intrinsics.checkNotNullParameter(v, "v");
                Intrinsics.checkNotNullParameter(event, "event");

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setUpX(event.getX());
                    Log.v("SwipeController!!", "touch up, " + getUpX());

                    // The reset animation sets GONE only when it ends, so swipeState is still
                    // RIGHT_VISIBLE for the check below.
                    animateReset(viewHolder);

                    // Stops further touches from re-triggering this chain until a new swipe frame
                    // installs a move listener.
                    recyclerView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            Intrinsics.checkNotNullParameter(v, "v");
                            Intrinsics.checkNotNullParameter(event, "event");
                            return false;
                        }
                    });
                    setChildrenClickable(recyclerView, true);

                    suppressSwipe = false;

                    if (buttonsActions != null && buttonRect != null) {
                        Intrinsics.checkNotNull(buttonRect);

                        if (buttonRect.contains(event.getX(), event.getY())) {
                            if (swipeState == SwipeState.RIGHT_VISIBLE) {
                                // Only a tap (almost no finger movement) counts as a button click
                                float x_diff = getDownX() - getUpX();
                                // Tap tolerance in pixels: a down at 400 and an up at 403 is a
                                // click, while an up at 410 is not.
                                int difference = 5;
                                float distance = x_diff < 0 ? -x_diff : x_diff;
                                if (distance < difference) {
                                    showProgress(viewHolder);
                                    Intrinsics.checkNotNull(buttonsActions);
                                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1)
                                    // when the row has no current adapter position.
                                    buttonsActions.onButtonClicked(viewHolder.getAdapterPosition());
                                }
                            }
                        }
                    }
                }

                return false;
            }
        });
    }

    /**
     * Only logs; no adapter change happens here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        Log.v("SwipeController!!", "swipe");
    }

    /**
     * Slides the row back to zero offset over 500 ms. Only a finished animation sets swipeState to
     * GONE; a cancelled one leaves it unchanged.
     */
    public final void animateReset(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        ViewPropertyAnimatorCompat animator = ViewCompat.animate(viewHolder.itemView);

        animator.translationX(0f);
        animator.setDuration(500L);
        // Implements both listener types; ViewPropertyAnimatorCompat calls the View-based methods,
        // and the Animator-based ones mirror them.
        final class ResetListener implements Animator.AnimatorListener, ViewPropertyAnimatorListener {
            ResetListener() {
            }

            @Override
            public void onAnimationEnd(View view) {
                swipeState = SwipeState.GONE;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                swipeState = SwipeState.GONE;
            }

            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationCancel(View view) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        }
        animator.setListener(new ResetListener());
        animator.start();

    }

    /**
     * Slides back the row last handled by the move listener; it does nothing before that listener
     * has seen a touch.
     */
    public final void resetPending() {
        if (pendingViewHolder != null) {
            Intrinsics.checkNotNull(pendingViewHolder);

            final RecyclerView.ViewHolder viewHolder = pendingViewHolder;
            animateReset(viewHolder);
        }
    }

    public final float getDownX() {
        return downX;
    }

    public final float getUpX() {
        return upX;
    }

    /**
     * Paints the button behind the last drawn row; nothing is drawn until onChildDraw has run.
     */
    public final void drawCurrent(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");

        if (currentViewHolder != null) {
            Intrinsics.checkNotNull(currentViewHolder);

            drawSwipeButton(c, currentViewHolder);
        }
    }

    public final void setPendingViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.pendingViewHolder = viewHolder;
    }

    public final void setDownX(float x) {
        this.downX = x;
    }

    public final void setUpX(float x) {
        this.upX = x;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // While the button is shown, the released swipe is not completed
        if (suppressSwipe) {
            // Stays true while a button is shown, so repeated calls also return 0; it goes false
            // once the state is GONE.
            suppressSwipe = swipeState != SwipeState.GONE;
            return 0;
        }

        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    /**
     * No dragging and swipes in both directions. onChildDraw moves the row only for negative
     * offsets, so a rightward swipe shows no movement.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        int dragFlag = 0;
        int swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, swipeFlag);
    }

    @Override
    public void onChildDraw(Canvas c,
                            RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX,
                            float dY,
                            int actionState,
                            boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        // The row follows the finger at half speed.
        float divider = 2f;
        float dXTmp = dX / divider;

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (swipeState != SwipeState.GONE) {
                if (swipeState == SwipeState.LEFT_VISIBLE) {
                    // Keeps the offset non-negative under LEFT_VISIBLE, so the block below draws
                    // nothing for that state.
                    dXTmp = Math.max(dXTmp, 0f);
                }
                if (swipeState == SwipeState.RIGHT_VISIBLE) {
                    // Holds the row at least buttonWidth to the left so the revealed button stays
                    // uncovered, e.g. -50 becomes -300 at density 3.0.
                    dXTmp = Math.min(dXTmp, -buttonWidth);
                }
                if (dXTmp < 0)
                    super.onChildDraw(c, recyclerView, viewHolder, dXTmp, dY, actionState, isCurrentlyActive);
            } else {
                setMoveTouchListener(c, recyclerView, viewHolder, dXTmp, dY, actionState, isCurrentlyActive);
            }
        }

        // Runs for every action state. While GONE, the row moves only for leftward offsets; with a
        // rightward one the default callback is skipped and the row keeps its place.
        if (swipeState == SwipeState.GONE) {
            if (dXTmp < 0)
                super.onChildDraw(c, recyclerView, viewHolder, dXTmp, dY, actionState, isCurrentlyActive);
        }

        // Recorded even when nothing was drawn, so drawCurrent can use it.
        currentViewHolder = viewHolder;
    }

    /**
     * Dragging is disabled in getMovementFlags; returning false reports no move.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");

        Log.v("SwipeController!!", "move");
        return false;
    }
}
