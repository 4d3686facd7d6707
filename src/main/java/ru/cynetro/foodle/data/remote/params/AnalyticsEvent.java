/*
 * Holds the fields of one analytics event as strings and turns them into a request parameter map.
 * Every constructor path ends in the nine-argument constructor, which rejects null arguments, so
 * getMap can call length() on each field without a null check. A field left as an empty string is
 * left out of the map, which is how a caller omits a parameter. A LinkedHashMap keeps the keys in
 * the fixed order in which the fields are checked.
 */
package ru.cynetro.foodle.data.remote.params;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent {
    private final String eventName;
    private final String from;
    private final String restId;
    private final String productId;
    private final String orderId;
    private final String query;
    private final String errorMessage;
    private final String quantity;
    private final String articleId;

    /**
     * Each checkNotNullParameter call throws if its argument is null, so every field is non-null
     * once construction succeeds; empty strings pass the checks and mean the value is not set.
     */
    public AnalyticsEvent(String eventName, String from, String restId, String productId, String orderId, String query, String errorMessage, String quantity, String articleId) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(restId, "restId");
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        this.eventName = eventName;
        this.from = from;
        this.restId = restId;
        this.productId = productId;
        this.orderId = orderId;
        this.query = query;
        this.errorMessage = errorMessage;
        this.quantity = quantity;
        this.articleId = articleId;
    }

    // Default-arguments constructor: each set bit of defaultsMask replaces the matching argument with "".
    public AnalyticsEvent(String eventName, String from, String restId, String productId, String orderId, String query, String errorMessage, String quantity, String articleId, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: a mask of 6 (bits 2 and 4) blanks from and restId and keeps the other seven
        // arguments as passed.
        this((defaultsMask & 1) != 0 ? "" : eventName,
                (defaultsMask & 2) != 0 ? "" : from,
                (defaultsMask & 4) != 0 ? "" : restId,
                (defaultsMask & 8) != 0 ? "" : productId,
                (defaultsMask & 16) != 0 ? "" : orderId,
                (defaultsMask & 32) != 0 ? "" : query,
                (defaultsMask & 64) != 0 ? "" : errorMessage,
                (defaultsMask & 128) != 0 ? "" : quantity,
                (defaultsMask & 256) != 0 ? "" : articleId);
    }

    public AnalyticsEvent() {
        // Mask 511 sets all nine bits, so each null argument is swapped for an empty string before
        // the null checks run, and the resulting event produces an empty map.
        this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 511, (DefaultConstructorMarker)null);
    }

    public final String getArticleId() {
        return this.articleId;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getFrom() {
        return this.from;
    }

    /**
     * Builds a new map on each call and adds a key only for a non-empty field. Example: eventName
     * "open", productId "7" and the rest empty give {event_name=open, product_id=7}, in that
     * order.
     */
    public final Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        if (this.eventName.length() > 0) {
            map.put("event_name", this.eventName);
        }

        if (this.from.length() > 0) {
            map.put("from", this.from);
        }

        if (this.restId.length() > 0) {
            map.put("rest_id", this.restId);
        }

        if (this.productId.length() > 0) {
            map.put("product_id", this.productId);
        }

        if (this.orderId.length() > 0) {
            map.put("order_id", this.orderId);
        }

        if (this.query.length() > 0)    {
            map.put("query", this.query);
        }

        if (this.errorMessage.length() > 0) {
            map.put("error_message", this.errorMessage);
        }

        if (this.quantity.length() > 0) {
            map.put("quantity", this.quantity);
        }

        if (this.articleId.length() > 0) {
            map.put("article_id", this.articleId);
        }

        return map;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getQuantity() {
        return this.quantity;
    }

    public final String getQuery() {
        return this.query;
    }

    public final String getRestId() {
        return this.restId;
    }
}
