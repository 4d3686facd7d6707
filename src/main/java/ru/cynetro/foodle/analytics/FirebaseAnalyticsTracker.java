/*
 * Sends app events to Firebase Analytics, mixing custom event names with Firebase's predefined
 * Event and Param constants. The constructor obtains the FirebaseAnalytics instance for the
 * Context and throws if none is returned. Every public method then builds a Bundle and routes it
 * through logEvent. Simple lifecycle events send an empty Bundle. The checkout, item and purchase
 * methods store prices as floats and currencies as strings. logViewItem and logAddToCart also
 * write a Timber debug line before sending.
 */
package ru.cynetro.foodle.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.PriceInfo;

public final class FirebaseAnalyticsTracker {
    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * Custom event names; AppsFlyerAnalytics sends these same five strings for its matching
     * events.
     */
    private final String toPaymentEvent = "to_payment";

    private final String appStartEvent = "app_start";

    private final String authorizationSuccessEvent = "authorization_success";

    private final String openByPushEvent = "open_by_push";

    private final String openByDeeplinkEvent = "open_by_deeplink";

    public FirebaseAnalyticsTracker(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Kotlin's expression check throws if getInstance returned null, so the field is non-null
        // once construction succeeds.
        Intrinsics.checkExpressionValueIsNotNull(firebaseAnalytics, "FirebaseAnalytics.getInstance(context)");
        this.firebaseAnalytics = firebaseAnalytics;
    }

    private final void logEvent(String data, Bundle bundle) {
        firebaseAnalytics.logEvent(data, bundle);
    }

    public final void logAuthorizationSuccess() {
        logEvent(authorizationSuccessEvent, new Bundle());
    }

    public final void logAppStart() {
        logEvent(appStartEvent, new Bundle());
    }

    /**
     * Uses Firebase's predefined BEGIN_CHECKOUT event, taking value and currency from one
     * PriceInfo.
     */
    public final void logBeginCheckout(PriceInfo cost) {
        Intrinsics.checkParameterIsNotNull(cost, "cost");
        Bundle data = new Bundle();
        data.putFloat(FirebaseAnalytics.Param.VALUE, cost.getValue());
        data.putString(FirebaseAnalytics.Param.CURRENCY, cost.getCurrency());
        logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, data);
    }

    public final void logToPayment() {
        logEvent(toPaymentEvent, new Bundle());
    }

    public final void logOpenByDeeplink() {
        logEvent(openByDeeplinkEvent, new Bundle());
    }

    /**
     * The product name goes into ITEM_ID and the category string into ITEM_LOCATION_ID. These are
     * not the ITEM_NAME and ITEM_CATEGORY keys that logAddToCart uses for the same values.
     */
    public final void logViewItem(String name, String categories) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        timber.log.Timber.d("Product " + name + "(" + categories + ") opened");
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, categories);
        logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * view_item_list is written as a literal string, with the list's name under item_category.
     */
    public final void logItemListView(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Bundle bundle = new Bundle();
        bundle.putString("item_category", name);
        logEvent("view_item_list", bundle);
    }

    /**
     * ITEM_ID holds the numeric item id and ITEM_LOCATION_ID the restaurant id, both stored as
     * ints. The name and category string go into ITEM_NAME and ITEM_CATEGORY. The quantity is sent
     * as given, for example 2 for two units.
     */
    public final void logAddToCart(int itemId, PriceInfo price, String name, int purchaseQuantity, String categories, int restaurantId) {
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        timber.log.Timber.d("Product " + name + "(" + categories + ") first add");
        Bundle data = new Bundle();
        data.putInt(FirebaseAnalytics.Param.ITEM_ID, itemId);
        data.putFloat(FirebaseAnalytics.Param.PRICE, price.getValue());
        data.putString(FirebaseAnalytics.Param.CURRENCY, price.getCurrency());
        data.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        data.putInt(FirebaseAnalytics.Param.QUANTITY, purchaseQuantity);
        data.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categories);
        data.putInt(FirebaseAnalytics.Param.ITEM_LOCATION_ID, restaurantId);
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, data);
    }

    /**
     * Uses the literal event name ecommerce_purchase, with VALUE and CURRENCY from totalCost and
     * TRANSACTION_ID from orderId.
     */
    public final void logPurchase(PriceInfo totalCost, String orderId) {
        Intrinsics.checkParameterIsNotNull(totalCost, "cost");
        Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        Bundle bundle = new Bundle();
        bundle.putFloat(FirebaseAnalytics.Param.VALUE, totalCost.getValue());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, totalCost.getCurrency());
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
        logEvent("ecommerce_purchase", bundle);
    }

    public final void logOpenByPush() {
        logEvent(openByPushEvent, new Bundle());
    }
}
