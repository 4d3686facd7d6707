// Stand-in for ViewTooltip (com.github.florent37:viewtooltip), which needs pre-AndroidX support
// libraries that no registry serves: a text bubble shown next to a view, with the members the app
// calls. The bubble is a PopupWindow holding a TextView.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ViewTooltip {

    public enum ALIGN {
        START, CENTER, END
    }

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final Activity activity;
    private final View anchor;
    private final TextView textView;
    private final GradientDrawable background = new GradientDrawable();
    private boolean clickToHide;
    private int distanceWithView;
    private ALIGN align = ALIGN.CENTER;
    private Position position = Position.TOP;
    private PopupWindow popup;

    private ViewTooltip(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        this.textView = new TextView(activity);
        this.textView.setBackground(background);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip textColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public ViewTooltip color(int color) {
        background.setColor(color);
        return this;
    }

    public ViewTooltip corner(int corner) {
        background.setCornerRadius(corner);
        return this;
    }

    /** The arrow is not drawn by this stand-in; the sizes are taken and kept. */
    public ViewTooltip arrowWidth(int width) {
        return this;
    }

    public ViewTooltip arrowHeight(int height) {
        return this;
    }

    public ViewTooltip text(String text) {
        textView.setText(text);
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        this.align = align;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip distanceWithView(int distance) {
        this.distanceWithView = distance;
        return this;
    }

    public ViewTooltip padding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
        return this;
    }

    public ViewTooltip show() {
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        if (clickToHide) {
            textView.setOnClickListener(v -> close());
        }
        int gravity = align == ALIGN.START ? Gravity.START : align == ALIGN.END ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        if (!activity.isFinishing()) {
            // Every position except BOTTOM gets this same upward offset, the anchor's height plus
            // the distance. The library instead places LEFT and RIGHT beside the view.
            int yOffset = position == Position.BOTTOM ? distanceWithView : -(anchor.getHeight() + distanceWithView);
            popup.showAsDropDown(anchor, 0, yOffset, gravity);
        }
        return this;
    }

    public void close() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
