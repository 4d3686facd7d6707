/*
 * Runs when the screen is opened by an incoming intent. It gets its presenter injected through the
 * activity component and attaches itself as the presenter's view. It logs the intent's data URI
 * when there is one and does nothing else with it.
 */
package ru.cynetro.foodle.ui.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import ru.cynetro.foodle.di.ActivityInjector;
import ru.cynetro.foodle.base.BaseActivity;
import ru.cynetro.foodle.base.BaseView;

public final class DeepLinkActivity extends BaseActivity implements BaseView {

    public DeepLinkPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInjector component = getComponent();
        if (component != null) {
            component.injectDeepLinkActivity(this);
        }
        // Comes after injection, because the presenter field is filled only by
        // injectDeepLinkActivity.
        presenter.attachView(this);
        Log.v("DeepLinkActivity", "deep start");
        Intent i = getIntent();
        Uri data;
        if (i != null) {
            data = i.getData();
        } else {
            data = null;
        }

        if (data != null) {
            Log.v("deeplink:", data.toString());
        }
    }
}
