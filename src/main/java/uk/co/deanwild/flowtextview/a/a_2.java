package uk.co.deanwild.flowtextview.a;

import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

import uk.co.deanwild.flowtextview.helpers.SpanParser;
import uk.co.deanwild.flowtextview.models.HtmlLink;

/**
 * Turns taps on regions supplied by b into callbacks with the region's link.
 */
public class a_2 implements View.OnTouchListener {
    private float e;
    private float f;
    private double d = 0.0D;
    private float g;
    private float h = 0.0F;
    private final SpanParser b;
    private uk.co.deanwild.flowtextview.listeners.OnLinkClickListener c;

    public a_2(SpanParser provider) {
        this.b = provider;
    }

    /**
     * Straight-line distance, e.g. (0,0) to (6,8) gives 10.
     */
    private static double b(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2.0D) + Math.pow(y1 - y2, 2.0D));
    }

    // Notifies the listener of the first region that contains the point
    private boolean c(float x, float y) {
        Iterator iterator = this.b.getLinks().iterator();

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
            // Right and bottom are offsets from left and top; the loop condition excludes points
            // lying exactly on an edge.
            right = region.width + left;
            bottom = region.height + top;
        } while(x <= left || x >= right || y <= top || y >= bottom);

        this.d(region.url);
        return true;
    }

    /**
     * The tap still counts as handled when no listener is set.
     */
    private void d(String link) {
        if (this.c != null) {
            this.c.onLinkClick(link);
        }

    }

    // A gesture counts as a tap while it stays within 10 px of where it went down
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        if (action == 0) {
            // Reset on each down so an earlier drag cannot block the new gesture.
            this.d = 0.0D;
            this.e = event.getX();
            this.f = event.getY();
        }

        if (action == 2) {
            this.g = event.getX();
            this.h = event.getY();
            // Only the latest move counts, so a finger that wanders out and comes back within 10
            // px still taps.
            this.d = b(this.e, this.f, this.g, this.h);
        }

        boolean handled;
        if (this.d < 10.0D) {
            if (action == 1) {
                // The hit test uses the lift-off position, not the down position.
                handled = this.c(event.getX(), event.getY());
            } else {
                handled = true;
            }
        } else {
            handled = false;
        }

        return handled;
    }

    public uk.co.deanwild.flowtextview.listeners.OnLinkClickListener a() {
        return this.c;
    }

    public void e(uk.co.deanwild.flowtextview.listeners.OnLinkClickListener listener) {
        this.c = listener;
    }
}
