/*
 * Detects taps on link regions. onTouch follows the finger from its down point and, on release,
 * hands the up position to onClick. onClick checks the span parser's link rectangles and forwards
 * the url of the first hit to the optional listener. The drag state lives in fields shared across
 * the events of one gesture and is reset on each down event.
 */
package uk.co.deanwild.flowtextview.helpers;

import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

import uk.co.deanwild.flowtextview.models.HtmlLink;

/**
 * Turns taps on regions supplied by the span parser into callbacks with the region's link.
 */
public class ClickHandler implements View.OnTouchListener {
    private float downX;
    private float downY;
    /**
     * Distance of the latest move from the down point; it keeps that value until the next down
     * event.
     */
    private double distance = 0.0D;
    private float moveX;
    private float moveY = 0.0F;
    private final SpanParser spanParser;
    private uk.co.deanwild.flowtextview.listeners.OnLinkClickListener onLinkClickListener;

    public ClickHandler(SpanParser provider) {
        this.spanParser = provider;
    }

    private static double getPointDistance(float x1, float y1, float x2, float y2) {
        // Euclidean distance; for (0,0) and (3,4) it is 5.
        return Math.sqrt(Math.pow(x1 - x2, 2.0D) + Math.pow(y1 - y2, 2.0D));
    }

    // Notifies the listener of the first region that contains the point
    private boolean onClick(float x, float y) {
        Iterator iterator = this.spanParser.getLinks().iterator();

        HtmlLink region;
        float left;
        float top;
        float right;
        float bottom;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            region = (HtmlLink)iterator.next();
            left = region.xOffset;
            top = region.yOffset;
            right = region.width + left;
            bottom = region.height + top;
        } while(x <= left || x >= right || y <= top || y >= bottom);

        this.onLinkClick(region.url);
        // Returns true on a hit even when no listener is set.
        return true;
    }

    private void onLinkClick(String link) {
        if (this.onLinkClickListener != null) {
            this.onLinkClickListener.onLinkClick(link);
        }

    }

    // A gesture counts as a tap while it stays within 10 px of where it went down
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset here so that a drag from an earlier gesture does not reject this one.
            this.distance = 0.0D;
            this.downX = event.getX();
            this.downY = event.getY();
        }

        if (action == MotionEvent.ACTION_MOVE) {
            this.moveX = event.getX();
            this.moveY = event.getY();
            this.distance = getPointDistance(this.downX, this.downY, this.moveX, this.moveY);
        }

        boolean handled;
        // Returning true for down and move keeps the events coming. A down at (0,0) followed by a
        // move to (6,8) gives a distance of exactly 10, so the gesture is rejected.
        if (this.distance < 10.0D) {
            if (action == MotionEvent.ACTION_UP) {
                handled = this.onClick(event.getX(), event.getY());
            } else {
                handled = true;
            }
        } else {
            handled = false;
        }

        return handled;
    }

    public uk.co.deanwild.flowtextview.listeners.OnLinkClickListener getOnLinkClickListener() {
        return this.onLinkClickListener;
    }

    public void setOnLinkClickListener(uk.co.deanwild.flowtextview.listeners.OnLinkClickListener listener) {
        this.onLinkClickListener = listener;
    }
}
