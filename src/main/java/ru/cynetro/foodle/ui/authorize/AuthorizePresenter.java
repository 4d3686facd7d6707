package ru.cynetro.foodle.ui.authorize;

import h.u;
import h.z.d.k_2;
import h.z.d.l_2;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.base.BasePresenter;

public final class AuthorizePresenter extends BasePresenter<AuthorizeView> {
    private final AppsFlyerAnalytics appsFlyer;
    private final AppRepository dataManager;

    public AuthorizePresenter(AppRepository dataManager, AppsFlyerAnalytics appsFlyer) {
        k_2.e(dataManager, "dataManager");
        k_2.e(appsFlyer, "appsFlyer");
        this.dataManager = dataManager;
        this.appsFlyer = appsFlyer;
    }

    /**
     * Registers the error listener and reports any pending text first, before the auth screen is
     * tracked.
     */
    public final void start() {
        observeErrors();
        this.appsFlyer.trackToAuth();
    }

    public final String getFlowType() {
        return this.dataManager.getCurrentOrderId();
    }

    public final String getRestaurantId() {
        return this.dataManager.getEmailAddress();
    }

    public final void reportError(String errorText) {
        k_2.e(errorText, "errorText");
        // Sends errorText as a server_error_event with its outcome ignored. The stored error text
        // is then reset to empty.
        getDisposables().c(this.dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null)).s().e0(e.b.a0.a_2.b()).T(e.b.t.b.a_2.a()).a0(EmptyOnNext.INSTANCE, EmptyOnError.INSTANCE));
        this.dataManager.setErrorText("");
    }

    public final void proceedAfterAuth() {
        this.dataManager.needsCitySelection();
        // A confirmed phone leads to navigateAfterAuth and an unconfirmed one to
        // openRestaurantsList. Either way ordering is switched off and the screen closes.
        boolean isPhoneConfirmed = this.dataManager.isPhoneConfirmed();
        if (isPhoneConfirmed) {
            getView().navigateAfterAuth();
        } else if (!isPhoneConfirmed) {
            getView().openRestaurantsList();
        }
        this.dataManager.setOrderingActive(false);
        getView().closeScreen();
    }

    public final void observeErrors() {
        this.dataManager.observeCityChanges();
        this.dataManager.setCityListener(new ErrorTextListener());
        // An empty string means nothing is pending, so only non-empty text gets reported.
        if (this.dataManager.getUserGroup().length() > 0) {
            reportError(this.dataManager.getUserGroup());
        }
    }

    /**
     * Adapter that forwards every text from the city listener to reportError.
     */
    private final class ErrorTextListener extends l_2 implements h.z.c.l_2<String, u> {
        ErrorTextListener() {
            super(1);
        }

        @Override
        public u d(String it) {
            onErrorText(it);
            return u.a;
        }

        public final void onErrorText(String it) {
            k_2.e(it, "it");
            AuthorizePresenter.this.reportError(it);
        }
    }
}
