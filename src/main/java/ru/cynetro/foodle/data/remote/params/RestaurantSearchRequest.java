/*
 * Holds optional search filters for location, sort and kitchen, and turns them into a string
 * parameter map containing only the filters that are set. The no-argument constructor gives every
 * field its default. A map built from those defaults is empty.
 */
package ru.cynetro.foodle.data.remote.params;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ru.cynetro.foodle.domain.AppRepository;

public final class RestaurantSearchRequest {
    private final double lat;
    private final double long_;
    private final String sort;
    private final String kitchen;

    public RestaurantSearchRequest(double lat, double long_, String sort, String kitchen) {
        Intrinsics.checkNotNullParameter(sort, "sort");
        Intrinsics.checkNotNullParameter(kitchen, "kitchen");
        this.lat = lat;
        this.long_ = long_;
        this.sort = sort;
        this.kitchen = kitchen;
    }

    // Default-arguments constructor: each set bit of defaultsMask replaces the matching argument with its default.
    public RestaurantSearchRequest(double lat, double long_, String sort, String kitchen, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0.0D : lat,
                (defaultsMask & 2) != 0 ? 0.0D : long_,
                (defaultsMask & 4) != 0 ? "" : sort,
                (defaultsMask & 8) != 0 ? AppRepository.COMPANION.getDefaultKitchen() : kitchen);
    }

    public RestaurantSearchRequest() {
        // Mask 15 sets all four bits, so lat and long_ become 0.0, sort becomes empty and kitchen
        // becomes the repository default; the null strings never reach the null checks.
        this(0.0D, 0.0D, (String)null, (String)null, 15, (DefaultConstructorMarker)null);
    }

    public final Map<String, String> getMap() {
        Map<String, String> map = new LinkedHashMap<>();
        double coordinate;

        // A coordinate of exactly 0.0 counts as unset and is left out of the map.
        if ((coordinate = this.lat) != 0.0d)   {
            map.put("lat", String.valueOf(coordinate));
        }

        if ((coordinate = this.long_) != 0.0d)  {
            map.put("long", String.valueOf(coordinate));
        }

        if (this.sort.length() > 0)    {
            map.put("sort", this.sort);
        }

        // Unlike sort, kitchen has no emptiness check here. An empty kitchen is still written
        // unless the default kitchen is itself empty.
        if (!Intrinsics.areEqual(this.kitchen, AppRepository.COMPANION.getDefaultKitchen())) {
            map.put("kitchen", this.kitchen);
        }

        return map;
    }
}
