// Stand-in for the Braintree Drop-in UI (com.braintreepayments.api:drop-in), which no registry
// serves: the payment form. Billing cannot be had here, so the form pays nothing: it closes at
// once with RESULT_CANCELED, as when the user backs out of it.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class DropInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
