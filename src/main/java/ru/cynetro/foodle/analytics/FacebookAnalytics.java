/*
 * Prepares Facebook app-event parameters for restaurant, category, content-view, checkout and
 * order-success events. Those methods null-check their arguments, pack them into an Android Bundle
 * of string values, and pass the event name and Bundle to the private logEvent. Prices are turned
 * into text with String.valueOf, and the order type is reduced to one of two labels. The
 * constructor null-checks the Context and calls AppEventsLogger.newLogger with it.
 */
package ru.cynetro.foodle.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.model.OrderType;
import ru.cynetro.foodle.model.PriceInfo;

public final class FacebookAnalytics {
	/**
	 * Event names, parameter keys and values used by the methods below. Several match
	 * MixpanelTracker's strings, including open_restaurant, restaurant_name, Order_price,
	 * Order_type, reservation and pickup.
	 */
	private final String openRestaurantEvent = "open_restaurant";

	private final String openRestaurantCategoryEvent = "open_restaurant_category";

	private final String orderSuccessEvent = "order_success";

	private final String restaurantNameParam = "restaurant_name";

	private final String categoryNameParam = "category_name";

	private final String orderPriceParam = "Order_price";

	private final String currencyParam = "currency";

	private final String orderTypeParam = "Order_type";

	private final String reservationValue = "reservation";

	private final String pickupValue = "pickup";

	public FacebookAnalytics(Context context) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		AppEventsLogger.newLogger(context);
	}

	private final void logEvent(String event, Bundle data) {
	}

	/**
	 * The null-check message labels the argument "name" rather than restaurantName.
	 */
	public final void logOpenRestaurant(String restaurantName) {
		Intrinsics.checkParameterIsNotNull(restaurantName, "name");
		Bundle params = new Bundle();
		params.putString(restaurantNameParam, restaurantName);
		logEvent(openRestaurantEvent, params);
	}

	public final void logOpenRestaurantCategory(String categoryName) {
		Intrinsics.checkParameterIsNotNull(categoryName, "name");
		Bundle params = new Bundle();
		params.putString(categoryNameParam, categoryName);
		logEvent(openRestaurantCategoryEvent, params);
	}

	/**
	 * Uses Facebook's predefined fb_mobile_content_view event with its fb_content and
	 * fb_content_type parameters; the category goes in as the content type.
	 */
	public final void logContentView(String name, String category) {
		Intrinsics.checkParameterIsNotNull(name, "name");
		Intrinsics.checkParameterIsNotNull(category, "category");
		Bundle params = new Bundle();
		params.putString("fb_content", name);
		params.putString("fb_content_type", category);
		logEvent("fb_mobile_content_view", params);
	}

	public final void logProductEvent(String contentData, int quantity, String contentType, String currency, float price) {
		Intrinsics.checkParameterIsNotNull(contentData, "contentData");
		Intrinsics.checkParameterIsNotNull(contentType, "contentType");
		Intrinsics.checkParameterIsNotNull(currency, "currency");
	}

	/**
	 * The price is stored as text, so a value of 500 becomes "500.0" through String.valueOf on the
	 * float. Currency goes into its own parameter, under Facebook's predefined
	 * fb_mobile_initiated_checkout event name.
	 */
	public final void logCheckoutStarted(String restaurantName, PriceInfo cartCost) {
		Intrinsics.checkParameterIsNotNull(restaurantName, "restaurantName");
		Intrinsics.checkParameterIsNotNull(cartCost, "cartCost");
		Bundle bundle = new Bundle();
		bundle.putString(restaurantNameParam, restaurantName);
		bundle.putString(orderPriceParam, String.valueOf(cartCost.getValue()));
		bundle.putString(currencyParam, cartCost.getCurrency());
		logEvent("fb_mobile_initiated_checkout", bundle);
	}

	/**
	 * Only OrderType.BOOKING maps to reservation; every other OrderType value is reported as
	 * pickup. Unlike checkout, no currency parameter is added.
	 */
	public final void logOrderSuccess(String restaurantName, PriceInfo cartCost, OrderType orderType) {
		Intrinsics.checkParameterIsNotNull(restaurantName, "restaurantName");
		Intrinsics.checkParameterIsNotNull(cartCost, "cartCost");
		Intrinsics.checkParameterIsNotNull(orderType, "orderType");
		String typeString = orderType == OrderType.BOOKING ? reservationValue : pickupValue;
		Bundle bundle = new Bundle();
		bundle.putString(restaurantNameParam, restaurantName);
		bundle.putString(orderPriceParam, String.valueOf(cartCost.getValue()));
		bundle.putString(orderTypeParam, typeString);
		logEvent(orderSuccessEvent, bundle);
	}

	public final void logAuthorizationSuccess() {
	}

	public final void logOpenByDeeplink() {
	}

	public final void logToPayment() {
	}

	public final void logAppStart() {
	}

	public final void logOpenByPush() {
	}
}
