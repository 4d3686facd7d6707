/*
 * Runs the sign-in screen's logic on top of the repository. On start it reports stored and
 * incoming error texts as analytics events and tracks the auth screen with AppsFlyer; after
 * sign-in it picks the next screen for the view. Each reported error is sent fire-and-forget, and
 * the stored error text is then cleared. The activity reads the flow type and restaurant id for
 * navigation straight from the repository through this presenter.
 */
package ru.cynetro.foodle.ui.authorize;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.base.BasePresenter;

public final class AuthorizePresenter extends BasePresenter<AuthorizeView> {
    private final AppsFlyerAnalytics appsFlyer;
    private final AppRepository dataManager;

    public AuthorizePresenter(AppRepository dataManager, AppsFlyerAnalytics appsFlyer) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        Intrinsics.checkNotNullParameter(appsFlyer, "appsFlyer");
        this.dataManager = dataManager;
        this.appsFlyer = appsFlyer;
    }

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
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        // Builds an event named "server_error_event" that carries errorText, subscribes to it on
        // the io scheduler with no-op consumers, and keeps the handle in the presenter's
        // disposables, so the outcome never reaches the view.
        getDisposables().add(this.dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(EmptyOnNext.INSTANCE, EmptyOnError.INSTANCE));
        this.dataManager.setErrorText("");
    }

    public final void proceedAfterAuth() {
        this.dataManager.needsCitySelection();
        boolean isPhoneConfirmed = this.dataManager.isPhoneConfirmed();
        // A confirmed phone lets the view choose the destination through navigateAfterAuth;
        // otherwise it opens the restaurant list.
        if (isPhoneConfirmed) {
            getView().navigateAfterAuth();
        } else if (!isPhoneConfirmed) {
            getView().openRestaurantsList();
        }
        // After either branch, once the next screen has been requested, ordering is switched off
        // and the screen is closed.
        this.dataManager.setOrderingActive(false);
        getView().closeScreen();
    }

    public final void observeErrors() {
        this.dataManager.observeCityChanges();
        // Each string the listener later receives is reported through reportError.
        this.dataManager.setCityListener(new ErrorTextListener());
        // A non-empty value already present is reported at once, so an error stored before start
        // is not skipped.
        if (this.dataManager.getUserGroup().length() > 0) {
            reportError(this.dataManager.getUserGroup());
        }
    }

    private final class ErrorTextListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
        ErrorTextListener() {
            super(1);
        }

        @Override
        public Unit invoke(String it) {
            onErrorText(it);
            return Unit.INSTANCE;
        }

        public final void onErrorText(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            AuthorizePresenter.this.reportError(it);
        }
    }
}
