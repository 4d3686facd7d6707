/*
 * Drives the city selection screen. It loads the city list, stores the chosen city locally and,
 * for users with a token, saves it to the profile, then turns failures into messages shown to the
 * user. The city list and profile requests run on the io scheduler and deliver on the Android main
 * thread. They hide the loading state through doOnEvent and send errors to handleError. Each Rx
 * subscription is handed to the presenter's disposables. attachErrorListener registers a
 * repository callback that forwards error text to reportServerError, which logs it as a
 * server_error_event.
 */
package ru.cynetro.foodle.ui.selectlocation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

import timber.log.Timber;

public final class SelectLocationPresenter extends BasePresenter<SelectLocationView> {
    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;
    private final AppsFlyerAnalytics analytics;

    /**
     * Hides the content and logs the error with Timber, then chooses a message. HTTP errors show
     * the message parsed from the error body, or null when parseErrorBody returns null. NETWORK
     * errors show the no-internet string. UNEXPECTED errors and any non-ApiException show the
     * unexpected-error string. Any other kind shows nothing.
     */
    private final void handleError(Throwable error) {
        this.getView().hideContent();
        Timber.e(error);
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            switch (apiException.getKind()) {
                case HTTP: {
                    StatefulView view = this.getView();
                    BaseResponse errorBody = apiException.parseErrorBody();
                    view.showMessage(errorBody != null ? errorBody.getMessage() : null);
                    break;
                }
                case NETWORK:
                    this.getView().showMessage(this.resourceManager.getNoInternetError());
                    break;
                case UNEXPECTED:
                    this.getView().showMessage(this.resourceManager.getUnexpectedError());
                    break;
                default:
                    break;
            }
        } else {
            this.getView().showMessage(this.resourceManager.getUnexpectedError());
        }
    }

    public final void loadCities() {
        this.getView().hideEmpty();

        // method reference to handleError for the error callback
        final class LoadCitiesErrorHandler extends FunctionReferenceImpl implements Function1 {
            LoadCitiesErrorHandler(SelectLocationPresenter presenter) {
                super(1, presenter, SelectLocationPresenter.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
            }

            /**
             * Bridges the untyped Function1 call to the typed overload and returns Unit, which
             * satisfies Function1Consumer's non-null check.
             */
            public Object invoke(Object input) {
                this.invoke((Throwable) input);
                return Unit.INSTANCE;
            }

            public final void invoke(Throwable p1) {
                Intrinsics.checkParameterIsNotNull(p1, "p1");
                ((SelectLocationPresenter) this.receiver).handleError(p1);
            }
        }

        // doOnEvent runs on both success and error before the subscriber callbacks, so loading is
        // hidden whichever way the request ends.
        Disposable disposable = this.dataManager.getCities().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnEvent(new BiConsumer<List<City>, Throwable>() {
            public final void accept(List<City> cities, Throwable error) {
                SelectLocationPresenter.this.getView().hideLoading();
            }
        }).subscribe(new Consumer<List<City>>() {
            public final void accept(List<City> it) {
                SelectLocationView view = SelectLocationPresenter.this.getView();
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // Passes the stored city id with the list so the view can preselect the current
                // city.
                view.showCities(it, SelectLocationPresenter.this.dataManager.getSelectedCityId());
            }
        }, new Function1Consumer(new LoadCitiesErrorHandler(this)));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "dataManager.getCities()\n…Id) }, this::handleError)");
        FoodleExtensionsKt.addToDisposables(disposable, this.getDisposables());
    }

    public final void reportServerError(String errorText) {
        Intrinsics.checkParameterIsNotNull(errorText, "errorText");
        // The event is sent without acting on the result: both consumers ignore it, so a failed
        // log is dropped without notice.
        this.getDisposables().add(this.dataManager.logEvent(new AnalyticsEvent("server_error_event", (String) null, (String) null, (String) null, (String) null, (String) null, errorText, (String) null, (String) null, 446, (DefaultConstructorMarker) null)).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) EventSuccessConsumer.INSTANCE, (Consumer) EventErrorConsumer.INSTANCE));
        // Sets the user group to an empty string, which attachErrorListener's length check skips.
        this.dataManager.setUserGroup("");
    }

    /**
     * Acts only when the repository has no token. A confirmed phone shows the complete-profile
     * state, and otherwise the guest-profile state is shown. With a token, nothing happens.
     */
    public final void checkAuthState() {
        if (!this.dataManager.hasToken()) {
            boolean state = this.dataManager.isPhoneConfirmed();
            if (state) {
                this.getView().showProfileComplete();
            } else if (!state) {
                this.getView().showGuestProfile();
            }
        }

    }

    public final void attachErrorListener() {
        this.dataManager.observeCityChanges();
        AppRepository repository = this.dataManager;
        final class reportServer extends Lambda implements Function1 {
            reportServer() {
                super(1);
            }

            public Object invoke(Object input) {
                this.handleInput((String) input);
                return Unit.INSTANCE;
            }

            public final void handleInput(String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                SelectLocationPresenter.this.reportServerError(it);
            }
        }

        // Each string the repository passes to this listener is reported through
        // reportServerError.
        repository.setCityListener((Function1) (new reportServer()));
        // Error text already stored as the user group is reported right away. For example, a
        // stored group "timeout" is logged with that text and the group is then emptied.
        if (this.dataManager.getUserGroup().length() > 0) {
            this.reportServerError(this.dataManager.getUserGroup());
        }

    }

    /**
     * Requires a non-null city; checkNotNull throws otherwise. The city change is tracked in
     * AppsFlyer and logged as an analytics event before the id is checked, so both happen even
     * when the id is empty.
     */
    public final void saveProfile(final boolean selectCity, final City city, String name, String email) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkNotNull(city);
        this.analytics.trackCityChanged(city.getName(), city.getId());
        this.getDisposables().add(this.dataManager.logEvent(new AnalyticsEvent(this.dataManager.getChangeCityEvent(), (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 510, (DefaultConstructorMarker) null)).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) ProfileSuccessConsumer.INSTANCE, (Consumer) ProfileErrorConsumer.INSTANCE));

        // An empty id means no usable city was chosen: the user is asked to select one, and
        // nothing is stored.
        if (city.getId().length() == 0) {
            this.getView().showMessage(this.resourceManager.getSelectCityNeeded());
        } else {
            // The city is stored locally before the token check, so a user without a token still
            // keeps the choice even though no profile request is made.
            this.dataManager.setCityAvailable(true);
            this.dataManager.setSelectedCityId(city.getId());
            this.dataManager.setCityCode(city.getId());
            this.dataManager.setCityLatitude(city.getLat());
            this.dataManager.setCityLongitude(city.getLong());
            this.dataManager.setCityDelivery(city.getDelivery());
            // Without a token no profile request is sent. The same complete or guest profile
            // choice as in checkAuthState is made instead.
            if (!this.dataManager.hasToken()) {
                boolean state = this.dataManager.isPhoneConfirmed();
                if (state) {
                    this.getView().showProfileComplete();
                } else if (!state) {
                    this.getView().showGuestProfile();
                }

            } else {
                this.getView().hideEmpty();

                // method reference to handleError for the error callback
                final class SaveProfileErrorHandler extends FunctionReferenceImpl implements Function1 {
                    SaveProfileErrorHandler(SelectLocationPresenter presenter) {
                        super(1, presenter, SelectLocationPresenter.class, "handleError", "handleError(Ljava/lang/Throwable;)V", 0);
                    }

                    public Object invoke(Object input) {
                        this.invoke((Throwable) input);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Throwable p1) {
                        Intrinsics.checkParameterIsNotNull(p1, "p1");
                        ((SelectLocationPresenter) this.receiver).handleError(p1);
                    }
                }

                // Sends the name, the email and the city id. The remaining arguments are passed as
                // empty strings or null.
                Disposable disposable = this.dataManager.editProfile(name, "", city.getId(), email, null, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnEvent(new BiConsumer<Profile, Throwable>() {
                    public final void accept(Profile profile, Throwable error) {
                        SelectLocationPresenter.this.getView().hideLoading();
                    }
                }).subscribe(new Consumer<Profile>() {
                    public final void accept(Profile profile) {
                        // selectCity picks the success callback: onCitySelected with the city, or
                        // onProfileSaved otherwise.
                        if (selectCity) {
                            SelectLocationPresenter.this.getView().onCitySelected(city);
                        } else {
                            SelectLocationPresenter.this.getView().onProfileSaved();
                        }
                    }
                }, new Function1Consumer(new SaveProfileErrorHandler(this)));
                Intrinsics.checkExpressionValueIsNotNull(disposable, "dataManager.editProfile(…n() }, this::handleError)");
                FoodleExtensionsKt.addToDisposables(disposable, this.getDisposables());
            }
        }
    }

    public SelectLocationPresenter(AppRepository dataManager, LocalizedStrings resourceManager, AppsFlyerAnalytics appsFlyer) {
        super();
        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
        Intrinsics.checkParameterIsNotNull(resourceManager, "resourceManager");
        Intrinsics.checkParameterIsNotNull(appsFlyer, "appsFlyer");
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.analytics = appsFlyer;
    }
}
