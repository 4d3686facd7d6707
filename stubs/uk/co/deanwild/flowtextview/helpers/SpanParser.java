// Stand-in for FlowTextView's span parser (see FlowTextView.java): the link regions laid out so far.
package uk.co.deanwild.flowtextview.helpers;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.flowtextview.models.HtmlLink;

public class SpanParser {
    private final List<HtmlLink> links = new ArrayList<>();

    public List<HtmlLink> getLinks() {
        return links;
    }
}
