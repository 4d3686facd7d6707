/*
 * Drives the phone-entry step of login. The view reports each edit to onPhoneChanged, which
 * toggles the continue button, and requestCode removes plus signs, asks the repository to send a
 * code and, on success, opens the code screen with the cleaned number. A failure first shows the
 * view's phone error, then goes through ErrorHandler and FunctionConsumer to handleError, which
 * re-enables continue and picks a message by ApiException kind. subscribeErrors wires a repository
 * listener so each reported string becomes a server_error_event analytics call. Rx subscriptions
 * go into the base presenter's disposables, and every method calls getView() without a null check,
 * so a view is expected to be attached.
 */
package ru.cynetro.foodle.ui.authorize.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.HashMap;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.base.BasePresenter;

import timber.log.Timber;

public final class AuthorizePresenter extends BasePresenter<AuthorizeView> {

    private final AppRepository dataManager;

    private final LocalizedStrings resourceManager;

    public AuthorizePresenter(AppRepository dataManager, LocalizedStrings resourceManager
    ) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        new HashMap<>();
    }

    /**
     * Threshold for onPhoneChanged: a raw input of 11 or more characters, counting any leading
     * plus, enables continue, while 10 characters disable it.
     */
    private final int minPhoneLength = 11;

    /**
     * Error path of requestCode. Continue is re-enabled first so the user can retry whatever
     * message follows. HTTP failures show the message from the parsed error body, or null when
     * parseErrorBody yields nothing. Network failures show the no-internet text, and UNEXPECTED
     * kinds or non-API throwables show the generic unexpected text.
     */
    private void handleError(Throwable e) {
        Timber.e(e);

        AuthorizeView v = getView();
        v.enableContinue();
        if (e instanceof ApiException) {
            switch (((ApiException)e).getKind()) {
                case HTTP:
                    BaseResponse response = ((ApiException)e).parseErrorBody();
                    v.showError(response != null ? response.getMessage() : null);
                    break;
                case NETWORK:
                    v.showError(resourceManager.getNoInternetError());
                    break;
                case UNEXPECTED:
                    v.showError(resourceManager.getUnexpectedError());
                    break;
            }
        } else {
            v.showError(resourceManager.getUnexpectedError());
        }
    }

    /**
     * Answers from the repository's ordering-active flag, not from any state held in this
     * presenter.
     */
    public final boolean isAuthorized() {
        return dataManager.isOrderingActive();
    }

    /**
     * Fire-and-forget analytics: besides the event name, the event carries errorText and the fixed
     * 446 value, with every other field null. It runs on the io scheduler, and the no-op consumers
     * drop both its result and any failure.
     */
    public final void reportServerError(String errorText) {
        getDisposables().add(dataManager.logEvent(new AnalyticsEvent(
                "server_error_event",
                null,
                null,
                null,
                null,
                null,
                errorText,
                null,
                null,
                446, null)
        ).toObservable()
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(NoOpConsumer.INSTANCE, NoOpErrorConsumer.INSTANCE));

        // Runs right after subscribing, not after the log call completes, so the stored error is
        // replaced with an empty string even if logging later fails.
        dataManager.setServerError("");
    }

    public final void onBackClicked() {
        getView().showPhoneInput();
    }

    public final void onPhoneChanged(String phone) {
        if (phone.length() >= minPhoneLength) {
            getView().enableContinue();
        } else {
            getView().disableContinue();
        }
    }

    /**
     * observeCityChanges is called before the listener is set. The listener casts each value to
     * String and forwards it to reportServerError, and checkNotNullParameter throws if the
     * repository passes null.
     */
    public final void subscribeErrors() {
        dataManager.observeCityChanges();
        dataManager.setCityListener((Function1)(new Function1() {
            @Override
            public Object invoke(Object value) {
                this.reportError((String)value);
                return Unit.INSTANCE;
            }

            public final void reportError(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                reportServerError(it);
            }
        }));
        // A non-empty user group string already held by the repository is reported once at
        // subscribe time, apart from later listener calls.
        if (dataManager.getUserGroup().length() > 0) {
            reportServerError(dataManager.getUserGroup());
        }
    }

    public final void requestCode(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        // Held in a Ref.ObjectRef so the success callback below reads the same stripped number.
        // Every plus is removed and other characters are kept, e.g. "+123 45" becomes "123 45".
        Ref.ObjectRef phoneRef = new Ref.ObjectRef();
        phoneRef.element = StringsKt.replace(phone, "+", "", false);
        // Progress shows and continue stays disabled until the request settles; both the success
        // and error paths re-enable continue.
        getView().showProgress();
        getView().disableContinue();
        // doOnError runs before the subscriber's error callback, so on failure the view first
        // shows the phone error and then handleError shows the message.
        getDisposables().add(dataManager.sendCode((String)phoneRef.element).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError((Consumer)(new Consumer<Throwable>() {
            @Override
        public final void accept(Throwable e) {
                getView().showPhoneError();
            }
        })).subscribe((Action)(new Action() {
            @Override
        public final void run() {
                // Success: re-enable continue and open the code screen with the number without
                // plus signs.
                AuthorizeView v = getView();
                v.enableContinue();
                v.openCodeScreen((String)phoneRef.element);
            }
        }), (Consumer)(new FunctionConsumer((Function1)(new AuthorizePresenter.ErrorHandler((AuthorizePresenter)this)))
        )));
    }

    // Function reference to handleError, bound to the presenter.
    private static final class ErrorHandler extends FunctionReferenceImpl implements Function1 {
        /**
         * super records arity 1, the bound presenter as receiver, and handleError's name and JVM
         * signature for Kotlin reflection.
         */
        ErrorHandler(AuthorizePresenter presenter) {
            super(1, presenter, AuthorizePresenter.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
        }

        @Override
        public Object invoke(Object value) {
            handle((Throwable)value);
            return Unit.INSTANCE;
        }

        /**
         * Rejects a null throwable, then calls handleError on the receiver stored by
         * FunctionReferenceImpl.
         */
        public final void handle(Throwable p1) {
            Intrinsics.checkNotNullParameter(p1, "p1");
            ((AuthorizePresenter)receiver).handleError(p1);
        }
    }
}
