/*
 * Drives the cart screen: it fetches and watches the cart through AppRepository, pushes products,
 * totals, minimum-order state, banners and errors to CartView, and reports cart actions to
 * Firebase, AppsFlyer, Mixpanel, Facebook and the repository's own event endpoint. Every request
 * runs on the io scheduler, answers on the main thread and is added to the base presenter's
 * disposables. Three fields carry state between calls: cartResponse, the last cart received, whose
 * delivery address addToCart and updateProductQuantity read; restaurant, which submitOrder and
 * showCategoryProducts read; and cartCost, which only checkMinOrder sets and submitOrder reports.
 * So a cart must have arrived before addToCart or updateProductQuantity, and loadCart,
 * checkMinOrder or clearCart must have set restaurant before submitOrder. Failures go to small
 * consumer classes that log the error, ignore it, or offer a retry that calls addToCart again.
 */
package ru.cynetro.foodle.ui.cart;

import android.text.TextUtils;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.model.BannerToken;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.GeneratedShareLink;
import ru.cynetro.foodle.model.Invitation;
import ru.cynetro.foodle.model.PriceInfo;
import ru.cynetro.foodle.model.ProductCategory;
import ru.cynetro.foodle.model.RestaurantInCart;
import ru.cynetro.foodle.model.RestaurantInfo;
import ru.cynetro.foodle.model.UserAddress;
import ru.cynetro.foodle.ui.common.StatefulView;
import ru.cynetro.foodle.util.FoodleExtensionsKt;

public final class CartPresenter extends BasePresenter<CartView> {

    /**
     * Repository behind every request, stored flag and event send in this class; it also holds the
     * stored invitation id, banner token, order type and last error text.
     */
    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;
    private final FirebaseAnalyticsTracker firebase;
    private final AppsFlyerAnalytics appsFlyer;
    private final MixpanelTracker mixpanel;
    /**
     * Last cart received; setCartResponse is its only writer. It is null until the first cart
     * arrives, and addToCart and updateProductQuantity read its delivery address unguarded, so
     * they need a cart loaded first.
     */
    private Cart cartResponse;
    /**
     * Set by loadCart and checkMinOrder, and overwritten with null when the cart has no restaurant.
     * submitOrder and showCategoryProducts read its id.
     */
    private RestaurantInCart restaurant;
    private final FacebookAnalytics facebook;
    /**
     * Cart total, written only by checkMinOrder's cart stream and read by submitOrder for the
     * checkout events; loadOrderSummary does not update it.
     */
    private PriceInfo cartCost;

