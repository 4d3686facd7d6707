package ru.cynetro.foodle.ui.map;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.model.FilterResult;
import ru.cynetro.foodle.model.GalleryProduct;
import ru.cynetro.foodle.model.KitchenType;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.model.RestaurantShort;

/**
 * Contract of the map screen: restaurants as markers and in the bottom panel, the delivery
 * address, the city, the kitchens, the cart and dialogs.
 */
public interface MapView extends BaseView {
    /** busy is true while a restaurants or orders request runs. */
    void setMapEnabled(boolean busy);

    /** A restaurants request has started. */
    void showRetry();

    void showMarkers(List<RestaurantShort> restaurants);

    /** The search found no restaurants for the filter. */
    void showBranch(FilterResult filter);

    void hideLoading();

    void hideContent();

    /** A null message keeps the previous text. */
    void showMessage(String message);

    void selectCity(City city);

    void showCurrentLocation();

    /** Asks the user for a delivery address; both presets may be null. */
    void showAddressDialog(String address, String location);

    /** Shows or hides the restaurants panel. */
    void setLoadingVisible(boolean visible);

    void showKitchensLoading();

    void showKitchens(List<KitchenType> kitchens);

    void moveCamera(LatLng latLng);

    void addPin(LatLng latLng);

    void clearMap();

    /** Saved delivery addresses; locations are "lat,long" text or empty. */
    void showAddress(String address1, String address2, String location1, String location2);

    void showNoAddress();

    void showUserLocation(Location location);

    void moveToLocation(Location location);

    void clearSearch();

    /** The user is in another city than the one chosen. */
    void showDeliveryAddress(City city);

    /** The side menu of a user with a confirmed phone. */
    void showLoading();

    /** The side menu of a guest. */
    void showMainContent();

    void hideMarkers();

    void showDialog(String title, String message);

    void showRestaurantInfo(Banner banner);

    void showShare(String link, String message);

    void showCityDetected();

    void showCityUnavailable();

    void showRestaurants(List<GalleryProduct> dishes);

    /** The cart holds products costing cost. */
    void showCities(PriceInfo cost);

    void showEmptyCart();
}
