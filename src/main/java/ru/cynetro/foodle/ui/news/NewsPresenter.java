/*
 * Drives a single news article screen. Each public method starts an RxJava call on AppRepository
 * that runs on the io scheduler and delivers results on the Android main thread. The success and
 * error handlers then update the view through getView. The repository's security code is shared
 * state: applyPromoCode sends it and clears it on both outcomes, and isQueryEmpty reads it.
 */
package ru.cynetro.foodle.ui.news;

import kotlin.Unit;

import java.util.List;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.GeneratedShareLink;
import ru.cynetro.foodle.model.News;
import ru.cynetro.foodle.model.PromoCode;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

/**
 * Presenter for one news article: promo code activation, article loading, analytics events and
 * sharing. Every subscription is added to getDisposables().
 */
public final class NewsPresenter extends BasePresenter<NewsView> {

    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;

    public NewsPresenter(AppRepository dataManager, LocalizedStrings resourceManager) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
    }

    public final void applyPromoCode() {
        // The success message is the promo success text, a space, the promo amount and a percent
        // sign; for example, an amount of 15 ends the message with " 15%". checkNotNull throws
        // when the cart has no promo code, so no message is shown in that case.
        getDisposables().add(dataManager.activatePromoCode(dataManager.getSecurityCode()).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Cart>() {
            @Override
            public final void accept(Cart it) {
                NewsView view = getView();
                String str = resourceManager.getSuccessText();
                StringBuilder sb = new StringBuilder();
                sb.append(resourceManager.getPromocodeSuccessMessage());
                sb.append(' ');
                PromoCode promoCode = it.getPromoCode();
                kotlin.jvm.internal.Intrinsics.checkNotNull(promoCode);
                sb.append(promoCode.getAmount());
                sb.append('%');
                view.showMessage(str, sb.toString());
                // The code is cleared once the message has been shown; the failure path clears it
                // too.
                dataManager.setSecurityCode("");
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                timber.log.Timber.e(throwable);
                if (throwable instanceof ApiException) {
                    ApiException apiException = ((ApiException) throwable);
                    // Only HTTP failures show a message, and only while a view is attached; other
                    // kinds are just logged.
                    switch (apiException.getKind()) {
                        case HTTP: {
                            NewsView view = getView();
                            if (view != null) {
                                String title = resourceManager.getErrorText();
                                BaseResponse errorBody = apiException.parseErrorBody();
                                // String.valueOf turns a missing error body or a missing message
                                // into the text "null", and that text is then shown.
                                view.showMessage(title, String.valueOf(errorBody != null ? errorBody.getMessage() : null));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                dataManager.setSecurityCode("");
            }
        }));
    }

    /**
     * The loading state is shown before the request starts. This subscription is added to
     * getDisposables().
     */
    public final void loadArticle(String id) {
        StatefulView statefulView = getView();
        if (statefulView != null) {
            statefulView.hideEmpty();
        }
        // The success handler hides loading and opens only the first article. An empty list makes
        // get(0) throw inside the handler.
        getDisposables().add(dataManager.loadNews(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<News>>() {
            @Override
            public final void accept(List<News> it) {
                StatefulView view = getView();
                if (view != null) {
                    view.hideLoading();
                }
                NewsView newsView = getView();
                if (newsView != null) {
                    newsView.openNewsItem(it.get(0));
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // On failure the content is hidden and a generic unexpected-error message is
                // shown; the throwable itself is neither logged nor inspected.
                StatefulView statefulView = getView();
                if (statefulView != null) {
                    statefulView.hideContent();
                }
                StatefulView view = getView();
                if (view != null) {
                    view.showMessage(resourceManager.getUnexpectedError());
                }
            }
        }));
    }

    public final boolean isQueryEmpty() {
        // True when the stored security code is the empty string, which is the state
        // applyPromoCode leaves behind on either outcome.
        return dataManager.getSecurityCode().length() == 0;
    }

    public final void sendReaction(boolean sourceIsList, String articleId) {
        // The list event label is chosen when sourceIsList is true and the push event label
        // otherwise. The article id goes into the event, and no-op consumers drop both the result
        // and any error.
        String source = sourceIsList ? dataManager.getFromNewsListEvent() : dataManager.getFromPushEvent();
        getDisposables().add(dataManager.logEvent(new AnalyticsEvent(dataManager.getNewsOneEvent(), source, null, null, null, null, null, null, articleId, 252, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(EmptyVoidConsumer.INSTANCE, EmptyErrorConsumer.INSTANCE));
    }

    public final void reportError(String errorText) {
        getDisposables().add(dataManager.logEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(EmptyVoidAckConsumer.INSTANCE, EmptyErrorAckConsumer.INSTANCE));
        // The pending error is cleared right after the request is subscribed, without waiting for
        // it to succeed, so this method does not retry a failed report.
        dataManager.setPendingError("");
    }

    public final void checkPendingError() {
        // Registers a listener on the repository that reports each text it receives, then reports
        // the current user group at once if that value is non-empty.
        dataManager.observeCityChanges();
        // Reports every error text passed to the listener
        final class ErrorReporter extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
            ErrorReporter() {
                super(1);
            }

            @Override
            public Unit invoke(String it) {
                reportError(it);
                return Unit.INSTANCE;
            }
        }
        dataManager.setCityListener(new ErrorReporter());
        if (dataManager.getUserGroup().length() > 0) {
            reportError(dataManager.getUserGroup());
        }
    }

    public final void shareArticle(final String target, String id) {
        getDisposables().add(dataManager.shareContent(target, id).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<GeneratedShareLink>() {
            @Override
            public final void accept(GeneratedShareLink it) {
                // The dialog gets the short link and the message after normalizeUtf8. Failures go
                // to ErrorLogger, so the user sees nothing.
                getView().showDialog(it.getShortlink(), FoodleExtensionsKt.normalizeUtf8(it.getMessage()));
            }
        }, ErrorLogger.INSTANCE));
    }
}
