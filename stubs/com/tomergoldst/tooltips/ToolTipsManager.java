// Stand-in for com.tomergoldst.android:tooltips (ToolTipsManager), which needs pre-AndroidX
// support libraries that are not served: shows a tip as a text bubble in the tip's root layout,
// next to its anchor, and removes it again, with the members the app calls.
package com.tomergoldst.tooltips;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ToolTipsManager {
    // shown tips by the id of their anchor view
    private final Map<Integer, TextView> tipsMap = new HashMap<>();

    public View show(ToolTip toolTip) {
        View anchor = toolTip.getAnchorView();
        if (anchor == null || toolTip.getRootView() == null) {
            return null;
        }
        findAndDismiss(anchor);
        TextView tipView = new TextView(toolTip.getContext());
        tipView.setText(toolTip.getMessage());
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(toolTip.getBackgroundColor());
        tipView.setOnClickListener(v -> dismiss(v));
        toolTip.getRootView().addView(tipView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.setX(anchor.getX());
        tipView.setY(anchor.getY());
        tipsMap.put(anchor.getId(), tipView);
        return tipView;
    }

    /** Removes the tip shown for this anchor; false when there is none. */
    public boolean findAndDismiss(View anchorView) {
        TextView tipView = tipsMap.remove(anchorView.getId());
        if (tipView == null) {
            return false;
        }
        dismiss(tipView);
        return true;
    }

    private void dismiss(View tipView) {
        tipsMap.values().remove(tipView);
        if (tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
    }
}
