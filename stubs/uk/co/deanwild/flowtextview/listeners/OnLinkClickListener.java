// Stand-in for FlowTextView's link listener (see FlowTextView.java).
package uk.co.deanwild.flowtextview.listeners;

public interface OnLinkClickListener {
    void onLinkClick(String url);
}
