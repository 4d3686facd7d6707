/*
 * Drives the profile screen: it loads the user's profile together with saved card bindings, lets
 * the view edit name, email and avatar, sends edits back through the repository, and logs
 * analytics events. Every subscription here runs its work on the io scheduler, delivers results on
 * the Android main thread, and has its Disposable collected in getDisposables(). The profile field
 * is the shared state: loadProfileAndCards or setProfile must fill it before the edit handlers,
 * showTips, showPromoCode, showProfile or saveProfile run, or their null checks throw.
 * startEditing sets off a chain that fetches a token, sends the push token, creates a default
 * profile and then asks the view to finish and reload.
 */
package ru.cynetro.foodle.ui.profile;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.List;

import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.BindCard;
import ru.cynetro.foodle.model.BindingResponse;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.City;
import ru.cynetro.foodle.model.Profile;
import ru.cynetro.foodle.model.PromoCode;
import ru.cynetro.foodle.model.UploadImage;
import ru.cynetro.foodle.payment.PaymentRepository;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.ErrorHandler;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class ProfilePresenter extends BasePresenter<ProfileView> {
    /**
     * Repository for profile, cart, city, banner, token and analytics requests, and for local
     * values read and written synchronously.
     */
    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;
    private final ErrorHandler errorHandler;
    /**
     * Source of saved card bindings: listed in loadProfileAndCards and removed one at a time in
     * unbindCard.
     */
    private final PaymentRepository acquiringRepository;
    private final AppsFlyerAnalytics appsFlyer;

    /**
     * Largest avatar upload accepted by uploadAvatar, in megabytes.
     */
    private final int maxFileSizeMb = 5;
    /**
     * uploadAvatar divides the file's byte length by this twice to get megabytes.
     */
    private final double unitSize = 1024.0;
    /**
     * Set to true by startEditing and read only through isEditing; nothing in this class sets it
     * back.
     */
    private boolean editing;
    /**
     * Profile being shown and edited; null until loadProfileAndCards or setProfile fills it. The
     * change handlers mutate it in place and saveProfile sends its fields.
     */
    private Profile profile;

    public ProfilePresenter(AppRepository dataManager,
                     LocalizedStrings resourceManager,
                     ErrorHandler errorHandler,
                     PaymentRepository acquiringRepository,
                     AppsFlyerAnalytics appsFlyer) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.errorHandler = errorHandler;
        this.acquiringRepository = acquiringRepository;
        this.appsFlyer = appsFlyer;
    }

    /**
     * Sends the push token and records the outcome as the cart-ready flag: true on completion,
     * false on any error, so the error is consumed rather than passed on.
     */
    private void sendPushToken() {
        io.reactivex.disposables.Disposable disposable = dataManager.sendPushToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> dataManager.setCartReady(true), ignored -> dataManager.setCartReady(false));
        FoodleExtensionsKt.addTo(disposable, getDisposables());
    }

    /**
     * First step of startEditing: requests a new auth token, stores it, starts sendPushToken, then
     * clears the phone-confirmed flag and creates a default profile.
     */
    private void fetchToken() {
        getView().hideEmpty();
        getDisposables().add(dataManager.requestToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent((token, error) -> {
                    Intrinsics.checkNotNull(token);
                    dataManager.setAuthToken(token.getToken());
                    sendPushToken();
                })
                .subscribe(it -> {
                    // setLoading(false) clears the repository's phone-confirmed flag before the
                    // default profile is sent.
                    setLoading(false);
                    createProfile();
                }, ThrowableLogger.INSTANCE));
    }

    /**
     * Fetches a banner key, saves it and calls loadBanner again, which with a stored non-empty key
     * requests the banner instead of coming back here; errors are only logged, so no banner is
     * shown.
     */
    private void loadBannerToken() {
        getDisposables().add(dataManager.loadBannerToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bannerToken -> {
                    dataManager.saveBannerToken(bannerToken.getKey());
                    loadBanner();
                }, BannerTokenErrorLogger.INSTANCE));
    }

    /**
     * Sends a profile edit with empty name, phone, email and avatar, the flag true, and a city
     * value; on success the view is finished and then reloaded.
     */
    private void createProfile() {
        String cityId = dataManager.getProfileCityId();
        // A city id of "0" or an empty id is treated as no city, so the selected city name held by
        // the repository is sent in its place.
        if (cityId.equals("0") || cityId.length() == 0) {
            cityId = dataManager.getSelectedCityName();
        }
        getDisposables().add(dataManager.editProfile("", "", cityId, "", true, "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(profileVal -> {
                            getView().finishScreen();
                            getView().reloadScreen();
                        },
                        error -> {
                            // Logs the error and hides content first; any error that is not an
                            // ApiException shows the generic unexpected-error text.
                            timber.log.Timber.e(error);
                            StatefulView view = getView();
                            if (view != null) view.hideContent();
                            if (!(error instanceof ApiException)) {
                                StatefulView view1 = getView();
                                if (view1 != null) {
                                    view1.showMessage(resourceManager.getUnexpectedError());
                                }
                                return;
                            }
                            // Maps the ApiException kind to a case number: 1 shows the message
                            // parsed from the error body, 2 the no-internet text, 3 the
                            // unexpected-error text, and any other value shows nothing.
                            int i2 = RemoteErrorSwitchMap.$EnumSwitchMapping$0[((ApiException) error).getKind().ordinal()];
                            if (i2 == 1) {
                                BaseResponse response = ((ApiException) error).parseErrorBody();
                                // A missing body or a null message leaves the view without any
                                // message in case 1.
                                String message = response != null ? response.getMessage() : null;
                                if (message != null) {
                                    StatefulView view2 = getView();
                                    if (view2 != null) {
                                        view2.showMessage(message);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            } else if (i2 != 2) {
                                if (i2 != 3) {
                                    return;
                                }
                                StatefulView view3 = getView();
                                if (view3 != null) {
                                    view3.showMessage(this.resourceManager.getUnexpectedError());
                                    return;
                                }
                                return;
                            } else {
                                StatefulView view4 = getView();
                                if (view4 != null) {
                                    view4.showMessage(this.resourceManager.getNoInternetError());
                                    return;
                                }
                                return;
                            }
                        }
                ));
    }

    /**
     * Picks one view action from repository state: an order id equal to "single_restaurant" shows
     * an error carrying the phone, otherwise a confirmed phone shows a snackbar and an unconfirmed
     * one shows retry.
     */
    public final void navigateBack() {
        if (dataManager.getCurrentOrderId().equals("single_restaurant")) {
            getView().showError(dataManager.getPhone());
        } else if (dataManager.isPhoneConfirmed()) {
            ProfileView view1 = getView();
            if (view1 != null) view1.showSnackbar();
        } else {
            ProfileView view2 = getView();
            if (view2 != null) view2.showRetry();
        }
    }

    /**
     * Asks the view for a dialog about the chosen card; card must not be null.
     */
    public final void onCardSelected(BindCard card) {
        Intrinsics.checkNotNullParameter(card, "card");
        ProfileView view = getView();
        if (view != null) view.showCardDialog(card);
    }

    /**
     * Checks the email as typed: empty input only calls hideContent2 and keeps the old email, a
     * valid address also writes it into profile, and an invalid one calls showNoCards and leaves
     * profile unchanged.
     */
    public final void onEmailChanged(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        if (email.length() == 0) {
            getView().hideContent2();
        } else if (FoodleExtensionsKt.isValidEmail(email)) {
            getView().hideContent2();
            Profile profile1 = profile;
            // Requires a loaded profile; the check throws when it is null.
            Intrinsics.checkNotNull(profile1);
            profile1.setEmail(email);
        } else {
            getView().showNoCards();
        }
    }

    public final void openAddDialog() {
        getView().showEmptyState();
    }

    /**
     * Writes every name edit straight into profile, empty text included; nothing reaches the
     * server until saveProfile.
     */
    public final void onNameChanged(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Profile profile1 = profile;
        Intrinsics.checkNotNull(profile1);
        profile1.setName(name);
    }

    public final void onCloseClicked() {
        ProfileView view = getView();
        if (view != null) view.hideRemoveDialog();
    }

    /**
     * Passes the cart item count and the profile's tips maximum to showProgressAt; with a view
     * attached, profile must be loaded.
     */
    public final void showTips() {
        ProfileView view1 = getView();
        if (view1 != null) {
            int cartItemsCount = dataManager.getCartItemsCount();
            Profile profile1 = profile;
            Intrinsics.checkNotNull(profile1);
            view1.showProgressAt(cartItemsCount, profile1.getTipsMax());
        }
    }

    /**
     * Shows the promo code text; profile and its promo code must both be non-null, or the checks
     * throw.
     */
    public final void showPromoCode() {
        ProfileView profileView = getView();
        Profile profile1 = profile;
        Intrinsics.checkNotNull(profile1);
        PromoCode promoCode = profile1.getPromoCode();
        Intrinsics.checkNotNull(promoCode);
        profileView.showInfo(promoCode.getCode());
    }

    /**
     * Shows the held profile when a view is attached; profile must be loaded by then.
     */
    public final void showProfile() {
        ProfileView view1 = getView();
        if (view1 != null) {
            Profile profile1 = profile;
            Intrinsics.checkNotNull(profile1);
            view1.showUser(profile1);
        }
    }

    /**
     * Returns the repository's first-run flag as stored.
     */
    public final boolean isSignedIn() {
        return dataManager.isFirstRun();
    }

    /**
     * Starts the repository's city-change observation, installs a listener that sends each text it
     * receives to reportServerError, and reports a user-group text already held.
     */
    public final void observeErrors() {
        dataManager.observeCityChanges();

        // Reports every error text the repository passes on
        final class CityListener extends Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
            /**
             * super(1) gives the lambda an arity of one, matching Function1.
             */
            CityListener() {
                super(1);
            }

            @Override
            public Unit invoke(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // reportServerError also clears the repository's stored server error after
                // starting the event request.
                reportServerError(it);
                return Unit.INSTANCE;
            }
        }
        dataManager.setCityListener(new CityListener());
        String userGroup = dataManager.getUserGroup();
        // A non-empty user group is reported right away; an empty one means there is nothing to
        // send. The value is read a second time for the report.
        if (userGroup.length() > 0) {
            reportServerError(dataManager.getUserGroup());
        }
    }

    /**
     * Removes the card's binding, then reloads profile and cards so the list reflects the removal;
     * on failure it hides loading and hands the error to the error handler. On success loading is
     * hidden later by loadProfileAndCards.
     */
    public final void unbindCard(BindCard card) {
        Intrinsics.checkNotNullParameter(card, "card");
        StatefulView view1 = getView();
        if (view1 != null) view1.hideEmpty();
        getDisposables().add(acquiringRepository.removeBinding(card.getBindingId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse>() {
                    @Override
                    public final void accept(BaseResponse response) {
                        loadProfileAndCards();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        StatefulView view = getView();
                        if (view != null) view.hideLoading();
                        errorHandler.handleError(getView(), error);
                    }
                }));
    }

    /**
     * Passes cardIndex to updateTipsForCart, hides loading when the cart arrives, then shows the
     * repository's current cart item count; errors go to the error handler.
     */
    public final void removeCard(int cardIndex) {
        StatefulView view1 = getView();
        if (view1 != null) view1.hideEmpty();
        // toObservable lets doOnNext hide loading ahead of the subscriber, which reads the count
        // from the repository rather than from the emitted cart.
        getDisposables().add(dataManager.updateTipsForCart(cardIndex).toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.functions.Consumer<Cart>() {
                    @Override
                    public final void accept(Cart cart) {
                        StatefulView view1 = getView();
                        if (view1 != null) view1.hideLoading();
                    }
                }).subscribe(new io.reactivex.functions.Consumer<Cart>() {
                    @Override
                    public final void accept(Cart cart) {
                        ProfileView view1 = getView();
                        if (view1 != null)
                            view1.showCardCount(dataManager.getCartItemsCount());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        errorHandler.handleError(getView(), error);
                    }
                }));
    }

    /**
     * Tracks the save, logs the profile-save analytics event with its outcome ignored, then sends
     * the held profile's name, phone, email and avatar with the stored city id and cart-confirmed
     * flag. The edit request does not wait for the event.
     */
    public final void saveProfile() {
        appsFlyer.trackProfileSaved();
        getDisposables().add(dataManager
                .logEvent(new AnalyticsEvent(dataManager.getProfileSaveEvent(), null, null, null,
                        null, null, null, null, null, 510, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(EventSentConsumer.INSTANCE, SilentThrowableConsumer.INSTANCE));
        // profile must be loaded here; a null profile throws before the edit request is built,
        // though the analytics event is already on its way.
        Profile profile1 = profile;
        Intrinsics.checkNotNull(profile1);
        String name = profile1.getName();
        Profile profile2 = profile;
        Intrinsics.checkNotNull(profile2);
        String phone = profile2.getPhone();
        String profileCityId = dataManager.getProfileCityId();
        Profile profile3 = profile;
        Intrinsics.checkNotNull(profile3);
        String email = profile3.getEmail();
        Profile profile4 = profile;
        Intrinsics.checkNotNull(profile4);
        String avatar = profile4.getAvatar();
        getDisposables().add(dataManager.editProfile(name, phone, profileCityId, email,
                dataManager.isCartConfirmed(), avatar)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent(new io.reactivex.functions.BiConsumer<Profile, Throwable>() {
                    @Override
                    public final void accept(Profile profileVal, Throwable error) {
                        getView().hideLoading();
                    }
                })
                .subscribe(ProfileNoOpConsumer.INSTANCE,
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                timber.log.Timber.e(error);
                                // Same kind mapping as createProfile, except that case 1 passes
                                // the parsed message to showMessage even when the body or message
                                // is null.
                                if (!(error instanceof ApiException)) {
                                    getView().showMessage(resourceManager.getUnexpectedError());
                                } else {
                                    int i = RemoteErrorSwitchMap.$EnumSwitchMapping$0[((ApiException) error).getKind().ordinal()];
                                    if (i == 1) {
                                        StatefulView view = getView();
                                        BaseResponse response = ((ApiException) error).parseErrorBody();
                                        view.showMessage(response != null ? response.getMessage() : null);
                                    } else if (i == 2) {
                                        getView().showMessage(resourceManager.getNoInternetError());
                                    } else if (i == 3) {
                                        getView().showMessage(resourceManager.getUnexpectedError());
                                    }
                                }
                            }
                        }));
    }

    /**
     * Stores the flag as the repository's phone-confirmed value; fetchToken calls it with false.
     */
    public final void setLoading(boolean loading) {
        dataManager.setPhoneConfirmed(loading);
    }

    /**
     * Replaces the held profile; later edits mutate this same object.
     */
    public final void setProfile(Profile profile2) {
        profile = profile2;
    }

    /**
     * Rejects files over the limit before any request: the byte length is divided by 1024 twice,
     * so 5,242,880 bytes gives exactly 5.0 and is uploaded, while 5,242,881 gives slightly more
     * and shows the too-large message.
     */
    public final void uploadAvatar(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        if (((double) ((float) file.length()) / unitSize / unitSize) > ((double) maxFileSizeMb)) {
            getView().showMessage(this.resourceManager.getProfileImageTooLargeError());
        } else {
            getView().hideEmpty();
            getDisposables().add(dataManager.uploadImage(file)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnEvent(new io.reactivex.functions.BiConsumer<BaseResponse<UploadImage>, Throwable>() {
                        @Override
                        public final void accept(BaseResponse<UploadImage> response, Throwable error) {
                            // Hides loading on both outcomes, before the success or error
                            // callback.
                            getView().hideLoading();
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<BaseResponse<UploadImage>>() {
                        @Override
                        public final void accept(BaseResponse<UploadImage> response) {
                            // The uploaded image's id becomes the profile avatar, so a later
                            // saveProfile sends it; the image URL goes to showTitle and, when
                            // non-empty, is stored with setAddressHouse.
                            Profile profile = getProfile();
                            Intrinsics.checkNotNull(profile);
                            profile.setAvatar(response.getData().getId());
                            getView().showTitle(response.getData().getImageUrl());
                            if (response.getData().getImageUrl().length() > 0) {
                                dataManager.setAddressHouse(response.getData().getImageUrl());
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            errorHandler.handleError(getView(), error);
                        }
                    }));
        }
    }

    /**
     * Clears the value stored by setAddressHouse first, then deletes the avatar on the server and
     * shows the avatar of the profile it returns; the held profile field is not updated here.
     */
    public final void clearAvatar() {
        dataManager.setAddressHouse("");
        getView().hideEmpty();
        getDisposables().add(dataManager.deleteAvatar()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Profile>() {
                    @Override
                    final public void accept(Profile profile) {
                        getView().hideLoading();
                        getView().showTitle(profile.getAvatar());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    final public void accept(Throwable error) {
                        errorHandler.handleError(getView(), error);
                    }
                }));
    }

    /**
     * Requests the banner only when a banner token is stored; with an empty token it goes to
     * loadBannerToken, which saves a key and calls back here. A banner with a null id is not
     * shown, and errors are only logged.
     */
    public final void loadBanner() {
        String bannerToken = dataManager.getBannerToken();
        // z ends up true exactly when the stored banner token is non-empty.
        boolean z = true;
        if (bannerToken.length() <= 0) {
            z = false;
        }
        if (z) {
            getDisposables().add(dataManager.loadBanner()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Banner>() {
                        @Override
                        public final void accept(Banner banner) {
                            if (banner.getId() != null) {
                                getView().showCard(banner);
                            }
                        }
                    }, BannerErrorLogger.INSTANCE));
        } else {
            loadBannerToken();
        }
    }

    /**
     * Finds the city whose id equals the profile city id and stores its delivery value with
     * setRegistered; the loop stops at the first match, and no match leaves the stored value
     * alone. loadProfileAndCards calls it on each successful load.
     */
    public final void loadCities() {
        io.reactivex.disposables.Disposable disposable = dataManager.getCities().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<City>>() {
                    @Override
                    public final void accept(List<City> cities) {
                        for (City city : cities) {
                            if (Intrinsics.areEqual(city.getId(), dataManager.getProfileCityId())) {
                                dataManager.setRegistered(city.getDelivery());
                                return;
                            }
                        }
                    }
                },
                        new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable error) {
                                errorHandler.handleError(getView(), error);
                            }
                        });
        Intrinsics.checkNotNullExpressionValue(disposable, "dataManager.getCities()\n\u2026      }\n                )");
        FoodleExtensionsKt.addTo(disposable, getDisposables());
    }

    public final boolean isEditing() {
        return editing;
    }

    /**
     * Returns null until a profile has been loaded or set.
     */
    public final Profile getProfile() {
        return profile;
    }

    /**
     * Returns the repository's stored user address value.
     */
    public final String getLanguage() {
        return dataManager.getUserAddress();
    }

    /**
     * Returns the localized promo-code share message text.
     */
    public final String getAppVersion() {
        return resourceManager.getPromocodeShareMessage();
    }

    /**
     * Fetches the profile and passes it to showProfileDetails without storing it in the profile
     * field; failures are dropped with no message.
     */
    public final void loadSelfProfile() {
        io.reactivex.disposables.Disposable disposable = dataManager.getSelfProfile().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Profile>() {
            @Override
            public final void accept(Profile profile) {
                ProfileView view = getView();
                Intrinsics.checkNotNullExpressionValue(profile, "it");
                view.showProfileDetails(profile);
            }
        }, SilentSelfProfileErrorConsumer.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "dataManager.getSelfProfi\u2026hown()\n                })");
        FoodleExtensionsKt.addTo(disposable, getDisposables());
    }

    /**
     * true calls showEmptyProfile and false calls openCardList; neither runs when no view is
     * attached.
     */
    public final void setLoadingVisible(boolean loading) {
        if (loading) {
            ProfileView view1 = getView();
            if (view1 != null) view1.showEmptyProfile();
        } else {
            ProfileView view2 = getView();
            if (view2 != null) view2.openCardList();
        }
    }

    /**
     * Main load: tracks the screen opening, fetches the profile, then fetches the card bindings,
     * and ProfileCardsZipper pairs the two into one result. Loading is hidden when that result
     * arrives, before the subscriber stores the profile and fills the view.
     */
    public final void loadProfileAndCards() {
        appsFlyer.trackProfileOpened();
        StatefulView view1 = getView();
        if (view1 != null) view1.hideEmpty();
        getDisposables().add(dataManager.getSelfProfile().toObservable()
                .flatMap(new io.reactivex.functions.Function<Profile, io.reactivex.ObservableSource<BaseResponse<BindingResponse>>>() {
                    @Override
                    public final io.reactivex.ObservableSource<BaseResponse<BindingResponse>> apply(Profile it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        return acquiringRepository.getBindings().toObservable();
                    }
                }, ProfileCardsZipper.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new io.reactivex.functions.Consumer<kotlin.Pair<Profile, ? extends List<BindCard>>>() {
                    @Override
                    public final void accept(kotlin.Pair<Profile, ? extends List<BindCard>> result) {
                        StatefulView view = getView();
                        if (view != null) view.hideLoading();
                    }
                }).subscribe(new io.reactivex.functions.Consumer<kotlin.Pair<Profile, ? extends List<BindCard>>>() {
                    @Override
                    public final void accept(kotlin.Pair<Profile, ? extends List<BindCard>> result) {
                        // Starts loadCities, then stores the profile; an empty avatar is replaced
                        // by the repository's avatar URL before showProfile, so both the view and
                        // a later saveProfile see that fallback.
                        Profile profile = result.getFirst();
                        List<BindCard> list = result.getSecond();
                        loadCities();
                        setProfile(profile);
                        Profile profile2 = getProfile();
                        Intrinsics.checkNotNull(profile2);
                        if (profile2.getAvatar().length() == 0) {
                            Profile profile3 = getProfile();
                            Intrinsics.checkNotNull(profile3);
                            profile3.setAvatar(dataManager.getAvatarUrl());
                        }
                        ProfileView view = getView();
                        if (view != null) {
                            Intrinsics.checkNotNullExpressionValue(profile, "profile");
                            view.showProfile(profile);
                        }
                        // An empty binding list calls showLoading instead of showCards; a
                        // non-empty list is shown as the cards.
                        if (list.isEmpty()) {
                            ProfileView view3 = getView();
                            if (view3 != null) {
                                view3.showLoading();
                            }
                        } else {
                            ProfileView view4 = getView();
                            if (view4 != null) {
                                view4.showCards(list);
                            }
                        }
                        profile.getGroup();
                        ProfileView view5 = getView();
                        if (view5 != null) {
                            view5.showCardCount(dataManager.getCartItemsCount());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // Errors go to the shared error handler and are also written to the
                        // Android verbose log with their message, or "null" when there is none.
                        errorHandler.handleError(getView(), error);
                        Log.v("error ", String.valueOf(error.getMessage()));
                    }
                }));
    }

    /**
     * Logs a "server_error_event" analytics event carrying errorText with its outcome ignored, and
     * clears the repository's stored server error at once, without waiting for the request.
     */
    public final void reportServerError(String errorText) {
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        getDisposables().add(dataManager.logEvent(new AnalyticsEvent("server_error_event",
                null, null, null, null, null, errorText, null, null, 446, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ErrorEventSentConsumer.INSTANCE,
                        ErrorEventFailureConsumer.INSTANCE));
        dataManager.setServerError("");
    }

    public final void sendProfileEvent() {
        // Logs an analytics event whose first field is the repository's request token value and
        // whose second is "profile"; success and failure are both ignored.
        getDisposables().add(dataManager.logEvent(new AnalyticsEvent(dataManager.getRequestToken(), "profile", null, null, null, null, null, null, null, 508, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ProfileEventSentConsumer.INSTANCE,
                        ProfileEventFailureConsumer.INSTANCE));
    }

    /**
     * Tracks a logout event, sets editing to true, and starts the token, push-token and
     * default-profile chain in fetchToken.
     */
    public final void startEditing() {
        appsFlyer.trackLogout();
        editing = true;
        fetchToken();
    }
}
