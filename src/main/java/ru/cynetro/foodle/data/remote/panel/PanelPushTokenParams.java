/*
 * Request body for the panel push call, holding one token that decides its equality, hash and text
 * form.
 */
package ru.cynetro.foodle.data.remote.panel;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PanelPushTokenParams {

    /**
     * Gson writes this field under the JSON key token, not pushToken.
     */
    @SerializedName("token")
    private final String pushToken;

    public PanelPushTokenParams(final String pushToken)
    {
        this.pushToken = pushToken;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this != obj) {
            if (obj instanceof PanelPushTokenParams) {
                final PanelPushTokenParams other = (PanelPushTokenParams) obj;
                // Intrinsics.areEqual compares null-safely, so two instances with null tokens are
                // equal and both hash to 0.
                if (Intrinsics.areEqual(this.pushToken, other.pushToken))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        final String name = this.pushToken;
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "PanelPushTokenParams(pushToken=" + this.pushToken + ")";
    }
}
