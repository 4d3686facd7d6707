/*
 * Drives the SMS code confirmation screen through an AuthorizeView. requestSmsCode sends a code to
 * a phone and, on completion, starts a 30-second countdown that ends by enabling resend.
 * onCodeEntered sends a code for verification only once it has five characters; a successful
 * verification marks the phone confirmed, logs success to the analytics trackers, registers the
 * push token and navigates to the main screen. Request failures go through handleError, which
 * turns them into messages for the view. Requests run on the io scheduler, are observed on the
 * Android main thread, and their subscriptions are added to the base presenter's disposables.
 */
package ru.cynetro.foodle.ui.authorize.checkcode;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Token;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class AuthorizePresenter extends BasePresenter<AuthorizeView> {
  private final AppRepository dataManager;
  private final LocalizedStrings resourceManager;
  private final FirebaseAnalyticsTracker firebase;
  private final AppsFlyerAnalytics appsFlyer;
  private final MixpanelTracker mixpanel;
  private final FacebookAnalytics facebook;
  /**
   * Seconds shown when the countdown starts and also the number of one-second ticks, so the
   * display reaches 0 exactly when the ticks run out.
   */
  private final int resendTimeout = 30;
  /**
   * First value emitted by the countdown range; with a start of 1 and a count of 30 the range
   * yields 1 through 30.
   */
  private final int timerStep = 1;
  /**
   * Exact number of characters a code must have before onCodeEntered sends it for verification.
   */
  private final int codeLength = 5;

  public AuthorizePresenter(
      AppRepository dataManager,
      LocalizedStrings resourceManager,
      FirebaseAnalyticsTracker firebase,
      AppsFlyerAnalytics appsFlyer,
      MixpanelTracker mixpanel,
      FacebookAnalytics facebook) {
    Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
    Intrinsics.checkNotNullParameter(firebase, "firebase");
    Intrinsics.checkNotNullParameter(appsFlyer, "appsFlyer");
    Intrinsics.checkNotNullParameter(mixpanel, "mixpanel");
    Intrinsics.checkNotNullParameter(facebook, "facebook");
    this.dataManager = dataManager;
    this.resourceManager = resourceManager;
    this.firebase = firebase;
    this.appsFlyer = appsFlyer;
    this.mixpanel = mixpanel;
    this.facebook = facebook;
  }

  /**
   * Verifies the code for the phone number: progress is shown before the request and hidden by
   * doOnEvent, success goes to onSuccess and failure goes to handleError.
   */
  private final void signIn(String code, String userPhone) {
    getView().hideRetryButton();
    getView().showProgress();
    io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
    // doOnEvent runs on success and on error before the subscriber's callbacks, so progress is
    // hidden in both cases; the token is non-null only on success, so the push token is registered
    // only then.
    Single verification =
        dataManager.verifyCode(code, userPhone).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnEvent(
        new io.reactivex.functions.BiConsumer<Token, Throwable>() {
          @Override
          public final void accept(Token token, Throwable error) {
            getView().hideProgress();
            if (token != null) {
              registerPushToken();
            }
          }
        }
    );
    // Success path: the confirmed flag is set and success is logged before the view is told to
    // navigate.
    io.reactivex.functions.Consumer onSuccess = (new io.reactivex.functions.Consumer<Token>() {
      public final void accept(Token token) {
        dataManager.setPhoneConfirmed(true);
        firebase.logAuthorizationSuccess();
        mixpanel.logAuthorizationSuccess();
        appsFlyer.trackAuthorizationSuccess();
        facebook.logAuthorizationSuccess();
        // constructor with a default-argument mask: only the event name is set
        getDisposables().add(dataManager.logEvent(
        new AnalyticsEvent(dataManager.getAuthEvent(), null, null, null, null, null, null, null, null, 510, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ignored -> { }, error -> { }));
        // The auth event above is sent in its own subscription with empty callbacks, so its
        // failure never reaches handleError and these view updates run without waiting for it.
        getView().showResendTimer();
        getView().navigateToMain();
    }

   }
    );

    // Wraps handleError so it can be passed as a one-argument function; it forwards its argument
    // and returns Unit.INSTANCE.
    final class HandleErrorFunction extends FunctionReferenceImpl implements Function1 {
      public Object invoke(Object argument) {
        this.handleError((Throwable) argument);
        return Unit.INSTANCE;
      }

      public final void handleError(Throwable p1) {
        Intrinsics.checkNotNullParameter(p1, "p1");
        ((AuthorizePresenter) this.receiver).handleError(p1);
      }

      HandleErrorFunction(AuthorizePresenter presenter) {
        super(1, presenter, AuthorizePresenter.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
      }
    }

    // The adapter forwards each failure to this presenter's handleError.
    HandleErrorFunction handleErrorFunction = new HandleErrorFunction(this);
    // ConsumerFunction turns the one-argument function into an RxJava Consumer, so a failed
    // verification reaches handleError.
    disposables.add(verification.subscribe(onSuccess, new ConsumerFunction(handleErrorFunction)));
  }

  /**
   * Logs the error, hides progress and picks a message by kind. NETWORK shows the no-internet
   * text, while UNEXPECTED and any non-ApiException show the unexpected-error text. HTTP shows the
   * message parsed from the error body.
   */
  private final void handleError(Throwable error) {
    timber.log.Timber.e(error);
    getView().hideProgress();
    if (error instanceof ApiException) {
      ApiException apiException = (ApiException) error;
      ApiException.ErrorKind kind = apiException.getKind();
      switch (kind) {
        case NETWORK:
          getView().showError(resourceManager.getNoInternetError());
          break;
        case UNEXPECTED:
          getView().showError(resourceManager.getUnexpectedError());
          break;
        case HTTP:
          AuthorizeView view = getView();
          BaseResponse response = apiException.parseErrorBody();
          // If the body cannot be parsed, parseErrorBody returns null and showError receives null
          // rather than a fallback text.
          view.showError(response != null ? response.getMessage() : null);
          break;
        // Any other kind shows no message, though progress has already been hidden.
        default:
          break;
      }
    } else {
      getView().showError(resourceManager.getUnexpectedError());
    }
  }

  /**
   * Sends the push token and records the outcome through setPushTokenSended: true on completion
   * and false on error. Failures are not shown to the user.
   */
  private final void registerPushToken() {
    // default-argument bridge: the token argument keeps its default value
    io.reactivex.disposables.Disposable disposable =
        dataManager.sendPushToken().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        new io.reactivex.functions.Action() {
          @Override
          public final void run() {
            dataManager.setPushTokenSended(true);
          }
        }, new io.reactivex.functions.Consumer<Throwable>() {
          public final void accept(Throwable error) {
            dataManager.setPushTokenSended(false);
          }
        }
    );
    Intrinsics.checkNotNullExpressionValue(disposable, "dataManager.sendPushToke\u2026ushTokenSended = false })");
    // Ties this request to the same disposables as the presenter's other requests.
    FoodleExtensionsKt.addToDisposables(disposable, getDisposables());
  }

  /**
   * Sends a server_error_event carrying errorText, with empty callbacks so a failed send is
   * ignored. It then clears the saved error at once, without waiting for the send to finish.
   */
  public final void reportError(String errorText) {
    Intrinsics.checkNotNullParameter(errorText, "errorText");
    getDisposables().add(dataManager.logEvent(
        new AnalyticsEvent("server_error_event", null, null, null,
        null, null, errorText, null, null, 446,
            null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ignored -> { }, error -> { }));
    dataManager.setSavedError("");
  }

  /**
   * Calls observeCityChanges and installs a listener that passes each error string to reportError.
   * It then reports any error saved earlier. The saved value counts as present only when it is
   * non-empty, and reportError clears it afterwards.
   */
  public final void checkSavedError() {
    dataManager.observeCityChanges();
    final class ReportErrorFunction extends kotlin.jvm.internal.Lambda<Unit> implements Function1<String, Unit> {
      public Unit invoke(String argument) {
        this.report(argument);
        return Unit.INSTANCE;
      }

      public final void report(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        AuthorizePresenter.this.reportError(it);
      }

      ReportErrorFunction() {
        super(1);
      }
    }

    dataManager.setErrorListener(new ReportErrorFunction());
    boolean hasSavedError;
    if (dataManager.getSavedError().length() > 0) {
      hasSavedError = true;
    } else {
      hasSavedError = false;
    }

    if (hasSavedError) {
      this.reportError(dataManager.getSavedError());
    }

  }

  /**
   * Shows progress and asks the repository to send a code to the phone. On completion it starts
   * the resend countdown; on failure it passes the error to handleError.
   */
  public final void requestSmsCode(String phone) {
    Intrinsics.checkNotNullParameter(phone, "phone");
    getView().showProgress();
    io.reactivex.Completable completable =
        dataManager.sendCode(phone).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnEvent(new io.reactivex.functions.Consumer<Throwable>() {
          // Runs on completion (with null) and on error, so progress hides either way.
          public final void accept(Throwable it) {
            getView().hideProgress();
          }
        });

    final class StartResendSmsCountdownFunction extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
      public Object invoke() {
        this.startResendSmsCountdown();
        return Unit.INSTANCE;
      }

      public final void startResendSmsCountdown() {
        ((AuthorizePresenter) this.receiver).startResendSmsCountdown();
      }

      StartResendSmsCountdownFunction(AuthorizePresenter presenter) {
        super(0, presenter, AuthorizePresenter.class, "startResendSmsCountdown", "startResendSmsCountdown()V", 0);
      }
    }

    StartResendSmsCountdownFunction startResendSmsCountdownFunction =
        new StartResendSmsCountdownFunction(this);
    // RunnableAction adapts the no-argument function to an RxJava Action for the completion
    // callback.
    RunnableAction action = new RunnableAction(startResendSmsCountdownFunction);

    final class HandleErrorFunction extends FunctionReferenceImpl implements Function1 {
      public Object invoke(Object argument) {
        this.handleError((Throwable) argument);
        return Unit.INSTANCE;
      }

      public final void handleError(Throwable p1) {
        Intrinsics.checkNotNullParameter(p1, "p1");
        ((AuthorizePresenter) this.receiver).handleError(p1);
      }

      HandleErrorFunction(AuthorizePresenter presenter) {
        super(1, presenter, AuthorizePresenter.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
      }
    }

    HandleErrorFunction handleErrorFunction = new HandleErrorFunction(this);
    // The same ConsumerFunction and handleError adapter pair as in signIn routes the failure.
    io.reactivex.disposables.Disposable disposable = completable.subscribe(action, new ConsumerFunction(handleErrorFunction));
    Intrinsics.checkNotNullExpressionValue(disposable, "dataManager.sendCode(pho\u2026tdown, this::handleError)");
    FoodleExtensionsKt.addToDisposables(disposable, getDisposables());
  }

  /**
   * Shows 30 at once, then emits 1 to 30. The view shows 30 minus each value, so it reads 29 after
   * one second and reaches 0 after thirty.
   */
  public final void startResendSmsCountdown() {
    getView().setResendTimerSeconds(resendTimeout);
    getView().showResendTimer();
    // concatMap starts each one-second delay only after the previous value is out, so the ticks
    // arrive a second apart; with flatMap every delay would start together and all values would
    // land after about one second.
    getDisposables().add(Observable.range(timerStep, resendTimeout).concatMap( timerValue -> {
      Intrinsics.checkNotNullParameter(timerValue, "timerValue");
      return Observable.just(timerValue).delay(1L, TimeUnit.SECONDS);
    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Integer>() {
      public final void accept(Integer timerValue) {
        getView().setResendTimerSeconds(
            resendTimeout - timerValue);
        getView().showResendTimer();
      }
    }, error -> timber.log.Timber.e(error), new io.reactivex.functions.Action() {
          @Override
          public final void run() {
            // Completion, after the last tick, enables resend; an error is only logged, so resend
            // stays disabled in that case.
            getView().enableResend();
          }
        }));
  }

  /**
   * Sends the code only when it has exactly codeLength characters; for example, a five-character
   * code starts signIn and then hides the keyboard.
   */
  public final void onCodeEntered(String code, String userPhone) {
    Intrinsics.checkNotNullParameter(code, "code");
    Intrinsics.checkNotNullParameter(userPhone, "userPhone");
    // A code of any other length, shorter or longer, only hides the retry button and sends no
    // request.
    if (code.length() == codeLength) {
      signIn(code, userPhone);
      getView().hideKeyboard();
    } else {
      getView().hideRetryButton();
    }

  }
}
