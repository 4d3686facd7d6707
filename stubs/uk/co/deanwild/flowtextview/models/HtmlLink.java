// Stand-in for FlowTextView's link region (see FlowTextView.java): where a link is drawn, and its url.
package uk.co.deanwild.flowtextview.models;

public class HtmlLink {
    public float xOffset;
    public float yOffset;
    public float width;
    public float height;
    public String url;
}
