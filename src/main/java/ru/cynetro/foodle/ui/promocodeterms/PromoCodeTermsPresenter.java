/*
 * Loads the promo code terms from AppRepository for a PromoCodeTermsView. load subscribes on the
 * io scheduler and observes on the Android main thread, so view callbacks run on the UI thread.
 * The subscription is added to the presenter's disposables. On success the terms text is shown and
 * loading is hidden; on failure handleError logs the error and turns it into a message on the
 * view.
 */
package ru.cynetro.foodle.ui.promocodeterms;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Terms;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;

public final class PromoCodeTermsPresenter extends BasePresenter<PromoCodeTermsView> {

    private final AppRepository appRepository;
    private final LocalizedStrings localizedStrings;

    public PromoCodeTermsPresenter(AppRepository dataManager, LocalizedStrings resourceManager) {
        this.appRepository = dataManager;
        this.localizedStrings = resourceManager;
    }

    /**
     * Maps a failure to a message: an HTTP ApiException shows the message from its parsed error
     * body (null if the body does not parse), a NETWORK error shows the no-internet string, and an
     * UNEXPECTED error or any other Throwable shows the unexpected-error string. Each branch does
     * nothing if no view is attached.
     */
    private final void handleError(Throwable e) {
        timber.log.Timber.e(e);
        if (e instanceof ApiException) {
            ApiException t = (ApiException) e;

            ApiException.ErrorKind kind = t.getKind();

            // Switching on an enum throws NullPointerException if getKind returns null.
            switch(kind) {
                case HTTP:
                    StatefulView view = getView();
                    if (view != null) {
                        BaseResponse eb = (BaseResponse)t.parseErrorBody();
                        view.showMessage(eb != null?eb.getMessage():null);
                    }
                    break;
                case NETWORK:
                    StatefulView v = getView();
                    if(v != null) {
                        v.showMessage(localizedStrings.getNoInternetError());
                        return;
                    }
                    break;
                case UNEXPECTED:
                    StatefulView statefulView = getView();
                    if (statefulView != null) {
                        statefulView.showMessage(localizedStrings.getUnexpectedError());
                    }
            }
        } else {
            StatefulView statefulView = (StatefulView)getView();
            if (statefulView != null) {
                statefulView.showMessage(localizedStrings.getUnexpectedError());
            }
        }
    }

    public final void load() {
        // hideEmpty runs synchronously before subscribing, so the view changes state even if the
        // request later fails.
        getView().hideEmpty();
        getDisposables().addAll(appRepository.loadPromoTerms().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object it) {
                // Assumes the response data is a Terms; it shows the text first, then hides the
                // loading indicator.
                getView().showTerms(((Terms) ((BaseResponse) it).getData()).getText());
                getView().hideLoading();
            }
        }, new FunctionConsumer((Function1<Throwable, Unit>) throwable -> {
            handleError(throwable);
            return Unit.INSTANCE;
        })));
    }

}