    public CartPresenter(
            AppRepository dataManager,
            LocalizedStrings resourceManager,
            FirebaseAnalyticsTracker firebase,
            AppsFlyerAnalytics appsFlyer,
            MixpanelTracker mixpanel,
            FacebookAnalytics facebook
    ) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.firebase = firebase;
        this.appsFlyer = appsFlyer;
        this.mixpanel = mixpanel;
        this.facebook = facebook;
    }

    @Override
    public void detachView() {
        // Flushes Mixpanel's queued events before the base class detaches the view.
        mixpanel.flush();
        super.detachView();
    }

    /**
     * Shows the hint at most once per stored flag. The flag is set even when no view is attached,
     * so in that case the hint is never shown.
     */
    public final void showFirstTimeHint() {
        if (!dataManager.isHintShown()) {
            CartView cartView = this.getView();
            if (cartView != null) {
                cartView.showHint();
            }
            dataManager.setHintShown(true);
        }
    }

    /**
     * Loads the cart first, so its restaurant is known when the view is tracked; a cart without a
     * restaurant sends nothing. A failed event send is dropped.
     */
    public final void trackRestaurantView() {
        getDisposables().add(dataManager.getCart()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                     new io.reactivex.functions.Consumer<Cart>() {
                         @Override
                         public final void accept(Cart cart) {
                             // Stored before the restaurant check, so a cart without a restaurant
                             // still replaces cartResponse.
                             setCartResponse(cart);
                             if (cart.getRestaurant() == null) return;
                             // Reads the id through cartResponse, which at this point holds the
                             // same cart just received.
                             appsFlyer.trackEmptyCart(String.valueOf(cartResponse.getRestaurant().getId()));
                             // The nested send is added to the same disposables, so disposing them
                             // also cancels it.
                             getDisposables().add(
                                     dataManager.sendEvent(
                                             new AnalyticsEvent(
                                                     dataManager.getRestaurantEventName(),
                                                     null,
                                                     String.valueOf(cartResponse.getRestaurant().getId()),
                                                     null,
                                                     null,
                                                     null,
                                                     null,
                                                     null,
                                                     null,
                                                     506,
                                                     null))
                                             .toObservable()
                                             .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                             .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                             .subscribe(OrderSuccessConsumer.instance, ThrowableIgnoreConsumer.instance)
                             );
                         }
                     }, ErrorLogConsumer.instance)
        );
    }

    /**
     * Fills a default for addToCart: bit 8 of mask swaps invitationOrderId for an empty string,
     * and the other bits and obj are ignored. The retry actions of RetryAddProductConsumer pass
     * mask 8 and a null id, so addToCart receives "".
     */
    public static void addToCartDefault(CartPresenter cartPresenter, final int productId, final int count, final int variantId, String invitationOrderId, int mask, Object obj) {
        if ((mask & 8) != 0) {
            invitationOrderId = "";
        }
        cartPresenter.addToCart(productId, count, variantId, invitationOrderId);
    }

    /**
     * Adds count units of a product and variant on the server, then redraws the summary and, for a
     * product's first unit, reports the add to all four trackers. The last argument to the
     * repository is 1 when the stored cart's delivery address has an address and 0 otherwise. A
     * failure goes to RetryAddToCartConsumer, whose retry repeats this call with the same four
     * arguments.
     */
    public final void addToCart(final int productId, final int count, final int variantId, final String invitationOrderId) {
        // Needs cartResponse set; with no cart loaded yet this throws before any request is made.
        UserAddress userAddress = cartResponse.getDeliveryAddress();
        getDisposables().add(
                dataManager.addToCart(productId, count, variantId, invitationOrderId, userAddress.getAddress() != null ? 1 : 0)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<Cart>() {

                            @Override
                            public final void accept(Cart cart) throws JSONException {
                                Object obj2;
                                List emptyList;
                                // Stored first, so later quantity changes read the server's latest
                                // cart.
                                setCartResponse(cart);
                                CartView cartView = getView();
                                if (cartView != null) {
                                    List recommended = cart.getRecommendedCategories();
                                    // Copies the recommended categories into a mutable list, or
                                    // passes a new empty list when the cart has none, so the view
                                    // never receives null.
                                    if (recommended == null || (emptyList = kotlin.collections.CollectionsKt.toMutableList(recommended)) == null) {
                                        emptyList = new ArrayList();
                                    }
                                    cartView.showCartSummary(kotlin.collections.CollectionsKt.toMutableList(cart.getProducts()), emptyList);
                                }
                                // For a guest, removes the stored preference named by the cart's
                                // key; requireNonNull throws when the cart carries no key.
                                if (!dataManager.isAuthorized()) {
                                    AppRepository repo = dataManager;
                                    String key = cart.getKey();
                                    Objects.requireNonNull(key);
                                    repo.removePrefKey(key);
                                }
                                // Finds the first cart line whose id equals productId; obj2 stays
                                // null when none matches.
                                List products = cart.getProducts();
                                Iterator it = products.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        obj2 = null;
                                        break;
                                    }
                                    obj2 = it.next();
                                    if (((CartProduct) obj2).getId() == productId) {
                                        break;
                                    }
                                }
                                CartProduct product = (CartProduct) obj2;
                                // Only a line whose quantity is now exactly 1 is reported.
                                // Example: adding one unit of a new product gives quantity 1 and
                                // logs; adding another makes it 2 and logs nothing. A product
                                // missing from the returned cart logs nothing.
                                if (product != null && product.getQuantity() == 1) {
                                        RestaurantInCart cartRestaurant = cart.getRestaurant();
                                        String restaurantName;
                                        // Falls back to an empty name when the cart has no
                                        // restaurant or the restaurant has no name.
                                        if (cartRestaurant == null || (restaurantName = cartRestaurant.getName()) == null) {
                                            restaurantName = "";
                                        }
                                        // Category names are joined with "/" and no limit (-1), so
                                        // categories Pizza and Hot give "Pizza/Hot".
                                        mixpanel.logAddToCart(
                                                restaurantName,
                                                kotlin.collections.CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductCategoryNameMapperA.instance),
                                                product.getName(),
                                                product.getPrice()
                                        );
                                        // Firebase also gets the product id, the requested count
                                        // and the product's restaurant id.
                                        firebase.logAddToCart(productId, product.getPrice(), product.getName(), count, kotlin.collections.CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductCategoryNameMapperB.instance), product.getRestaurantId());
                                        facebook.logProductEvent(product.getName(), productId, kotlin.collections.CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductCategoryNameMapperC.instance), product.getPrice().getCurrency(), product.getPrice().getValue());
                                        // AppsFlyer receives the category list itself, not the
                                        // joined path.
                                        appsFlyer.trackAddToCart(product.getPrice(), product.getName(), product.getCategories(), count);
                                }
                            }
                        }, new RetryAddToCartConsumer(this, productId, count, variantId, invitationOrderId))
        );
    }

    /**
     * Changes a product's quantity on the server and redraws the summary. Before the request it
     * reports a removal to AppsFlyer and sends a quantity event whose failure is ignored; both go
     * out whatever the update's outcome and whatever the new quantity. A failure goes to
     * RetryAddProductConsumer, whose retry calls addToCart through addToCartDefault.
     */
    public final void updateProductQuantity(final int productId, final int quantity) {
        appsFlyer.trackRemoveFromCart(String.valueOf(productId));
        getDisposables().add(dataManager.sendEvent(new AnalyticsEvent(dataManager.getQuantityEventName(), null, null, String.valueOf(productId),  null, null, null, null, null, 502, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(VoidSuccessConsumerD.instance, ThrowableIgnoreConsumerD.instance));

        // Same precondition as addToCart: the address flag comes from the stored cart, so one must
        // be loaded.
        Cart cart = this.cartResponse;
        UserAddress userAddress = cart.getDeliveryAddress();

        getDisposables().add(
                dataManager.updateQuantity(productId, quantity, userAddress.getAddress() != null ? 1 : 0)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.functions.Consumer<Cart>() {
                            @Override
                            public final void accept(Cart cart) {
                                // Only the summary is redrawn here; totals are drawn by
                                // checkMinOrder and loadOrderSummary.
                                setCartResponse(cart);
                                CartView cartView = getView();
                                if (cartView != null) {
                                    cartView.showCartSummary(kotlin.collections.CollectionsKt.toMutableList(cart.getProducts()), cart.getRecommendedCategories() != null ? kotlin.collections.CollectionsKt.toMutableList(cart.getRecommendedCategories()) : new ArrayList());
                                }
                            }
                        }, new RetryAddProductConsumer(this, productId))
        );
    }

    /**
     * Loads the cart once and chooses between the summary and the empty state. Success stores the
     * cart and its restaurant, hides loading, then decides twice: by products (summary or empty
     * state) and by restaurant (delivery info or empty state). A cart with no products and no
     * restaurant therefore calls notifyCartChanged and showEmptyState twice. Failure logs the
     * error, shows the empty state, hides the content and shows a message chosen by error kind.
     */
    public final void loadCart() {
        // Logged on every call, before the request, so a failed load is logged too.
        mixpanel.logGoToCart();
        CartView cartView = this.getView();
        if (cartView != null) {
            cartView.showLoading();
        }
        getDisposables().add(dataManager.getCart().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Cart>() {
            @Override
            public void accept(Cart cart) {
                setCartResponse(cart);
                StatefulView cartView = (StatefulView) getView();
                if (cartView != null) {
                    cartView.hideLoading();
                }
                List products = cart.getProducts();
                // Overwritten even with null, so a cart without a restaurant clears the one
                // submitOrder and showCategoryProducts read.
                restaurant = cart.getRestaurant();
                if (!products.isEmpty()) {
                    CartView cartView2 = getView();
                    if (cartView2 != null) {
                        List products2 = kotlin.collections.CollectionsKt.toMutableList(cart.getProducts());
                        List<ProductCategory> categories = cart.getRecommendedCategories();
                        // Recommended categories default to a new empty list.
                        cartView2.showCartSummary(products2, categories != null ? kotlin.collections.CollectionsKt.toMutableList(categories) : new ArrayList());
                    }
                } else {
                    CartView cartView3 = getView();
                    if (cartView3 != null) {
                        cartView3.notifyCartChanged();
                        cartView3.showEmptyState();
                    }
                }
                if (cart.getRestaurant() != null) {
                    CartView cartView4 = getView();
                    if (cartView4 != null) {
                        RestaurantInCart restaurant = cart.getRestaurant();
                        if (restaurant != null) {
                            cartView4.showDeliveryInfo(restaurant);
                        }
                    }
                } else {
                    CartView cartView5 = getView();
                    if (cartView5 != null) {
                        cartView5.notifyCartChanged();
                        cartView5.showEmptyState();
                    }
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {

            @Override
            public void accept(Throwable error) {
                timber.log.Timber.e(error);
                CartView cartView = getView();
                if (cartView != null) {
                    cartView.showEmptyState();
                }
                StatefulView cartView2 = (StatefulView) getView();
                if (cartView2 != null) {
                    cartView2.hideContent();
                }
                // Looks for the message of Kotlin's null-parameter check in error.toString(),
                // case-sensitive since ignoreCase is false; on a match the view is also told the
                // cart changed.
                String message = error.toString();
                if (kotlin.text.StringsKt.contains(message, "Parameter specified as non-null is null", false)) {
                    getView().notifyCartChanged();
                    getView().showEmptyState();
                }
                // HTTP shows the server's message, or null when the body cannot be parsed; NETWORK
                // and UNEXPECTED show the localized texts; any other kind shows nothing. An error
                // that is not an ApiException shows the unexpected-error text.
                if (error instanceof ApiException) {
                    StatefulView errorView;
                    ApiException apiException = (ApiException) error;
                    switch (apiException.getKind()) {
                        case HTTP:
                            errorView = (StatefulView) getView();
                            if (errorView != null) {
                                BaseResponse errorResponse = apiException.parseErrorBody();
                                errorView.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                            }
                            break;
                        case NETWORK:
                            errorView = (StatefulView) getView();
                            if (errorView != null) {
                                errorView.showMessage(resourceManager.getNoInternetError());
                            }
                            break;
                        case UNEXPECTED:
                            errorView = (StatefulView) getView();
                            if (errorView != null) {
                                errorView.showMessage(resourceManager.getUnexpectedError());
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    StatefulView cartView3 = (StatefulView) getView();
                    if (cartView3 != null) {
                        cartView3.showMessage(resourceManager.getUnexpectedError());
                    }
                }
            }
        }));
    }

    /**
     * Routes server error reports to the event endpoint. After the repository starts error
     * tracking, the handler given to setOnErrorListener passes each reported text to
     * logErrorEvent. A text stored earlier is then sent as well; logErrorEvent empties the store,
     * so a later call does not replay it.
     */
    public final void subscribeToErrors() {
            dataManager.initErrorTracking();
            // Wraps logErrorEvent as a one-argument Kotlin function; invoke forwards the text and
            // returns Unit.INSTANCE.
            final class CityChangeHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
                @Override
                public Unit invoke(String p1) {
                    onCityChange(p1);
                    return Unit.INSTANCE;
                }

                public final void onCityChange(final String it) {
                    logErrorEvent(it);
                }

                CityChangeHandler() {
                    // Arity 1 for the Lambda base class.
                    super(1);
                }
            }
            dataManager.setOnErrorListener(new CityChangeHandler());
            String lastErrorEvent = dataManager.getLastErrorEvent();
        boolean hasLastError = false;
        // An empty stored text means nothing is pending; getLastErrorEvent is read again when
        // sending.
        if (lastErrorEvent.length() > 0) {
            hasLastError = true;
        }
        if (hasLastError) {
                logErrorEvent(dataManager.getLastErrorEvent());
            }
    }

    /**
     * Runs subscribeToErrors again on each call, so a text stored since the last call is sent,
     * then tracks the cart opening in AppsFlyer.
     */
    public final void refreshCart() {
        subscribeToErrors();
        appsFlyer.trackOpenCart();
    }

    /**
     * Creates an invitation order for the stored invitation id and, on success, goes to checkout
     * with checkedInvite true, so the invitation is not checked again. Loading is hidden by
     * doOnEvent on both outcomes, before the subscriber runs. A failure is only logged through
     * LogErrorFunction.
     */
    public final void startInvitationOrder() {
        CartView cartView = getView();
        if (cartView != null) {
            cartView.showLoading();
        }
        io.reactivex.disposables.CompositeDisposable disposables = getDisposables();
        AppRepository repo = dataManager;
        Single<Invitation> invitationRequest = repo.createInvitationOrder(repo.getInvitationId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnEvent(new io.reactivex.functions.BiConsumer<Invitation, Throwable>() {
                    @Override
                    public final void accept(Invitation invitation, Throwable error) {
                        StatefulView cartView2 = (StatefulView) getView();
                        if (cartView2 != null) {
                            cartView2.hideLoading();
                        }
                    }
                });
        disposables.add(invitationRequest
                .subscribe(new io.reactivex.functions.Consumer<Invitation>() {

                    @Override
                    public final void accept(Invitation invitation) {
                        submitOrder(true, invitation.getOrderId());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {

                    @Override
                    public final void accept(Throwable error) {
                        LogErrorFunction.instance.invoke(error);
                    }
                })
        );
    }

    /**
     * Fills defaults for submitOrder: bit 1 of mask sets checkedInvite to false and bit 2 sets
     * orderId to "". Example: mask 3 sets both, so submitOrder(false, "") runs whatever was
     * passed; obj is ignored.
     */
    public static void submitOrderDefault(CartPresenter cartPresenter, boolean checkedInvite, String orderId, int mask, Object obj) {
        if ((mask & 1) != 0) {
            checkedInvite = false;
        }
        if ((mask & 2) != 0) {
            orderId = "";
        }
        cartPresenter.submitOrder(checkedInvite, orderId);
    }

    /**
     * Starts checkout, or first settles a pending invitation. With no stored invitation id, or
     * with checkedInvite true, it reports the checkout to Firebase and the event endpoint and,
     * when the restaurant has a name, to Mixpanel, AppsFlyer and Facebook, then calls
     * showItemRemoved with the restaurant id and invitationOrderId. Otherwise it checks the stored
     * invitation and re-enters itself by its status. The checkout path reads restaurant's id
     * unguarded, so restaurant must be set.
     */
    public final void submitOrder(boolean checkedInvite, String invitationOrderId) {
        // The double negation reduces to: invitation id empty, or checkedInvite. Example: with a
        // stored id and checkedInvite false, the checkout branch is skipped and the invitation is
        // checked.
        if (!(!TextUtils.isEmpty(dataManager.getInvitationId())) || checkedInvite) {
            // cartCost is whatever checkMinOrder last stored, or null if its stream has not
            // delivered yet.
            firebase.logBeginCheckout(cartCost);
            getDisposables().add(dataManager.sendEvent(
                    new AnalyticsEvent(
                            dataManager.getCheckoutEventName(),
                            null,
                            String.valueOf(restaurant.getId()),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            506,
                            null))
                    .toObservable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(VoidSuccessConsumerC.instance, ThrowableIgnoreConsumerC.instance)
            );
            RestaurantInCart restaurantInCart = restaurant;
            if (restaurantInCart != null) {
                String name = restaurantInCart.getName();
                if (name != null) {
                    mixpanel.logInitiatedCheckout(name, cartCost);
                    appsFlyer.trackCheckoutStarted(name, cartCost);
                    facebook.logCheckoutStarted(name, cartCost);
                }
            }
            CartView cartView = getView();
            if (cartView != null) {
                // requireNonNull throws if the restaurant has no id.
                cartView.showItemRemoved(Objects.requireNonNull(restaurant.getId()), invitationOrderId);
                return;
            }
            return;
        }
        CartView cartView2 = getView();
        if (cartView2 != null) {
            cartView2.showLoading();
        }
        // Loading is hidden on both outcomes before the status is read; a failed check is only
        // logged.
        getDisposables().add(dataManager.checkInvitation(dataManager.getInvitationId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnEvent(new io.reactivex.functions.BiConsumer<Invitation, Throwable>() {
            @Override
            public final void accept(Invitation invitation, Throwable error) {
                StatefulView cartView = (StatefulView) getView();
                if (cartView != null) {
                    cartView.hideLoading();
                }
            }
        }).subscribe(new io.reactivex.functions.Consumer<Invitation>() {
            @Override
            public final void accept(Invitation invitation) {
                switch (invitation.getInvitation()) {
                    case REJECTED:
                    case AUTO_REJECTED:
                        // The id is cleared before re-entering, so the second call finds no stored
                        // invitation and goes to checkout instead of checking again.
                        dataManager.setInvitationId("");
                        CartPresenter.submitOrderDefault(CartPresenter.this, false, null, 3, null);
                        return;
                    case ACCEPTED:
                        // An accepted invitation checks out with its order id.
                        submitOrder(true, invitation.getOrderId());
                        return;
                    default:
                        // Any status other than the three above calls showEmptyCart and does not
                        // check out.
                        CartView cartView = getView();
                        if (cartView != null) {
                            cartView.showEmptyCart();
                            return;
                        }
                        return;
                }
            }
        }, ErrorLogConsumerD.instance));
    }

    /**
     * Fetches a banner token, stores its key, then calls loadBanner, which reads the stored key to
     * decide whether to fetch the banner. Errors only write a debug line.
     */
    private final void loadBannerToken() {
        getDisposables().add(this.dataManager.fetchBannerToken().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<BannerToken>() {

            @Override
            public final void accept(BannerToken token) {
                dataManager.saveBannerToken(token.getKey());
                loadBanner();
            }

        }, BannerTokenErrorLogConsumer.instance));
    }

    /**
     * Fetches the banner when a token is stored; otherwise it fetches the token first, and
     * loadBannerToken calls back here once the token is saved. A banner without an id is not
     * shown.
     */
    public final void loadBanner() {
        boolean hasToken = false;
        if (dataManager.getBannerToken().length() > 0) {
            hasToken = true;
        }
        if (hasToken) {
            getDisposables().add(dataManager.fetchBanner().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Banner>() {
                @Override
                public final void accept(Banner banner) {
                    if (banner.getId() != null) {
                        CartView cartView = getView();
                        cartView.showBanner(banner);
                    }
                }
            }, BannerErrorLogConsumer.instance));
        } else {
            loadBannerToken();
        }
    }

    /**
     * Sends errorText as a "server_error_event" event, ignoring send failures, and empties the
     * stored last error at once rather than after the send, so a failed send is not replayed by
     * subscribeToErrors.
     */
    public final void logErrorEvent(String errorText) {
        getDisposables().add(this.dataManager.sendEvent(new AnalyticsEvent("server_error_event", null, null, null, null, null, errorText, null, null, 446, null)).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(VoidSuccessConsumerB.instance, ThrowableIgnoreConsumerB.instance));
        this.dataManager.setLastErrorEvent("");
    }

    /**
     * Chooses the next step by the stored order type. For "single_restaurant" it parses the stored
     * single-restaurant id and passes it to setBadgeCount, and Integer.parseInt throws
     * NumberFormatException if that id is not a decimal int. Otherwise it calls closeScreen when
     * the cart was opened from a restaurant, or refreshCart on the view.
     */
    public final void navigateByOrderType() {
        String orderType = dataManager.getOrderType();
        // The hash test is followed by equals, so only the exact string takes this branch.
        if (orderType.hashCode() == -1120133228 && orderType.equals("single_restaurant")) {
            getView().setBadgeCount(Integer.parseInt(dataManager.getSingleRestaurantId()));
        } else if (dataManager.isOpenedFromRestaurant()) {
            CartView cartView = getView();
            if (cartView != null) {
                cartView.closeScreen();
            }
        } else {
            CartView cartView2 = getView();
            if (cartView2 != null) {
                cartView2.refreshCart();
            }
        }
    }

    /**
     * Loads the cart restaurant's info and hands it to showPaymentDialog with the chosen category.
     * requireNonNull throws before any request when restaurant or its id is null. Errors are only
     * logged.
     */
    public final void showCategoryProducts(final ProductCategory productCategory) {
        CartView cartView = getView();
        if (cartView != null) {
            cartView.showLoading();
        }
        getDisposables().add(this.dataManager.getRestaurantInfo(Objects.requireNonNull(restaurant != null ? restaurant.getId() : null)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<RestaurantInfo>() {
            @Override
            public final void accept(RestaurantInfo info) {
                CartView cartView = getView();
                if (cartView != null) {
                    cartView.showPaymentDialog(info, productCategory);
                }
            }
        }, ErrorLogConsumerC.instance));
    }

    /**
     * Subscribes to cart updates. Every update redraws the empty state, the minimum-order result
     * and the totals, and refreshes cartCost and the restaurant for submitOrder (the order bar it
     * arms may be tapped before loadCart answers) and the cart a row tap reads.
     */
    public final void checkMinOrder() {
        getDisposables().add(dataManager.observeCart().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Cart>() {
            @Override
            public final void accept(Cart cart) {
                // An empty product list redraws the empty state; otherwise only the loading
                // indicator is hidden.
                if (cart.getProducts().isEmpty()) {
                    CartView cartView = getView();
                    if (cartView != null) {
                        cartView.notifyCartChanged();
                    }
                    CartView cartView2 = getView();
                    if (cartView2 != null) {
                        cartView2.showEmptyState();
                    }
                } else {
                    StatefulView cartView3 = (StatefulView) getView();
                    if (cartView3 != null) {
                        cartView3.hideLoading();
                    }
                }
                if (cart.getRestaurant() != null) {
                    // Compares the cart cost with the restaurant's minimum order by value.
                    // Example: cost 400 against a minimum of 500 calls clearCartItems, then
                    // updateItemQuantity with the minimum; a cost of 500 or more calls
                    // hideProgress and showOrderSuccess. Without a restaurant neither branch runs.
                    if (cart.getCost().getValue() < cart.getRestaurant().getMinOrder().getValue()) {
                        CartView cartView4 = getView();
                        if (cartView4 != null) {
                            cartView4.clearCartItems();
                        }
                        CartView cartView5 = getView();
                        if (cartView5 != null) {
                            cartView5.updateItemQuantity(cart.getRestaurant().getMinOrder());
                        }
                    } else {
                        CartView cartView6 = getView();
                        if (cartView6 != null) {
                            cartView6.hideProgress();
                        }
                        CartView cartView7 = getView();
                        if (cartView7 != null) {
                            cartView7.showOrderSuccess();
                        }
                    }
                }
                // The fields are refreshed after the minimum-order calls and before the totals are
                // drawn.
                cartCost = cart.getCost();
                setCartResponse(cart);
                restaurant = cart.getRestaurant();
                CartView cartView8 = getView();
                if (cartView8 != null) {
                    // Totals: increaseItem gets the cost, and replaceItem gets the weight, cost
                    // and full cost.
                    cartView8.increaseItem(cart.getCost());
                }
                CartView cartView9 = getView();
                if (cartView9 != null) {
                    cartView9.replaceItem(cart.getWeight(), cart.getCost(), cart.getFullCost());
                }
            }
        }, ErrorLogConsumerB.instance));
    }

    /**
     * Sends the chosen tips value and redraws what depends on it. Success stores the cart, hides
     * loading, passes the tip percent and cost to onTipChanged, then draws the totals as
     * checkMinOrder does; cartCost is not updated here. Failure hides the content and shows a
     * message by error kind, as loadCart does, but without the empty state.
     */
    public final void loadOrderSummary(int tips) {
        CartView cartView = getView();
        if (cartView != null) {
            cartView.showLoading();
        }
        getDisposables().add(dataManager.updateTips(tips).toObservable().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Cart>() {
            @Override
            public final void accept(Cart cart) {
                setCartResponse(cart);
                StatefulView cartView = getView();
                if (cartView != null) {
                    cartView.hideLoading();
                }
                CartView cartView2 = getView();
                if (cartView2 != null) {
                    cartView2.onTipChanged(cart.getTipsPercent(), cart.getTipsCost());
                }
                // Debug trace of the tip values the server returned.
                timber.log.Timber.d("ssd percent " + cart.getTipsPercent() + " cost " + cart.getTipsCost());
                CartView cartView3 = getView();
                if (cartView3 != null) {
                    cartView3.increaseItem(cart.getCost());
                }
                CartView cartView4 = getView();
                if (cartView4 != null) {
                    cartView4.replaceItem(cart.getWeight(), cart.getCost(), cart.getFullCost());
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {

            @Override
            public final void accept(Throwable error) {
                timber.log.Timber.e(error);
                StatefulView cartView = (StatefulView) getView();
                if (cartView != null) {
                    cartView.hideContent();
                }
                if (error instanceof ApiException) {
                    ApiException apiException = (ApiException) error;
                    StatefulView errorView;
                    switch (apiException.getKind()) {
                        case HTTP:
                            errorView = (StatefulView) getView();
                            if (errorView != null) {
                                BaseResponse errorResponse = apiException.parseErrorBody();
                                errorView.showMessage(errorResponse != null ? errorResponse.getMessage() : null);
                            }
                            break;
                        case NETWORK:
                            errorView = (StatefulView) getView();
                            if (errorView != null) {
                                errorView.showMessage(resourceManager.getNoInternetError());
                            }
                            break;
                        case UNEXPECTED:
                            errorView = (StatefulView) getView();
                            if (errorView != null) {
                                errorView.showMessage(resourceManager.getUnexpectedError());
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    StatefulView cartView4 = (StatefulView) getView();
                    if (cartView4 != null) {
                        cartView4.showMessage(resourceManager.getUnexpectedError());
                    }
                }
            }
        }));
    }

    /**
     * Only writer of cartResponse; every handler in this class that receives a cart calls it.
     */
    public final void setCartResponse(Cart cart)
    {
        cartResponse = (cart);
    }

    /**
     * Asks the repository for a short link to target, with an empty second argument, and shows the
     * link with its message passed through normalizeUtf8. Failures are only logged by
     * StatusErrorConsumer.
     */
    public final  void createShortLink(String target) {
        getDisposables().add(dataManager.createShortLink(target, "")
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<GeneratedShareLink>() {

                    @Override
                    public final void accept(GeneratedShareLink link) {
                        getView().showMessage(link.getShortlink(), FoodleExtensionsKt.normalizeUtf8(link.getMessage()));
                    }
                }, StatusErrorConsumer.instance)
        );
    }

    /**
     * Last stored cart; null until one arrives.
     */
    public final Cart getCartResponse() {
        return cartResponse;
    }

    /**
     * Returns the same field as getCartResponse.
     */
    public final Cart getCart() {
        return cartResponse;
    }

    /**
     * The order bar's checkout: no invitation order yet, so a stored invitation is checked first.
     */
    public final void submitOrder() {
        submitOrderDefault(this, false, null, 3, null);
    }

    /**
     * Empties the cart on the server. The cart stream that checkMinOrder watches then brings the
     * empty state; a failure is only logged.
     */
    public final void clearCart() {
        getDisposables().add(dataManager.clearCart(0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Cart>() {
                    @Override
                    public final void accept(Cart cart) {
                        setCartResponse(cart);
                        // restaurant follows the returned cart, which keeps submitOrder and
                        // showCategoryProducts in step with the cleared cart.
                        restaurant = cart.getRestaurant();
                    }
                }, ErrorLogConsumer.instance));
    }

    // Package access for the retry consumers, which live outside this class
    CartView getCartView() {
        return getView();
    }

    LocalizedStrings getResourceManager() {
        return resourceManager;
    }

}
