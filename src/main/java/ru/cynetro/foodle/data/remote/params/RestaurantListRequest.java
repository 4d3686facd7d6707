/*
 * Describes one page of a restaurant list query and turns it into a string parameter map. Paging
 * and delivery are always sent. Coordinates, sort, kitchen and address are sent only when they
 * differ from their unset values. lat and lng are the only mutable fields, so a caller can set a
 * location after building the request and before calling getMap.
 */
package ru.cynetro.foodle.data.remote.params;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ru.cynetro.foodle.domain.AppRepository;

public final class RestaurantListRequest {
    private final int perPage;
    private final int page;
    private double lat;
    private double lng;
    private final String sort;
    private final String kitchen;
    private final int delivery;
    private final String deliveryAddress;

    public RestaurantListRequest(int perPage, int page, double lat, double lng, String sort, String kitchen, int delivery, String deliveryAddress) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(kitchen, "kitchen");
        Intrinsics.checkNotNullParameter(deliveryAddress, "deliveryAddress");
        this.perPage = perPage;
        this.page = page;
        this.lat = lat;
        this.lng = lng;
        this.sort = sort;
        this.kitchen = kitchen;
        this.delivery = delivery;
        this.deliveryAddress = deliveryAddress;
    }

    // Default-arguments constructor: each set bit of defaultsMask replaces the matching argument with its default.
    public RestaurantListRequest(int perPage, int page, double lat, double lng, String sort, String kitchen, int delivery, String deliveryAddress, int defaultsMask, DefaultConstructorMarker marker) {
        // Defaults for paging and kitchen come from AppRepository.COMPANION. delivery and
        // deliveryAddress have no mask bit and are always taken as passed, so deliveryAddress must
        // be non-null on this path too.
        this((defaultsMask & 1) != 0 ? AppRepository.COMPANION.getDefaultPerPage() : perPage,
                (defaultsMask & 2) != 0 ? AppRepository.COMPANION.getDefaultPage() : page,
                (defaultsMask & 4) != 0 ? 0.0D : lat,
                (defaultsMask & 8) != 0 ? 0.0D : lng,
                (defaultsMask & 16) != 0 ? "" : sort,
                (defaultsMask & 32) != 0 ? AppRepository.COMPANION.getDefaultKitchen() : kitchen,
                delivery,
                deliveryAddress);
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    /**
     * Example: perPage 20, page 1, lat 55.75, lng 0.0, empty sort, the default kitchen, delivery 1
     * and an empty address give {per-page=20, page=1, lat=55.75, delivery=1}.
     */
    public final Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("per-page", String.valueOf(this.perPage));
        map.put("page", String.valueOf(this.page));
        double coordinate;
        // A coordinate of exactly 0.0 is left out of the map, the same as an unset one.
        if ((coordinate = this.lat) != 0.0d)
            map.put("lat", String.valueOf(coordinate));
        if ((coordinate = this.lng) != 0.0d)
            map.put("long", String.valueOf(coordinate));
        if (this.sort.length() > 0)
            map.put("sort", this.sort);
        // kitchen is omitted both when empty and when equal to the repository default, so only a
        // non-default kitchen is sent.
        if (this.kitchen.length() > 0 && !Intrinsics.areEqual(this.kitchen, AppRepository.COMPANION.getDefaultKitchen()))
            map.put("kitchen", this.kitchen);
        map.put("delivery", String.valueOf(this.delivery));
        if (this.deliveryAddress.length() > 0)
            map.put("address", this.deliveryAddress);
        return map;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }
}
