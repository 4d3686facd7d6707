/*
 * Carries a profile edit and turns it into a string parameter map for a remote request. String
 * fields are non-null after construction, and an empty string marks an optional one as unset.
 * isPushEnabled is the one nullable field; null there keeps the push setting out of the map. The
 * no-argument constructor builds an instance whose map holds only an empty name and an empty
 * email.
 */
package ru.cynetro.foodle.data.remote.params;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateRequest {
    private final String name;
    private final String phone;
    private final String cityId;
    private final String email;
    private final Boolean isPushEnabled;
    private final String avatarId;

    /**
     * isPushEnabled is the only argument without a null check, since null is its unset value.
     */
    public ProfileUpdateRequest(String name, String phone, String cityId, String email, Boolean isPushEnabled, String avatarId) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(cityId, "cityId");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(avatarId, "avatarId");
        this.name = name;
        this.phone = phone;
        this.cityId = cityId;
        this.email = email;
        this.isPushEnabled = isPushEnabled;
        this.avatarId = avatarId;
    }

    // Default-arguments constructor: each set bit of defaultsMask replaces the matching argument with its default.
    public ProfileUpdateRequest(String name, String phone, String cityId, String email, Boolean isPushEnabled, String avatarId, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 16 maps isPushEnabled to null rather than to an empty string, to match its Boolean
        // type.
        this((defaultsMask & 1) != 0 ? "" : name,
                (defaultsMask & 2) != 0 ? "" : phone,
                (defaultsMask & 4) != 0 ? "" : cityId,
                (defaultsMask & 8) != 0 ? "" : email,
                (defaultsMask & 16) != 0 ? null : isPushEnabled,
                (defaultsMask & 32) != 0 ? "" : avatarId);
    }

    public final String getAvatarId() {
        return this.avatarId;
    }

    public final String getCityId() {
        return this.cityId;
    }

    public final String getEmail() {
        return this.email;
    }

    /**
     * name and email are always written, even when empty; phone, city_id and avatar only when
     * non-empty.
     */
    public final Map<String, String> getMap() {
        boolean pushNotificationsValue = this.isPushEnabled == null || this.isPushEnabled.booleanValue();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("name", this.name);
        if (this.phone.length() > 0) {
            map.put("phone", this.phone);
        }

        if (this.cityId.length() > 0) {
            map.put("city_id", this.cityId);
        }

        map.put("email", this.email);
        // The flag is written only when isPushEnabled is non-null, as 1 for true and 0 for false;
        // for example Boolean.FALSE gives push_notifications=0.
        if (this.isPushEnabled != null) {
            map.put("push_notifications", String.valueOf(pushNotificationsValue ? 1 : 0));
        }

        if (this.avatarId.length() > 0) {
            map.put("avatar", this.avatarId);
        }
        return map;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public ProfileUpdateRequest() {
        // Mask 63 sets all six bits, so every field takes its default: five empty strings and a
        // null push flag.
        this((String)null, (String)null, (String)null, (String)null, (Boolean)null, (String)null, 63, (DefaultConstructorMarker)null);
    }

    public final Boolean isPushEnabled() {
        return this.isPushEnabled;
    }
}
