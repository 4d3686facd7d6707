/*
 * Wraps a single binding id and turns it into a one-entry parameter map, or an empty map when the
 * id is empty.
 */
package ru.cynetro.foodle.data.remote.params;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CardBindingRequest {
    private final String bindingId;

    public CardBindingRequest(String bindingId)   {
        Intrinsics.checkNotNullParameter(bindingId, "bindingId");
        this.bindingId = bindingId;
    }

    public final Map<String, String> map() {
        Map<String, String> map = new LinkedHashMap<>();
        // The constructor already rejects null, so only the empty-string case needs handling here.
        if (this.bindingId.length() > 0) {
            map.put("bindingId", this.bindingId);
        }
        return map;
    }
}
