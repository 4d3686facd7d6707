// Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which no registry serves:
// the result of a payment sheet, with the members the app calls. No sheet pays here, so no intent
// ever carries payment data.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private final PaymentMethodToken paymentMethodToken;

    private PaymentData(PaymentMethodToken paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    /** The payment data an activity result carries, or null when it carries none. */
    public static PaymentData getFromIntent(Intent intent) {
        String token = intent == null ? null : intent.getStringExtra("com.google.android.gms.wallet.PaymentData");
        return token == null ? null : new PaymentData(new PaymentMethodToken(token));
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
