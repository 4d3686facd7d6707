/*
 * Reports user actions in the ordering app to AppsFlyer as named events, each with a map of
 * attributes. Every public method builds a fresh HashMap, fills it from its arguments and passes
 * it with an event name to trackEvent. trackEvent forwards both, with the stored Context, to the
 * shared AppsFlyerLib instance. Screen and action events send an empty map or one or two plain
 * string keys. The cart, checkout, content-view and purchase methods use AppsFlyer's af_-prefixed
 * keys and nest lists of category maps built by buildContentList. No state is kept between calls
 * beyond the Context and the library instance taken in the constructor.
 */
package ru.cynetro.foodle.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.Order;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.model.ProductCategory;

public final class AppsFlyerAnalytics {
    /**
     * Process-wide AppsFlyer instance from AppsFlyerLib.getInstance(); every event in this class
     * goes through it.
     */
    private final AppsFlyerLib appsFlyer;
    
    /**
     * Event names below are sent verbatim as the AppsFlyer event name, so editing a string changes
     * the name under which that event is recorded.
     */
    private final String toPaymentEvent = "to_payment";

    private final String appStartEvent = "app_start";

    private final String authorizationSuccessEvent = "authorization_success";

    private final String openRestEvent = "open_rest";

    private final String openCartEvent = "open_cart";

    private final String toAuthEvent = "to_auth";

    private final String toProfileEvent = "to_profile";

    private final String toMapEvent = "to_map";

    private final String toListEvent = "to_list";

    private final String toPromocodeEvent = "to_promocode";

    private final String toHistoryEvent = "to_history";

    private final String changeCityEvent = "change_city";

    private final String restSearchEvent = "rest_search";

    private final String restSearchEmptyEvent = "rest_search_empty";

    private final String mapMarkerClickEvent = "map_marker_click";

    private final String promocodeShareEvent = "promocode_share";

    private final String promocodeActivateEvent = "promocode_activate";

    private final String removeFromCartEvent = "remove_from_cart";

    private final String emptyCartEvent = "empty_cart";

    private final String profileSaveEvent = "proflie_save";

    private final String filterChangeEvent = "filter_change";

    private final String logoutEvent = "logout";

    private final String openByPushEvent = "open_by_push";

    private final String openByDeeplinkEvent = "open_by_deeplink";
    
    /**
     * Context handed to AppsFlyer on every trackEvent call, held for the object's lifetime.
     */
    private final Context context;

    /**
     * Throws through Kotlin's null check if context is null, then stores it and the AppsFlyerLib
     * singleton; nothing here starts or configures the library.
     */
    public AppsFlyerAnalytics(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        this.appsFlyer = appsFlyerLib;
    }

    /**
     * Single exit point to AppsFlyer: the event name and attribute map go out together with the
     * stored Context. The map is passed as is, and each caller builds a new one per call.
     */
    private final void trackEvent(String event, HashMap<String, Object> data) {
        appsFlyer.trackEvent(context, event, data);
    }

    /**
     * Turns each category into a two-entry map, with af_content_id set to its id and
     * af_content_type to its name, keeping list order. The list is presized to the category count.
     * An empty input gives an empty list, and duplicate categories give duplicate entries. For
     * example, categories with ids 3 and 7 give [{af_content_id=3, …}, {af_content_id=7, …}].
     */
    private final List<HashMap<String, Object>> buildContentList(List<ProductCategory> categories) {
        ArrayList contentList = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            ProductCategory category = (ProductCategory) iterator.next();
            contentList.add(MapsKt.hashMapOf(TuplesKt.to("af_content_id", category.getId()), TuplesKt.to("af_content_type", category.getName())));
        }

