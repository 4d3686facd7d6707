/*
 * Presenter for the banner screen. onContinue sends the view to promo code entry when the
 * repository reports an authorized user, and to authorization otherwise. onFinished closes the
 * view. subscribeErrors forwards repository error strings to a fire-and-forget server_error_event
 * analytics call. Calls reach the view through getView() without null checks, so a view is
 * expected to be attached.
 */
package ru.cynetro.foodle.ui.banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.base.BasePresenter;

public final class BannerPresenter extends BasePresenter<BannerView> {
    private final AppRepository dataManager;

    /**
     * Same wiring as AuthorizePresenter: the listener is set after observeCityChanges, and a
     * non-empty user group string is reported once immediately.
     */
    public final void subscribeErrors() {
        this.dataManager.observeCityChanges();
        this.dataManager.setCityListener((Function1)(new Function1() {
            @Override
            public Object invoke(Object value) {
                this.reportError((String)value);
                return Unit.INSTANCE;
            }

            public final void reportError(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BannerPresenter.this.reportServerError(it);
            }
        }));
        if (this.dataManager.getUserGroup().length() > 0) {
            this.reportServerError(this.dataManager.getUserGroup());
        }

    }

    public final void onContinue() {
        if (this.dataManager.isAuthorized()) {
            ((BannerView)this.getView()).openPromoCode();
        } else {
            ((BannerView)this.getView()).openAuthorize();
        }

    }

    public final void onFinished() {
        ((BannerView)this.getView()).close();
    }

    /**
     * The result and any failure of the log call are both discarded, and setServerError runs as
     * soon as the call is subscribed.
     */
    public final void reportServerError(String errorText) {
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        this.getDisposables().add(this.dataManager.logEvent(new AnalyticsEvent("server_error_event", (String)null, (String)null, (String)null, (String)null, (String)null, errorText, (String)null, (String)null, 446, null)).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(NoOpConsumer.INSTANCE, NoOpErrorConsumer.INSTANCE));
        this.dataManager.setServerError("");
    }

    /**
     * Rejects a null repository with NullPointerException.
     */
    public BannerPresenter(AppRepository dataManager) {
        super();
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        this.dataManager = dataManager;
    }
}
