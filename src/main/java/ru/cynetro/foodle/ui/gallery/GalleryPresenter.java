/*
 * Runs the gallery screen's cart and sharing actions. Each method starts an RxJava chain on the io
 * scheduler, delivers results on the Android main thread and adds the subscription to
 * getDisposables(). addToCart posts a product, and when the result has quantity 1 it reports the
 * product to four analytics trackers. An HTTP conflict error instead stores the ids through
 * setSelection and asks the view to confirm clearing the cart. loadProduct then clears the cart
 * and re-adds that stored selection, so it relies on setSelection having run first. Analytics
 * events are logged beside each action with handlers that discard the outcome.
 */
package ru.cynetro.foodle.ui.gallery;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import retrofit2.Response;

import org.json.JSONException;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.GeneratedShareLink;
import ru.cynetro.foodle.model.RestaurantInCart;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class GalleryPresenter extends BasePresenter<GalleryView> {
    /**
     * Target of every cart, share and analytics-log call; it also tells addToCart whether the user
     * is authorized.
     */
    private final AppRepository dataManager;
    private final FacebookAnalytics facebook;
    private final FirebaseAnalyticsTracker firebase;
    private final AppsFlyerAnalytics appsFlyer;
    private final MixpanelTracker mixpanel;
    /**
     * Supplies the clear-cart confirmation text shown when a conflict occurs.
     */
    private final LocalizedStrings resourceManager;
    /**
     * Written only by setSelection and read by loadProduct; both ids start at 0 until a conflict
     * or a caller sets them.
     */
    private int selectedGroupId;
    private int selectedId;

    /**
     * Each dependency is checked with checkNotNullParameter, so a null argument fails here rather
     * than at its first use.
     */
    public GalleryPresenter(AppRepository appRepository, LocalizedStrings localizedStrings, AppsFlyerAnalytics appsFlyerAnalytics, MixpanelTracker mixpanelTracker, FirebaseAnalyticsTracker firebaseAnalyticsTracker, FacebookAnalytics facebookAnalytics) {
        Intrinsics.checkNotNullParameter(appRepository, "dataManager");
        Intrinsics.checkNotNullParameter(localizedStrings, "resourceManager");
        Intrinsics.checkNotNullParameter(appsFlyerAnalytics, "appsFlyer");
        Intrinsics.checkNotNullParameter(mixpanelTracker, "mixpanel");
        Intrinsics.checkNotNullParameter(firebaseAnalyticsTracker, "firebase");
        Intrinsics.checkNotNullParameter(facebookAnalytics, "facebook");
        this.dataManager = appRepository;
        this.resourceManager = localizedStrings;
        this.appsFlyer = appsFlyerAnalytics;
        this.mixpanel = mixpanelTracker;
        this.firebase = firebaseAnalyticsTracker;
        this.facebook = facebookAnalytics;
        this.conflictCode = 409;
    }

    public final int getSelectedId() {
        return this.selectedId;
    }

    public final int getSelectedGroupId() {
        return this.selectedGroupId;
    }

    // HTTP status returned when the cart holds products of another restaurant
    private final int conflictCode;

    /**
     * product only tags the empty-cart analytics. The product re-added after clearing comes from
     * the stored selection, not from this argument.
     */
    public final void loadProduct(int product, boolean clear) {
        this.appsFlyer.trackEmptyCart(String.valueOf(product));
        io.reactivex.disposables.CompositeDisposable dM = getDisposables();
        AppRepository repository = this.dataManager;
        // This log is subscribed apart from clearCart, so neither waits for the other and any
        // failure of the log is discarded.
        dM.add(repository.logEvent(new AnalyticsEvent(repository.getEmptyCartEvent(), null, String.valueOf(product), null, null, null, null, null, null, 506, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(NoOpVoidConsumer.INSTANCE, NoOpErrorConsumer.INSTANCE));
        // clear reaches the repository as 1 or 0. A clearCart error only goes to LogErrorConsumer,
        // so addToCart never runs and the loading state is not touched.
        getDisposables().add(this.dataManager.clearCart(clear ? 1 : 0).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Cart>() {
            @Override
            public final void accept(Cart cart) {
                // Re-adds quantity 1 of the stored ids and reuses clear as the replace flag;
                // without an earlier setSelection both ids are 0.
                addToCart(getSelectedId(), GalleryPresenter.this.getSelectedGroupId(), 1, clear);
            }
        }, LogErrorConsumer.INSTANCE));
    }

    /**
     * Loading is switched on before the request and switched off in both the success path and the
     * error path.
     */
    public final void addToCart(int productId, int productGroupId, int quantity, boolean replace) {
        getView().setLoading(true);
        // An empty string and replace as 1 or 0 go to the repository; results arrive on the main
        // thread, so the view calls below run there.
        getDisposables().add(this.dataManager.addProductToCart(productId, productGroupId, quantity, "", replace ? 1 : 0).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Cart>() {
            @Override
            public final void accept(Cart cart) throws JSONException {
                getView().setLoading(false);
                // For an unauthorized user the cart key is removed from preferences; checkNotNull
                // throws if the cart has no key, which stops the rest of this handler.
                if (!dataManager.isAuthorized()) {
                    AppRepository repository = dataManager;
                    String key = cart.getKey();
                    Intrinsics.checkNotNull(key);
                    repository.removePrefKey(key);
                }
                // Logs the add event with the product id and group id as strings; both outcomes go
                // to the cart-add consumers, which discard them.
                getDisposables().add(dataManager.logEvent(new AnalyticsEvent(dataManager.getAddToCartEvent(), null, null, String.valueOf(productId), null, null, null, String.valueOf(productGroupId), null, 374, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(CartAddSuccessConsumer.INSTANCE, CartAddErrorConsumer.INSTANCE));
                // find the product that was just added
                Iterator<CartProduct> iterator = cart.getProducts().iterator();
                Object found;
                // Linear scan: found ends as the first product whose id equals productId, or null
                // once the list is exhausted, for example when the list is empty.
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (((CartProduct) found).getId() != productId);
                CartProduct cartProduct = (CartProduct) found;
                // The trackers fire only when the matching line has quantity exactly 1; no match,
                // or a quantity of 2 or more, sends nothing.
                if (cartProduct != null && cartProduct.getQuantity() == 1) {
                    MixpanelTracker mixpanelTracker = mixpanel;
                    String name;
                    RestaurantInCart restaurant = cart.getRestaurant();
                    // A missing restaurant or a missing restaurant name becomes an empty string
                    // for mixpanel.
                    if (restaurant == null || (name = restaurant.getName()) == null) {
                        name = "";
                    }
                    // joinToString joins category names with "/" and uses no prefix, suffix or
                    // limit. Categories Pizza and Hot give "Pizza/Hot", and an empty list gives an
                    // empty string.
                    mixpanelTracker.logAddToCart(name, CollectionsKt.joinToString(cartProduct.getCategories(), "/", "", "", -1, "...", CartCategoryNameMapper.INSTANCE), cartProduct.getName(), cartProduct.getPrice());
                    firebase.logAddToCart(productId, cartProduct.getPrice(), cartProduct.getName(), productGroupId, CollectionsKt.joinToString(cartProduct.getCategories(), "/", "", "", -1, "...", ProductCategoryNameMapper.INSTANCE), cartProduct.getRestaurantId());
                    // The price is split into currency and value for logProductEvent.
                    facebook.logProductEvent(cartProduct.getName(), productId, CollectionsKt.joinToString(cartProduct.getCategories(), "/", "", "", -1, "...", AnalyticsCategoryNameMapper.INSTANCE), cartProduct.getPrice().getCurrency(), cartProduct.getPrice().getValue());
                    // appsFlyer gets the category list itself rather than the joined string.
                    appsFlyer.trackAddToCart(cartProduct.getPrice(), cartProduct.getName(), cartProduct.getCategories(), productGroupId);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                timber.log.Timber.e(error);
                // Only an HTTP-kind ApiException whose response code() equals conflictCode is
                // handled. It stores the ids for loadProduct and shows the clear-cart
                // confirmation; every other error only ends loading.
                if (error instanceof ApiException) {
                    ApiException exception = (ApiException) error;
                    switch (exception.getKind()) {
                        case HTTP: {
                            Response response = exception.getResponse();
                            if (response != null && response.code() == conflictCode) {
                                setSelection(productId, productGroupId);
                                GalleryView view = getView();
                                if (view != null) {
                                    view.showError(resourceManager.getCartClearConfirm());
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Loading ends for every error, the conflict case included, after any confirmation
                // has been shown.
                getView().setLoading(false);
            }
        }));
    }

    /**
     * productId tags the remove analytics and goes to deleteProductFromCart together with
     * productGroupId and replace as 1 or 0.
     */
    public final void refreshProducts(int productId, int productGroupId, boolean replace) {
        getView().setLoading(true);
        this.appsFlyer.trackRemoveFromCart(String.valueOf(productId));
        io.reactivex.disposables.CompositeDisposable dM = getDisposables();
        AppRepository repository = this.dataManager;
        // This log runs apart from the delete, and both its success and its failure are discarded.
        dM.add(repository.logEvent(new AnalyticsEvent(repository.getRemoveFromCartEvent(), null, null, String.valueOf(productId), null, null, null, null, null, 502, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RefreshSuccessConsumer.INSTANCE, RefreshErrorConsumer.INSTANCE));
        getDisposables().add(this.dataManager.deleteProductFromCart(productId, productGroupId, replace ? 1 : 0).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Cart>() {
            @Override
            public final void accept(Cart cart) {
                getView().setLoading(false);
                cart.getProducts().isEmpty();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // A failed delete is logged and ends loading; the view gets no message.
                timber.log.Timber.e(error);
                getView().setLoading(false);
            }
        }));
    }

    /**
     * The only writer of the selection that loadProduct replays; the conflict handler in addToCart
     * calls it.
     */
    public final void setSelection(int productId, int productGroupId) {
        this.selectedId = productId;
        this.selectedGroupId = productGroupId;
    }

    /**
     * Both arguments go unchanged to shareContent; a failure goes to ShareErrorConsumer.
     */
    public final void shareProduct(String target, String id) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(id, "id");
        getDisposables().add(this.dataManager.shareContent(target, id).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<GeneratedShareLink>() {
            @Override
            public final void accept(GeneratedShareLink generatedShareLink) {
                // The short link is shown as it is, and the message text passes through
                // formatMessage first.
                getView().showShareLink(generatedShareLink.getShortlink(), FoodleExtensionsKt.formatMessage(generatedShareLink.getMessage()));
            }
        }, ShareErrorConsumer.INSTANCE));
    }
}
