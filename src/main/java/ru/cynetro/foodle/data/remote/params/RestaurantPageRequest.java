/*
 * Holds a restaurant id with paging values and turns them into a three-entry parameter map.
 */
package ru.cynetro.foodle.data.remote.params;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ru.cynetro.foodle.domain.AppRepository;

public final class RestaurantPageRequest {
    private final int restaurantId;
    private final int perPage;
    private final int page;

    public RestaurantPageRequest(int restaurantId, int perPage, int page) {
        this.restaurantId = restaurantId;
        this.perPage = perPage;
        this.page = page;
    }

    // Default-arguments constructor: bits 2 and 4 of defaultsMask select the default perPage and page.
    public RestaurantPageRequest(int restaurantId, int perPage, int page, int defaultsMask, DefaultConstructorMarker marker) {
        // restaurantId has no default bit and is always taken from the caller.
        this(restaurantId,
                (defaultsMask & 2) != 0 ? AppRepository.COMPANION.getDefaultPerPage() : perPage,
                (defaultsMask & 4) != 0 ? AppRepository.COMPANION.getDefaultPage() : page);
    }

    /**
     * All three values are always written as decimal strings, zero or negative included. Example:
     * id 12, perPage 20 and page 2 give {per-page=20, page=2, restaurant_id=12}.
     */
    public final Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("per-page", String.valueOf(this.perPage));
        map.put("page", String.valueOf(this.page));
        map.put("restaurant_id", String.valueOf(this.restaurantId));
        return map;
    }
}
