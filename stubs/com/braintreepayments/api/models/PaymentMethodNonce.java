// Stand-in for the Braintree SDK (com.braintreepayments.api), which no registry serves: the
// one-time token of a chosen payment method, with the members the app calls.
package com.braintreepayments.api.models;

public class PaymentMethodNonce {
    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
