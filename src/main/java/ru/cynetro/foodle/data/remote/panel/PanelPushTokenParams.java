package ru.cynetro.foodle.data.remote.panel;

import c.e.b.x.c_2;

import h.z.d.k_2;

/**
 * Value object; equality and hash code depend only on pushToken.
 */
public final class PanelPushTokenParams {

    @c_2("token")
    private final String pushToken;

    public PanelPushTokenParams(final String pushToken)
    {
        this.pushToken = pushToken;
    }

    @Override
    public boolean equals(final Object obj)
    {
        // The same reference returns true before any field comparison.
        if (this != obj) {
            if (obj instanceof PanelPushTokenParams) {
                final PanelPushTokenParams other = (PanelPushTokenParams) obj;
                if (k_2.a(this.pushToken, other.pushToken))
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
        // A null token hashes to 0.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "PanelPushTokenParams(pushToken=" + this.pushToken + ")";
    }
}
