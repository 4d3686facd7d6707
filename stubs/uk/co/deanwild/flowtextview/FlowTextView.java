// Stand-in for the FlowTextView library (uk.co.deanwild:flowtextview), which no registry serves:
// a layout that shows its text below its child views, with the members the app calls.
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FlowTextView extends RelativeLayout {
    private final TextView textView;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /** The size in pixels, as the app passes a dimension read from resources. */
    public void setTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
