/*
 * Loads the privacy or terms text for the terms screen and reports failures to the attached view.
 * loadPrivacy and loadTerms follow the same path: hide the empty state, fetch from AppRepository
 * on the io scheduler and deliver on the Android main thread. They then either show the text and
 * hide loading, or route the throwable through a bound function reference to handleError. Each
 * subscription is added to the presenter's disposables, and the static viewOf and onError give the
 * local callback classes access to getView and the private handleError.
 */
package ru.cynetro.foodle.ui.termsofuse;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Terms;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;

public final class TermsOfUsePresenter extends BasePresenter<TermsOfUseView> {
    /**
     * resourceManager supplies the fallback message texts used by handleError.
     */
    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;

    public TermsOfUsePresenter(AppRepository dataManager, LocalizedStrings resourceManager) {
        super();
        // Null arguments are rejected here with Kotlin's parameter check, before any field is set.
        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        Intrinsics.checkParameterIsNotNull(resourceManager, "resourceManager");
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
    }

    /**
     * Static bridges used by the callback classes; onError is the only path into the private
     * handleError.
     */
    public static final TermsOfUseView viewOf(TermsOfUsePresenter presenter) {
        return presenter.getView();
    }

    public static final void onError(TermsOfUsePresenter presenter, Throwable throwable) {
        presenter.handleError(throwable);
    }

    private final void handleError(Throwable throwable) {
        // Every error is logged first, whatever its kind.
        Timber.e(throwable);
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            ApiException.ErrorKind kind = apiException.getKind();
            // The text shown depends on the kind, e.g. a NETWORK failure shows getNoInternetError;
            // a kind not listed shows nothing.
            switch (kind) {
                case HTTP: {
                    // Each branch checks for an attached view; when getView returns null the error
                    // is only logged.
                    StatefulView view = this.getView();
                    if (view != null) {
                        // The HTTP message comes from the parsed error body; with no body the view
                        // receives null.
                        BaseResponse errorBody = apiException.parseErrorBody();
                        view.showMessage(errorBody != null ? errorBody.getMessage() : null);
                    }
                    break;
                }
                case NETWORK: {
                    StatefulView view = this.getView();
                    if (view != null) {
                        view.showMessage(this.resourceManager.getNoInternetError());
                    }
                    break;
                }
                case UNEXPECTED: {
                    StatefulView view = this.getView();
                    if (view != null) {
                        view.showMessage(this.resourceManager.getUnexpectedError());
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // Any throwable that is not an ApiException gets the unexpected-error text, the same
            // as UNEXPECTED.
            StatefulView view = this.getView();
            if (view != null) {
                view.showMessage(this.resourceManager.getUnexpectedError());
            }
        }

    }

    public final void loadPrivacy() {
        // getView is dereferenced without a null check, so the view must be attached before this
        // is called.
        this.getView().hideEmpty();
        CompositeDisposable compositeDisposable = getDisposables();
        Disposable[] disposables = new Disposable[1];
        // The repository call runs on the io scheduler and its result arrives on the Android main
        // thread, where the view may be touched.
        Single singleLifecycleTransformer = this.dataManager.loadPersonalDataConsent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Consumer<BaseResponse<Terms>> consumer = new Consumer<BaseResponse<Terms>>() {
            @Override
            public final void accept(BaseResponse<Terms> response) {
                // response.getData() is used directly, so the response must carry data; the text
                // goes to showTerms, then loading is hidden.
                TermsOfUsePresenter.viewOf(TermsOfUsePresenter.this).showTerms(response.getData().getText());
                TermsOfUsePresenter.viewOf(TermsOfUsePresenter.this).hideLoading();
            }
        };
        // Bound reference to handleError, used as the error callback.
        final class PrivacyErrorReference extends FunctionReferenceImpl implements Function1 {
            @Override
            public Object invoke(Object p1) {
                handle((Throwable) p1);
                return Unit.INSTANCE;
            }

            public final void handle(Throwable p1) {
                Intrinsics.checkParameterIsNotNull(p1, "p1");
                TermsOfUsePresenter.onError((TermsOfUsePresenter) this.receiver, p1);
            }

            PrivacyErrorReference(TermsOfUsePresenter presenter) {
                // Binds this presenter as the receiver; handle casts it back and passes the
                // throwable to onError.
                super(1, presenter, TermsOfUsePresenter.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
            }
        }
        PrivacyErrorReference errorReference = new PrivacyErrorReference(this);
        // Function1Consumer adapts the reference for RxJava; invoke returns Unit.INSTANCE, so its
        // non-null check passes.
        disposables[0] = singleLifecycleTransformer.subscribe(consumer, new Function1Consumer(errorReference));
        // Holding the subscription in the shared CompositeDisposable lets it be disposed together
        // with the presenter's other subscriptions.
        compositeDisposable.addAll(disposables);
    }

    public final void loadTerms() {
        // Mirrors loadPrivacy step for step, differing in the source, loadCustomerAgreement, and
        // the error class name.
        this.getView().hideEmpty();
        CompositeDisposable compositeDisposable = getDisposables();
        Disposable[] disposables = new Disposable[1];
        Single singleLifecycleTransformer = this.dataManager.loadCustomerAgreement().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Consumer<BaseResponse<Terms>> consumer = new Consumer<BaseResponse<Terms>>() {
            @Override
            public final void accept(BaseResponse<Terms> response) {
                TermsOfUsePresenter.viewOf(TermsOfUsePresenter.this).showTerms(response.getData().getText());
                TermsOfUsePresenter.viewOf(TermsOfUsePresenter.this).hideLoading();
            }
        };
        // Bound reference to handleError, used as the error callback.
        final class TermsErrorReference extends FunctionReferenceImpl implements Function1 {
            @Override
            public Object invoke(Object p1) {
                handle((Throwable) p1);
                return Unit.INSTANCE;
            }

            public final void handle(Throwable p1) {
                Intrinsics.checkParameterIsNotNull(p1, "p1");
                TermsOfUsePresenter.onError((TermsOfUsePresenter) this.receiver, p1);
            }

            TermsErrorReference(TermsOfUsePresenter presenter) {
                super(1, presenter, TermsOfUsePresenter.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
            }
        }
        TermsErrorReference errorReference = new TermsErrorReference(this);
        disposables[0] = singleLifecycleTransformer.subscribe(consumer, new Function1Consumer(errorReference));
        compositeDisposable.addAll(disposables);
    }
}
