// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves:
// the gateway token of a payment, with the members the app calls.
package com.google.android.gms.wallet;

public final class PaymentMethodToken {
    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
