/*
 * Reports restaurant browsing, cart, checkout and order events to Mixpanel. Events with attributes
 * are built as JSONObjects keyed by the string fields. Most go through track; logInitiatedCheckout
 * calls the MixpanelAPI directly. Attribute-free events call mixpanel.track with only a name.
 * logInitiatedCheckout also starts Mixpanel's timer for the order-success event, so a later
 * logOrderSuccess is sent with the elapsed time. flush sends queued events on demand.
 */
package ru.cynetro.foodle.analytics;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.PriceInfo;

public final class MixpanelTracker {
	/**
	 * Project token given to MixpanelAPI.getInstance; it selects the Mixpanel project that
	 * receives the events.
	 */
	private final String mixpanelToken = "YOUR_MIXPANEL_TOKEN";

	private final MixpanelAPI mixpanel;

	private final String appStartEvent = "app_start";

	private final String authorizationSuccessEvent = "authorization_success";

	private final String restaurantNameProperty = "restaurant_name";

	private final String openRestaurantEvent = "open_restaurant";

	private final String categoryNameProperty = "category_name";

	private final String openRestaurantCategoryEvent = "open_restaurant_category";

	private final String foodNameProperty = "food_name";

	private final String foodPriceProperty = "food_price";

	private final String addToCartEvent = "add_to_cart";

	private final String goToCartEvent = "go_to_cart";

	private final String orderPriceProperty = "Order_price";

	private final String initiatedCheckoutEvent = "initiated_checkout";

	private final String orderSuccessEvent = "Order_Sucess";

	private final String reservationValue = "reservation";

	private final String pickupValue = "pickup";

	private final String orderTypeProperty = "Order_type";

	private final String toPaymentEvent = "to_payment";

	private final String foodPriceCurrencyProperty = "food_price_currency";

	/**
	 * The MixpanelAPI instance is obtained once here and reused by every method.
	 */
	public MixpanelTracker(Context context) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		MixpanelAPI instance = MixpanelAPI.getInstance(context, mixpanelToken);
		mixpanel = instance;
	}

	/**
	 * Thin wrapper used by the methods that build a JSONObject; events without properties call
	 * mixpanel.track directly.
	 */
	private final void track(String spit, JSONObject object) {
		mixpanel.track(spit, object);
	}

	public final void logAuthorizationSuccess() {
		mixpanel.track(authorizationSuccessEvent);
	}

	public final void logAppStart() {
		mixpanel.track(appStartEvent);
	}

	/**
	 * JSONObject.put declares JSONException, which is why this and the other JSON-building methods
	 * declare it. put throws only for a null key or a non-finite number such as a NaN price.
	 */
	public final void logOpenRestaurant(String restaurantName) throws JSONException {
		Intrinsics.checkParameterIsNotNull(restaurantName, "name");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(restaurantNameProperty, restaurantName);
		track(openRestaurantEvent, jsonObject);
	}

	public final void logOpenRestaurantCategory(String restaurantName, String categoryName) throws JSONException {
		Intrinsics.checkParameterIsNotNull(restaurantName, "restaurantName");
		Intrinsics.checkParameterIsNotNull(categoryName, "categoryName");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(restaurantNameProperty, restaurantName);
		jsonObject.put(categoryNameProperty, categoryName);
		track(openRestaurantCategoryEvent, jsonObject);
	}

	/**
	 * Sends restaurant, category, food name, the price as a Float, and the currency under
	 * food_price_currency, so one add gives five properties.
	 */
	public final void logAddToCart(String restaurantName, String categoryName, String productName, PriceInfo productPrice) throws JSONException {
		Intrinsics.checkParameterIsNotNull(restaurantName, "restaurantName");
		Intrinsics.checkParameterIsNotNull(categoryName, "categoryName");
		Intrinsics.checkParameterIsNotNull(productName, "productName");
		Intrinsics.checkParameterIsNotNull(productPrice, "productPrice");
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(restaurantNameProperty, restaurantName);
		jsonObject.put(categoryNameProperty, categoryName);
		jsonObject.put(foodNameProperty, productName);
		// food_price holds the float value, and the currency is added as its own
		// property. logInitiatedCheckout also sends the float value.
		jsonObject.put(foodPriceProperty, Float.valueOf(productPrice.getValue()));
		jsonObject.put(foodPriceCurrencyProperty, productPrice.getCurrency());
		track(addToCartEvent, jsonObject);
	}

	public final void logGoToCart() {
		mixpanel.track(goToCartEvent);
	}

	/**
	 * The body sits in a catch-all that rethrows through sneakyThrow. A JSONException from put
	 * escapes without being declared, and the null-check exceptions pass through unchanged. The
	 * currency goes under food_price_currency, the same key logAddToCart uses.
	 */
	public final void logInitiatedCheckout(String restaurantName, PriceInfo cartCost) {
		try {
			Intrinsics.checkParameterIsNotNull(restaurantName, "restaurantName");
			Intrinsics.checkParameterIsNotNull(cartCost, "cartCost");
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(restaurantNameProperty, restaurantName);
			jsonObject.put(orderPriceProperty, Float.valueOf(cartCost.getValue()));
			jsonObject.put(foodPriceCurrencyProperty, cartCost.getCurrency());
			mixpanel.track(initiatedCheckoutEvent, jsonObject);
			// Called after the checkout event is sent. The next track of the order-success name on
			// this Mixpanel instance carries the time since this point.
			mixpanel.timeEvent(orderSuccessEvent);
		} catch (Throwable throwable) {
			throw sneakyThrow(throwable);
		}
	}


	/**
	 * Only OrderType.BOOKING maps to reservation; all other values are sent as pickup. The event
	 * name is the one timed in logInitiatedCheckout, so Mixpanel attaches the time elapsed since
	 * checkout if that ran first.
	 */
	public final void logOrderSuccess(String restaurantName, PriceInfo cartCost, OrderType orderType) throws JSONException {
		Intrinsics.checkParameterIsNotNull(restaurantName, "restaurantName");
		Intrinsics.checkParameterIsNotNull(cartCost, "cartCost");
		Intrinsics.checkParameterIsNotNull(orderType, "orderType");
		String typeValue = orderType == OrderType.BOOKING ? reservationValue : pickupValue;
		JSONObject jsonObject = new JSONObject();
		jsonObject.put(restaurantNameProperty, restaurantName);
		jsonObject.put(orderPriceProperty, Float.valueOf(cartCost.getValue()));
		jsonObject.put(orderTypeProperty, typeValue);
		track(orderSuccessEvent, jsonObject);
	}

	public final void logToPayment() {
		mixpanel.track(toPaymentEvent);
	}

	/**
	 * Forces queued Mixpanel events to be sent now instead of waiting for the library's own
	 * schedule.
	 */
	public final void flush() {
		mixpanel.flush();
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
		// The RuntimeException return type lets callers write throw sneakyThrow(...), but the
		// method never returns normally.
		throw (T) thrown;
	}
}
