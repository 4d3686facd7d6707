/*
 * Stores app settings and session data in one private SharedPreferences file, each value under a
 * fixed string key held in the private final fields. Getters read with a per-key default (mostly
 * an empty string, false or zero), and setters write through edit() and apply(), so the new value
 * is visible in memory at once while the disk write happens in the background. Booking orders are
 * kept as JSON array text and the device location as two floats. registerServerErrorListener
 * watches the server error log key and passes each non-empty value to the function set with
 * setErrorListener, which starts as NoOpListener.instance.
 */
package ru.cynetro.foodle.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppPreferences implements AppConfig {
    /**
     * The single store behind every key; set once in the constructor and used by every getter,
     * setter and the change listener.
     */
    private final SharedPreferences prefs;
    /**
     * Read afresh on each change callback, so replacing it takes effect for the next server error
     * without registering again.
     */
    private Function1<? super String, Unit> errorListener = NoOpListener.instance;
    // SharedPreferences holds its listeners weakly; this keeps the latest one alive.
    private SharedPreferences.OnSharedPreferenceChangeListener serverErrorListener;
    /**
     * Name of the preferences file; changing it points the class at a different, empty file, so
     * every getter falls back to its default.
     */
    private final String prefsFileName = "ru.cynetro.foodle.sharedPreferences_v2";
    /**
     * Each field from here on is a storage key, not a value; changing the text of one orphans
     * whatever was saved under the old key.
     */
    private final String chosenApiEndpoint = "choosedApiEndpoint";
    private final String hostName = "hostName";
    private final String token = "token";
    private final String firstLaunch = "is_first_launch";
    private final String panelToken = "panel_token";
    private final String city = "city";
    private final String citySelected = "is_city_selected";
    private final String latitude = "lat";
    private final String longitude = "lng";
    private final String termsAccepted = "is_terms_accepted";
    private final String introShown = "is_intro_shown";
    private final String showMapOnRestaurantsClick = "show_map_on_restaurants_click";
    /**
     * The three cart keys hold a float value, a currency string and a float cost, written
     * independently of one another.
     */
    private final String cartValue = "cart_value";
    private final String cartCurrency = "cart_currency";
    private final String cartCost = "cart_cost";
    private final String newInvitation = "new_invitation";
    private final String tips = "tips";
    /**
     * Tip settings are ints; the dotted key names are plain strings to SharedPreferences and imply
     * no nesting.
     */
    private final String defaultTips = "tips.default";
    private final String maxTips = "tips.max";
    /**
     * Holds JSON array text rather than a list, because SharedPreferences has no list type; see
     * getBookingOrders for the format.
     */
    private final String bookingOrders = "booking_orders";
    private final String tipsHintClosed = "is_tips_hint_closed";
    private final String pushToken = "push_token";
    private final String pushTokenSent = "push_token_sended";
    private final String latestSavedCityId = "latest_saved_city_id";
    private final String lastUsedInvitationId = "last_used_invitation_id";
    private final String anonymousCartKey = "anonymous_cart_key";
    private final String bannerToken = "banner_token";
    private final String cityLatitude = "city_lat";
    private final String cityLongitude = "city_long";
    private final String cityName = "city_name";
    private final String promoCode = "promo_code";
    private final String toolTipsMenu = "tool_tips_menu";
    private final String phoneConfirmed = "phone_confirmed";
    private final String defaultId = "default_id";
    private final String lastOrderComplete = "last_order_complete";
    private final String lastSelectedGooglePay = "last_selected_googlepay";
    private final String deepLinkPromoCode = "deep_link_promo_code";
    private final String deepLinkRestaurant = "deep_link_restaurant";
    private final String deepLinkRestaurantSecondEnter = "deep_link_restaurant_second_enter";
    private final String deepLinkRestaurantTableNumber = "deep_link_restaurant_table_number";
    private final String deepLinkTarget = "deep_link_target";
    private final String deepLinkId = "deep_link_id";
    private final String deepLinkContentId = "deep_link_content_id";
    private final String deepLinkType = "deep_link_type";
    private final String deepLinkAuthor = "deep_link_author";
    private final String deepLinkNewPromocode = "deep_link_new_promocode";
    /**
     * Delivery addresses and delivery locations are both stored as strings, so any coordinate
     * format is left to the callers.
     */
    private final String deliveryAddress1 = "delivery_address_1";
    private final String deliveryAddress2 = "delivery_address_2";
    private final String deliveryLocation1 = "delivery_location_1";
    private final String deliveryLocation2 = "delivery_location_2";
    private final String deliveryBehaviour = "delivery_behavour";
    private final String sortType = "sort_type";
    /**
     * The white-label keys mix types: first window, user choice and restaurant id are strings,
     * city id is an int, the rest are booleans.
     */
    private final String whiteLabelFirstWindow = "white_label_first_window";
    private final String whiteLabelUserChoice = "white_label_user_choice";
    private final String whiteLabelRestaurantId = "white_label_restaurant_id";
    private final String whiteLabelCityId = "white_label_city_id";
    private final String whiteLabelDelivery = "white_label_delivery";
    private final String whiteLabelPreorder = "white_label_preorder";
    private final String whiteLabelMenuBonusPoints = "white_label_menu_bonuspoints";
    private final String whiteLabelMenuPromocode = "white_label_menu_promocode";
    private final String infoProfileText = "info_profile_text";
    private final String infoBonusesText = "info_bonuses_text";
    private final String infoOrderingPromocodeText = "info_ordering_promocode_text";
    private final String infoOrderingBonusesText = "info_ordering_bonuses_text";
    private final String selectedBehavior = "selected_behavior";
    private final String profileLastAvatarUrl = "profile_last_avatar_url";
    private final String notTheSameCityWarning = "not_the_same_city_warning";
    private final String addressSelected = "is_address_selected";
    /**
     * Written by setAppLocale; getLocale reads the anonymous cart key instead.
     */
    private final String appLocale = "app_locale";
    private final String preorderAvailable = "is_preorder_avalible";
    private final String deliveryAvailable = "is_delivery_avalible";
    private final String toGoAvailable = "is_togo_avalible";
    /**
     * The order-type names and redirects are free strings, each defaulting to empty.
     */
    private final String preorderName = "preorder_name";
    private final String deliveryName = "delivery_name";
    private final String toGoName = "ordertogo_name";
    private final String preorderRedirect = "preorder_redirect";
    private final String deliveryRedirect = "delivery_redirect";
    private final String toGoRedirect = "ordertogo_redirect";
    /**
     * The only key the change listener reacts to; setBannerToken writes here, so it feeds the
     * error listener.
     */
    private final String serverErrorLogString = "server_error_log_string";
    private final String servicePhone = "service_phone";


    /**
     * Any number of instances can exist; Android returns one shared SharedPreferences object per
     * file name in a process, so they all see the same data.
     */
    public AppPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // MODE_PRIVATE limits the file to this app's own user id.
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPreferences(PREFS_FILENAME, 0)");
        this.prefs = prefs;
    }

    /**
     * Replaces the previous function outright; only one error listener is active at a time.
     */
    public final void setErrorListener(Function1<? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        errorListener = listener;
    }

    // Forwards every non-empty server error log entry to the error listener.
    public final void registerServerErrorListener() {
        // Called by SharedPreferences after each committed change to any key, on the main thread,
        // so errorListener runs there too.
        SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences receiver, String str) {
                // areEqual tolerates a null key, which newer Android versions pass when the whole
                // file is cleared; such calls and all other keys are ignored.
                if (Intrinsics.areEqual(str, serverErrorLogString)) {
                    // Logs every change to the key, including an empty value, before the emptiness
                    // check below filters it.
                    Log.v("serverError", getServerErrorLogString());
                    // The value is read again rather than passed in; an empty string is dropped,
                    // while "timeout" would be passed to errorListener as is.
                    if ((getServerErrorLogString().length() > 0 ? 1 : 0) != 0) {
                        errorListener.invoke(getServerErrorLogString());
                    }
                }
            }
        };


        // Each call builds and registers a fresh listener; this field keeps only the newest one
        // referenced.
        serverErrorListener = listener;
        // Registration only catches later writes; a value already stored before this call is not
        // forwarded.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Rejects null with the Kotlin null check; an empty string is stored like any other value.
     */
    public void setToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(token, value).apply();
    }

    @Override
    public String getToken() {
        // An empty string is the "no token" result; callers cannot tell it apart from a token
        // explicitly set to "".
        String string = prefs.getString(token, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(TOKEN, \"\")");
        return string;
    }

    @Override
    public String getApiEndpoint() {
        // Falls back to a built-in default endpoint until something is stored under the chosen
        // endpoint key.
        String string = prefs.getString(chosenApiEndpoint, "https://api.example/v2/");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(CHOOSED_…s://api.example/v2/\")");
        return string;
    }

    @Override
    public String getUserToken() {
        // Returns the string stored under the host name key; empty when unset.
        String string = prefs.getString(hostName, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(HOST_NAME, \"\")");
        return string;
    }

    /**
     * Defaults to true, so a fresh install counts as a first launch until setFirstLaunch(false) is
     * called.
     */
    public boolean isFirstLaunch() {
        return prefs.getBoolean(firstLaunch, true);
    }

    public void setFirstLaunch(boolean z) {
        prefs.edit().putBoolean(firstLaunch, z).apply();
    }

    @Override
    public String getBannerToken() {
        String string = prefs.getString(bannerToken, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(BANNER_TOKEN, \"\")");
        return string;
    }

    @Override
    public String getDeviceId() {
        // Returns the value written by setPanelToken, since both use the panel token key.
        String string = prefs.getString(panelToken, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(PANEL_TOKEN, \"\")");
        return string;
    }

    @Override
    public String getLocale() {
        // Returns the value written by setAnonymousCartKey, as both use the anonymous cart key.
        String string = prefs.getString(anonymousCartKey, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(ANONYMOUS_CART_KEY, \"\")");
        return string;
    }

    @Override
    public String getCurrency2() {
        // Returns the city value written by setCity, defaulting to "1" when nothing is stored.
        String string = prefs.getString(city, "1");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(CITY, EMPTY_CITY_ID)");
        return string;
    }

    @Override
    public int getTimeZoneOffset() {
        // Returns the int written by setWhiteLabelCityId, or 0 when it was never set.
        return prefs.getInt(whiteLabelCityId, 0);
    }

    /**
     * Writes the key that getBannerToken reads; the overriding setBannerToken writes a different
     * key.
     */
    public void setBannerToken2(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(bannerToken, value).apply();
    }

    /**
     * The fallback is evaluated on each call: with tips unset and default tips 10 it returns 10,
     * after setTips(5) it returns 5 whatever the default.
     */
    public int getTips() {
        return prefs.getInt(tips, getDefaultTips());
    }

    public void setTips(int value) {
        prefs.edit().putInt(tips, value).apply();
    }

    /**
     * Zero when unset, which in turn makes getTips return 0 until either key is written.
     */
    public int getDefaultTips() {
        return prefs.getInt(defaultTips, 0);
    }

    public void setDefaultTips(int value) {
        prefs.edit().putInt(defaultTips, value).apply();
    }

    /**
     * Defaults to 20 when no maximum has been saved; nothing here keeps getTips at or below it.
     */
    public int getMaxTips() {
        return prefs.getInt(maxTips, 20);
    }

    public void setMaxTips(int value) {
        prefs.edit().putInt(maxTips, value).apply();
    }

    /**
     * Stored text such as [{"id":3},{"id":7}] yields [3, 7]; an unset key parses as "[]" and
     * yields an empty list. Text that is not a JSON array, an element that is not an object, or a
     * missing or non-numeric "id" throws JSONException.
     */
    public List<Integer> getBookingOrders() throws JSONException {

        List<Integer> bookingOrders = new ArrayList<>();

        // The default "[]" keeps parsing valid when the key has never been written.
        JSONArray jsonArray = new JSONArray(prefs.getString(this.bookingOrders, "[]"));
        // A half-open range from 0 to the array length, so an empty array makes no iterations.
        Iterable jsonArrayRange = kotlin.ranges.RangesKt.until(0, jsonArray.length());
        // The size argument is only an initial capacity hint; the list grows as elements are
        // added.
        ArrayList jsonObjects = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonArrayRange, 10));
        Iterator indexIterator = jsonArrayRange.iterator();

        while (indexIterator.hasNext()) {
            // getJSONObject throws at the first index whose element is not an object, discarding
            // anything collected so far.
            int index = ((IntIterator) indexIterator).nextInt();
            jsonObjects.add(jsonArray.getJSONObject(index));
        }

        // Second pass over the collected objects, keeping the array's order in the result.
        Iterator objectIterator = jsonObjects.iterator();

        while (objectIterator.hasNext()) {
            JSONObject object = (JSONObject) objectIterator.next();
            // getInt also accepts a numeric string such as "5", coercing it to 5.
            bookingOrders.add(object.getInt("id"));
        }

        return bookingOrders;
    }

    /**
     * Writes the list in the same shape getBookingOrders reads back; order and duplicates are
     * kept, and an empty list stores "[]".
     */
    public void setBookingOrders(List<Integer> value) throws JSONException {

        Intrinsics.checkNotNullParameter(value, "value");
        JSONArray jsonArray = new JSONArray();

        JSONObject jsonObject;
        int index;
        // A null element makes the unboxing below throw before anything is written.
        for (index = 0; index < value.size(); ++index) {
            jsonObject = new JSONObject();
            // Wraps each id in its own object under "id", e.g. 7 becomes {"id":7}.
            jsonObject.put("id", ((Number) value.get(index)).intValue());
            jsonArray.put(jsonObject);
        }

        // Replaces the whole stored array; there is no append.
        prefs.edit().putString(bookingOrders, jsonArray.toString()).apply();
    }

    /**
     * False until the hint is closed, so it shows by default.
     */
    public boolean isTipsHintClosed() {
        return prefs.getBoolean(tipsHintClosed, false);
    }

    public void setTipsHintClosed(boolean z) {
        prefs.edit().putBoolean(tipsHintClosed, z).apply();
    }

    @Override
    public String getPushToken() {
        String string = prefs.getString(pushToken, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(PUSH_TOKEN, \"\")");
        return string;
    }

    /**
     * Paired with setPushTokenSent; storing a new token here does not reset the sent flag.
     */
    public void setPushToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(pushToken, value).apply();
    }

    /**
     * False when unset, so a fresh install treats the push token as not yet sent.
     */
    public boolean isPushTokenSent() {
        return prefs.getBoolean(pushTokenSent, false);
    }

    public void setPushTokenSent(boolean z) {
        prefs.edit().putBoolean(pushTokenSent, z).apply();
    }

    /**
     * Returns 0 when no invitation count is stored.
     */
    public int getNewInvitation() {
        return prefs.getInt(newInvitation, 0);
    }

    /**
     * Coordinates are narrowed to float; near 55 degrees the float step is about 0.000004 degrees,
     * so the value read back can differ slightly.
     */
    public void setLocation(Location location) {
        Intrinsics.checkNotNullParameter(location, "value");
        // Latitude and longitude go through two separate edits, each applied on its own.
        prefs.edit().putFloat(latitude, (float) location.getLatitude()).apply();
        prefs.edit().putFloat(longitude, (float) location.getLongitude()).apply();
    }

    /**
     * Builds a new Location each call, so changing the returned object does not change the stored
     * values.
     */
    public Location getLocation() {
        // The provider name is empty; with nothing stored the result is (0, 0), the same as a real
        // fix at that point.
        Location location = new Location("");
        location.setLatitude((double) prefs.getFloat(latitude, 0.0f));
        location.setLongitude((double) prefs.getFloat(longitude, 0.0f));
        return location;
    }

    public boolean isPhoneConfirmed() {
        return prefs.getBoolean(phoneConfirmed, false);
    }

    public void setPhoneConfirmed(boolean z) {
        prefs.edit().putBoolean(phoneConfirmed, z).apply();
    }

    /**
     * Write-only here; no getter in this class reads the default id key.
     */
    public void setDefaultId(int value) {
        prefs.edit().putInt(defaultId, value).apply();
    }

    /**
     * Defaults to true, so the map is shown until the user turns it off.
     */
    public boolean isShowMapOnRestaurantsClick() {
        return prefs.getBoolean(showMapOnRestaurantsClick, true);
    }

    public void setShowMapOnRestaurantsClick(boolean z) {
        prefs.edit().putBoolean(showMapOnRestaurantsClick, z).apply();
    }

    public boolean isIntroShown() {
        return prefs.getBoolean(introShown, false);
    }

    public void setIntroShown(boolean z) {
        prefs.edit().putBoolean(introShown, z).apply();
    }

    /**
     * The currency string is stored apart from the value and cost, so a caller that changes one
     * has to set the others itself.
     */
    public void setCartCurrency(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(cartCurrency, value).apply();
    }

    public String getCartCurrency() {
        String string = prefs.getString(cartCurrency, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(CART_CURRENCY, \"\")");
        return string;
    }

    /**
     * Float storage; cart amounts keep only about seven significant digits.
     */
    public void setCartValue(float value) {
        prefs.edit().putFloat(cartValue, value).apply();
    }

    public float getCartValue() {
        return prefs.getFloat(cartValue, 0.0f);
    }

    /**
     * Cost is written here but no getter in this class reads it back.
     */
    public void setCartCost(float value) {
        prefs.edit().putFloat(cartCost, value).apply();
    }

    public boolean isLastOrderComplete() {
        return prefs.getBoolean(lastOrderComplete, false);
    }

    public void setLastOrderComplete(boolean z) {
        prefs.edit().putBoolean(lastOrderComplete, z).apply();
    }

    /**
     * Defaults to true, so Google Pay counts as selected until set otherwise.
     */
    public boolean isLastSelectedGooglePay() {
        return prefs.getBoolean(lastSelectedGooglePay, true);
    }

    public void setLastSelectedGooglePay(boolean value) {
        prefs.edit().putBoolean(lastSelectedGooglePay, value).apply();
    }

    /**
     * Stored as a string, so ids are kept verbatim without numeric parsing.
     */
    public void setLastUsedInvitationId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(lastUsedInvitationId, value).apply();
    }

    public String getLastUsedInvitationId() {
        String string = prefs.getString(lastUsedInvitationId, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(LAST_USED_INVITATION_ORDER_ID, \"\")");
        return string;
    }

    /**
     * Empty string means no city id has been saved yet.
     */
    public void setLatestSavedCityId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(latestSavedCityId, value).apply();
    }

    public String getLatestSavedCityId() {
        String string = prefs.getString(latestSavedCityId, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(LATEST_SAVED_CITY_ID, \"\")");
        return string;
    }


    /**
     * Also read back by getLocale, which shares this key.
     */
    public void setAnonymousCartKey(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(anonymousCartKey, value).apply();
    }

    /**
     * Writes to the server error log key, not the banner token key, so a registered change
     * listener logs the value and, if it is non-empty, passes it to errorListener; getBannerToken
     * does not see it.
     */
    @Override
    public void setBannerToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(serverErrorLogString, value).apply();
    }

    /**
     * City coordinates are strings, unlike the float device location, and are empty when unset.
     */
    public String getCityLatitude() {
        String string = prefs.getString(cityLatitude, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(CITY_LAT, \"\")");
        return string;
    }

    public void setCityLatitude(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(cityLatitude, value).apply();
    }

    public String getCityLongitude() {
        String string = prefs.getString(cityLongitude, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(CITY_LONG, \"\")");
        return string;
    }

    public void setCityLongitude(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(cityLongitude, value).apply();
    }

    public String getCityName() {
        String string = prefs.getString(cityName, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(CITY_NAME, \"\")");
        return string;
    }

    public void setCityName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(cityName, value).apply();
    }

    /**
     * Separate from the deep-link promo codes, which have their own keys.
     */
    public String getPromoCode() {
        String string = prefs.getString(promoCode, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(PROMO_CODE, \"\")");
        return string;
    }

    public void setPromoCode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(promoCode, value).apply();
    }

    /**
     * False until set, so the menu tooltip flag starts off.
     */
    public boolean isToolTipsMenu() {
        return prefs.getBoolean(toolTipsMenu, false);
    }

    public void setToolTipsMenu(boolean value) {
        prefs.edit().putBoolean(toolTipsMenu, value).apply();
    }

    /**
     * The deep-link getters and setters below each own one string key, default to empty, and are
     * set and read independently.
     */
    public String getDeepLinkPromoCode() {
        String string = prefs.getString(deepLinkPromoCode, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LINK_PROMOCODE, \"\")");
        return string;
    }

    public void setDeepLinkPromoCode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkPromoCode, value).apply();
    }

    public String getDeepLinkRestaurant() {
        String string = prefs.getString(deepLinkRestaurant, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LINK_RESTAURANT, \"\")");
        return string;
    }

    public void setDeepLinkRestaurant(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkRestaurant, value).apply();
    }

    /**
     * Stored as a string, not a boolean, and empty when unset.
     */
    public String getDeepLinkRestaurantSecondEnter() {
        String string = prefs.getString(deepLinkRestaurantSecondEnter, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LIN…TAURANT_SECOND_ENTER, \"\")");
        return string;
    }

    public void setDeepLinkRestaurantSecondEnter(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkRestaurantSecondEnter, value).apply();
    }

    /**
     * The table number is kept as text, so no numeric check is applied.
     */
    public String getDeepLinkRestaurantTableNumber() {
        String string = prefs.getString(deepLinkRestaurantTableNumber, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LIN…TAURANT_TABLE_NUMBER, \"\")");
        return string;
    }

    public void setDeepLinkRestaurantTableNumber(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkRestaurantTableNumber, value).apply();
    }

    public String getDeepLinkTarget() {
        String string = prefs.getString(deepLinkTarget, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LINK_TARGET, \"\")");
        return string;
    }

    public void setDeepLinkTarget(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkTarget, value).apply();
    }

    public String getDeepLinkId() {
        String string = prefs.getString(deepLinkId, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LINK_ID, \"\")");
        return string;
    }

    public void setDeepLinkId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkId, value).apply();
    }

    public String getDeepLinkContentId() {
        String string = prefs.getString(deepLinkContentId, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LINK_CONTENT_ID, \"\")");
        return string;
    }

    public void setDeepLinkContentId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkContentId, value).apply();
    }

    public String getDeepLinkType() {
        String string = prefs.getString(deepLinkType, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LINK_TYPE, \"\")");
        return string;
    }

    public void setDeepLinkType(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkType, value).apply();
    }

    /**
     * Write-only here; no getter in this class reads the deep-link author.
     */
    public void setDeepLinkAuthor(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkAuthor, value).apply();
    }

    public String getDeepLinkNewPromocode() {
        String string = prefs.getString(deepLinkNewPromocode, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DEEP_LINK_NEW_PROMOCODE, \"\")");
        return string;
    }

    public void setDeepLinkNewPromocode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deepLinkNewPromocode, value).apply();
    }

    /**
     * The two delivery addresses and two delivery locations are four independent keys, each empty
     * until set.
     */
    public String getDeliveryAddress1() {
        String string = prefs.getString(deliveryAddress1, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DELIVERY_ADDRESS_1, \"\")");
        return string;
    }

    public void setDeliveryAddress1(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deliveryAddress1, value).apply();
    }

    public String getDeliveryAddress2() {
        String string = prefs.getString(deliveryAddress2, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DELIVERY_ADDRESS_2, \"\")");
        return string;
    }

    public void setDeliveryAddress2(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deliveryAddress2, value).apply();
    }

    /**
     * Location is a string here, unlike the float Location used by setLocation.
     */
    public String getDeliveryLocation1() {
        String string = prefs.getString(deliveryLocation1, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DELIVERY_LOCATION_1, \"\")");
        return string;
    }

    public void setDeliveryLocation1(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deliveryLocation1, value).apply();
    }

    public String getDeliveryLocation2() {
        String string = prefs.getString(deliveryLocation2, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DELIVERY_LOCATION_2, \"\")");
        return string;
    }

    public void setDeliveryLocation2(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(deliveryLocation2, value).apply();
    }

    /**
     * A boolean despite the name, false when unset.
     */
    public boolean getDeliveryBehaviour() {
        return prefs.getBoolean(deliveryBehaviour, false);
    }

    public void setDeliveryBehaviour(boolean value) {
        prefs.edit().putBoolean(deliveryBehaviour, value).apply();
    }

    /**
     * Empty string when no sort has been chosen.
     */
    public String getSortType() {
        String string = prefs.getString(sortType, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(SORT_TYPE, \"\")");
        return string;
    }

    public void setSortType(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(sortType, value).apply();
    }

    /**
     * Defaults to "map" when nothing is stored.
     */
    public String getWhiteLabelFirstWindow() {
        String string = prefs.getString(whiteLabelFirstWindow, "map");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(WHITE_LABEL_FIRST_WINDOW, \"map\")");
        return string;
    }

    public void setWhiteLabelFirstWindow(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(whiteLabelFirstWindow, value).apply();
    }

    /**
     * Defaults to "map_userchoice" when nothing is stored.
     */
    public String getWhiteLabelUserChoice() {
        String string = prefs.getString(whiteLabelUserChoice, "map_userchoice");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(WHITE_LA…CHOICE, \"map_userchoice\")");
        return string;
    }

    public void setWhiteLabelUserChoice(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(whiteLabelUserChoice, value).apply();
    }

    /**
     * The restaurant id is a string while the city id beside it is an int.
     */
    public String getWhiteLabelRestaurantId() {
        String string = prefs.getString(whiteLabelRestaurantId, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(WHITE_LABEL_RESTAURANT_ID, \"\")");
        return string;
    }

    public void setWhiteLabelRestaurantId(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(whiteLabelRestaurantId, value).apply();
    }

    /**
     * getTimeZoneOffset reads back this int from the same key.
     */
    public void setWhiteLabelCityId(int value) {
        prefs.edit().putInt(whiteLabelCityId, value).apply();
    }

    public void setWhiteLabelDelivery(boolean value) {
        prefs.edit().putBoolean(whiteLabelDelivery, value).apply();
    }

    public void setWhiteLabelPreorder(boolean value) {
        prefs.edit().putBoolean(whiteLabelPreorder, value).apply();
    }

    /**
     * Both white-label menu flags default to true, so those menu items are on until disabled.
     */
    public boolean isWhiteLabelMenuBonusPoints() {
        return prefs.getBoolean(whiteLabelMenuBonusPoints, true);
    }

    public void setWhiteLabelMenuBonusPoints(boolean value) {
        prefs.edit().putBoolean(whiteLabelMenuBonusPoints, value).apply();
    }

    public boolean isWhiteLabelMenuPromocode() {
        return prefs.getBoolean(whiteLabelMenuPromocode, true);
    }

    public void setWhiteLabelMenuPromocode(boolean value) {
        prefs.edit().putBoolean(whiteLabelMenuPromocode, value).apply();
    }

    /**
     * The info text getters return whatever text was saved, or empty when none was.
     */
    public String getInfoProfileText() {
        String string = prefs.getString(infoProfileText, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(INFO_PROFILE_TEXT, \"\")");
        return string;
    }

    public void setInfoProfileText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(infoProfileText, value).apply();
    }

    public String getInfoBonusesText() {
        String string = prefs.getString(infoBonusesText, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(INFO_BONUSES_TEXT, \"\")");
        return string;
    }

    public void setInfoBonusesText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(infoBonusesText, value).apply();
    }

    public String getInfoOrderingPromocodeText() {
        String string = prefs.getString(infoOrderingPromocodeText, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(INFO_ORDERING_PROMOCODE_TEXT, \"\")");
        return string;
    }

    public void setInfoOrderingPromocodeText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(infoOrderingPromocodeText, value).apply();
    }

    public String getInfoOrderingBonusesText() {
        String string = prefs.getString(infoOrderingBonusesText, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(INFO_ORDERING_BONUSES_TEXT, \"\")");
        return string;
    }

    public void setInfoOrderingBonusesText(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(infoOrderingBonusesText, value).apply();
    }

    /**
     * Stored under the lowercase key text; empty when unset.
     */
    public String getSelectedBehavior() {
        String string = prefs.getString(selectedBehavior, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(selected_behavior, \"\")");
        return string;
    }

    public void setSelectedBehavior(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(selectedBehavior, value).apply();
    }

    public String getProfileLastAvatarUrl() {
        String string = prefs.getString(profileLastAvatarUrl, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(PROFILE_LAST_AVATAR_URL, \"\")");
        return string;
    }

    public void setProfileLastAvatarUrl(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(profileLastAvatarUrl, value).apply();
    }

    /**
     * False until accepted, so a fresh install starts with the terms not accepted.
     */
    public boolean isTermsAccepted() {
        return prefs.getBoolean(termsAccepted, false);
    }

    public void setTermsAccepted(boolean bool) {
        prefs.edit().putBoolean(termsAccepted, bool).apply();
    }

    /**
     * getCurrency2 reads back this value, falling back to "1".
     */
    public void setCity(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        prefs.edit().putString(city, value).apply();
    }

    /**
     * Independent of setCity; storing a city does not set this flag.
     */
    public void setCitySelected(boolean bool) {
        prefs.edit().putBoolean(citySelected, bool).apply();
    }

    public boolean isCitySelected()

    {
        return prefs.getBoolean(citySelected, false);
    }

    /**
     * The value is read back through getDeviceId.
     */
    public void setPanelToken(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(panelToken, str).apply();
    }

    /**
     * The three availability flags all default to false, so every order type counts as unavailable
     * until set.
     */
    public boolean isDeliveryAvailable() {
        return prefs.getBoolean(deliveryAvailable, false);
    }

    public void setDeliveryAvailable(boolean bool) {
        prefs.edit().putBoolean(deliveryAvailable, bool).apply();
    }

    public boolean isPreorderAvailable()

    {
        return prefs.getBoolean(preorderAvailable, false);
    }

    public void setPreorderAvailable(boolean bool) {
        prefs.edit().putBoolean(preorderAvailable, bool).apply();
    }

    public boolean isToGoAvailable() {
        return prefs.getBoolean(toGoAvailable, false);
    }

    public void setToGoAvailable(boolean bool) {
        prefs.edit().putBoolean(toGoAvailable, bool).apply();
    }

    public void setNotTheSameCityWarning(boolean bool) {
        prefs.edit().putBoolean(notTheSameCityWarning, bool).apply();
    }

    public void setAddressSelected(boolean bool) {
        prefs.edit().putBoolean(addressSelected, bool).apply();
    }

    /**
     * Write-only here; getLocale reads a different key.
     */
    public void setAppLocale(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(appLocale, str).apply();
    }

    /**
     * The names and redirects for each order type are separate string keys, each empty until set.
     */
    public String getPreorderName() {
        String string = prefs.getString(preorderName, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(PREORDER_NAME, \"\")");
        return string;
    }

    public void setPreorderName(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(preorderName, str).apply();
    }

    public String getDeliveryName() {
        String string = prefs.getString(deliveryName, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DELIVERY_NAME, \"\")");
        return string;
    }

    public void setDeliveryName(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(deliveryName, str).apply();
    }

    public String getToGoName() {
        String string = prefs.getString(toGoName, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(ORDERTOGO_NAME, \"\")");
        return string;
    }

    public void setToGoName(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(toGoName, str).apply();
    }

    /**
     * Empty string means no redirect has been stored.
     */
    public String getPreorderRedirect()

    {
        String string = prefs.getString(preorderRedirect, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(PREORDER_REDIRECT, \"\")");
        return string;
    }

    public void setPreorderRedirect(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(preorderRedirect, str).apply();
    }

    public String getDeliveryRedirect()

    {
        String string = prefs.getString(deliveryRedirect, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(DELIVERY_REDIRECT, \"\")");
        return string;
    }

    public void setDeliveryRedirect(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(deliveryRedirect, str).apply();
    }

    public String getToGoRedirect()

    {
        String string = prefs.getString(toGoRedirect, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(ORDERTOGO_REDIRECT, \"\")");
        return string;
    }

    public void setToGoRedirect(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(toGoRedirect, str).apply();
    }

    /**
     * Also read by the change listener, three times per change.
     */
    public String getServerErrorLogString()

    {
        String string = prefs.getString(serverErrorLogString, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(SERVER_ERROR_LOG_STRING, \"\")");
        return string;
    }
    /**
     * Empty when no service phone has been saved.
     */
    public String getServicePhone() {
        String string = prefs.getString(servicePhone, "");
        Intrinsics.checkNotNullExpressionValue(string, "prefs.getString(SERVICE_PHONE, \"\")");
        return string;
    }


    /**
     * Rejects null; an empty string is stored as is.
     */
    public void setServicePhone(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        prefs.edit().putString(servicePhone, str).apply();
    }

}