        return contentList;
    }

    /**
     * The screen-open events here and below send an empty attribute map, so only the event name
     * tells them apart.
     */
    public final void trackHistoryOpened() {
        HashMap data = new HashMap();
        trackEvent(toHistoryEvent, data);
    }

    public final void trackListOpened() {
        HashMap data = new HashMap();
        trackEvent(toListEvent, data);
    }

    public final void trackMapOpened() {
        HashMap data = new HashMap();
        trackEvent(toMapEvent, data);
    }

    public final void trackProfileOpened() {
        HashMap data = new HashMap();
        trackEvent(toProfileEvent, data);
    }

    public final void trackPromocodeOpened() {
        HashMap data = new HashMap();
        trackEvent(toPromocodeEvent, data);
    }

    public final void trackToAuth() {
        HashMap data = new HashMap();
        trackEvent(toAuthEvent, data);
    }

    /**
     * Both arguments are null-checked before anything is sent, so a null name or id throws instead
     * of producing a partial event. The keys are camelCase custom names, not af_ keys.
     */
    public final void trackCityChanged(String cityName, String cityId) {
        Intrinsics.checkParameterIsNotNull(cityName, "cityName");
        Intrinsics.checkParameterIsNotNull(cityId, "cityId");
        HashMap event = new HashMap();
        event.put("cityName", cityName);
        event.put("cityId", cityId);
        trackEvent(changeCityEvent, event);
    }

    /**
     * The restaurant id goes under restId, the same key trackMapMarkerClick uses.
     */
    public final void trackEmptyCart(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        HashMap event = new HashMap();
        event.put("restId", id);
        trackEvent(emptyCartEvent, event);
    }

    public final void trackFilterChanged() {
        HashMap event = new HashMap();
        trackEvent(filterChangeEvent, event);
    }

    public final void trackLogout() {
        HashMap event = new HashMap();
        trackEvent(logoutEvent, event);
    }

    public final void trackMapMarkerClick(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        HashMap event = new HashMap();
        event.put("restId", id);
        trackEvent(mapMarkerClickEvent, event);
    }

    public final void trackAuthorizationSuccess() {
        HashMap event = new HashMap();
        trackEvent(authorizationSuccessEvent, event);
    }

    public final void trackAppStart() {
        HashMap event = new HashMap();
        trackEvent(appStartEvent, event);
    }

    /**
     * Sends AppsFlyer's standard af_initiated_checkout event. The restaurant name, not an id, goes
     * into af_content_id, and price and currency both come from the same PriceInfo.
     */
    public final void trackCheckoutStarted(String restaurantName, PriceInfo cost) {
        Intrinsics.checkParameterIsNotNull(restaurantName, "restaurantName");
        Intrinsics.checkParameterIsNotNull(cost, "cost");
        HashMap data = new HashMap();
        data.put("af_price", cost.getValue());
        data.put("af_currency", cost.getCurrency());
        data.put("af_content_id", restaurantName);
        trackEvent("af_initiated_checkout", data);
    }

    /**
     * Builds af_add_to_cart: af_content_type carries the product name, af_content_list the
     * category maps, and af_quantity the count as given. For example, price 250.0 in RUB, count 2
     * and one category give af_price=250.0, af_currency=RUB, af_quantity=2 and a one-element list.
     */
    public final void trackAddToCart(PriceInfo price, String name, List<ProductCategory> categories, int count) {
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        List categoryList = buildContentList(categories);
        HashMap data = new HashMap();
        data.put("af_price", price.getValue());
        data.put("af_currency", price.getCurrency());
        data.put("af_content_type", name);
        data.put("af_content_list", categoryList);
        data.put("af_quantity", count);
        trackEvent("af_add_to_cart", data);
    }

    /**
     * Same category list shape as trackAddToCart, but without price or quantity; the name goes
     * under af_content_type.
     */
    public final void trackContentView(String name, List<ProductCategory> categories) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(categories, "categories");
        HashMap data = new HashMap();
        data.put("af_content_list", buildContentList(categories));
        data.put("af_content_type", name);
        trackEvent("af_content_view", data);
    }

    /**
     * Unlike trackCheckoutStarted, the restaurant name is sent under a plain name key.
     */
    public final void trackOpenRestaurant(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        HashMap data = new HashMap();
        data.put("name", name);
        trackEvent(openRestEvent, data);
    }

    /**
     * Builds af_purchase from an Order. af_content_list holds one map per cart item, in getItems
     * order, with id, name, unit price value, quantity and that item's own category list.
     * af_quantity is the sum of item quantities. An order with no items sends an empty list and
     * quantity 0.
     */
    public final void trackPurchase(Order order) {
        Intrinsics.checkParameterIsNotNull(order, "order");
        order.getType();

        // Maps one CartProduct to its AppsFlyer item map, reusing buildContentList for the item's
        // categories.
        Function1 itemMapper = new Function1<CartProduct, HashMap<String, Object>>() {
            public final HashMap<String, Object> invoke(CartProduct cartProduct) {
                Intrinsics.checkParameterIsNotNull(cartProduct, "it");
                HashMap hashMap = new HashMap();
                hashMap.put("af_content_id", cartProduct.getId());
                hashMap.put("af_content_type", cartProduct.getName());
                hashMap.put("af_price", cartProduct.getPrice().getValue());
                hashMap.put("af_quantity", cartProduct.getQuantity());
                hashMap.put("af_content_list", buildContentList(cartProduct.getCategories()));
                return hashMap;
            }
        };

        // asSequence and map are lazy, so itemMapper runs only when toList materialises the list,
        // once per item.
        List<HashMap> items = SequencesKt.toList(SequencesKt.map(CollectionsKt.asSequence(order.getItems()), itemMapper));
        HashMap data = new HashMap();
        // af_revenue holds the PriceInfo value. The currency is read from it separately.
        data.put("af_revenue", order.getCost().getValue());
        data.put("af_content_list", items);
        data.put("af_currency", order.getCost().getCurrency());
        Iterable orderItems = order.getItems();
        // Totals units, not distinct products: items with quantities 2 and 3 report af_quantity=5.
        int sum = 0;
        for (Object item : orderItems) {
            sum += ((CartProduct) item).getQuantity();
        }

        data.put("af_quantity", sum);
        // The order id becomes the receipt id for this purchase.
        data.put("af_receipt_id", order.getId());
        trackEvent("af_purchase", data);
    }

    public final void trackToPayment() {
        HashMap event = new HashMap();
        trackEvent(toPaymentEvent, event);
    }

    public final void trackOpenCart() {
        HashMap event = new HashMap();
        trackEvent(openCartEvent, event);
    }

    /**
     * The removed product is sent under productId, while trackEmptyCart sends a restaurant under
     * restId.
     */
    public final void trackRemoveFromCart(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        HashMap event = new HashMap();
        event.put("productId", id);
        trackEvent(removeFromCartEvent, event);
    }

    public final void trackPromocodeActivated() {
        HashMap event = new HashMap();
        trackEvent(promocodeActivateEvent, event);
    }

    public final void trackPromocodeShared() {
        HashMap event = new HashMap();
        trackEvent(promocodeShareEvent, event);
    }

    /**
     * The query text is sent as entered; trackRestaurantSearchEmpty sends the same key under a
     * separate event name.
     */
    public final void trackRestaurantSearch(String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        HashMap event = new HashMap();
        event.put("query", query);
        trackEvent(restSearchEvent, event);
    }

    public final void trackRestaurantSearchEmpty(String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        HashMap event = new HashMap();
        event.put("query", query);
        trackEvent(restSearchEmptyEvent, event);
    }

    public final void trackOpenByDeeplink() {
        HashMap event = new HashMap();
        trackEvent(openByDeeplinkEvent, event);
    }

    public final void trackOpenByPush() {
        HashMap event = new HashMap();
        trackEvent(openByPushEvent, event);
    }

    public final void trackProfileSaved() {
        HashMap event = new HashMap();
        trackEvent(profileSaveEvent, event);
    }
}
