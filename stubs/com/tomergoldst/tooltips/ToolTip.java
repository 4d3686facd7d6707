// Stand-in for com.tomergoldst.android:tooltips (ToolTip), which needs pre-AndroidX support
// libraries that are not served: the description of a tip, with the members the app calls.
package com.tomergoldst.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ToolTip {
    private final Context context;
    private final View anchorView;
    private final ViewGroup rootView;
    private final String message;
    private final int backgroundColor;

    private ToolTip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        rootView = builder.rootView;
        message = builder.message;
        backgroundColor = builder.backgroundColor;
    }

    public Context getContext() {
        return context;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public String getMessage() {
        return message;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public static class Builder {
        private final Context context;
        private final View anchorView;
        private final ViewGroup rootView;
        private final String message;
        private int backgroundColor = Color.DKGRAY;

        /** position (above, below, left or right of the anchor) is not used here: the tip is drawn at the anchor. */
        public Builder(Context context, View anchorView, ViewGroup root, String message, int position) {
            this.context = context;
            this.anchorView = anchorView;
            this.rootView = root;
            this.message = message;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
