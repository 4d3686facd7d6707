/*
 * Runs the basket screen. Each cart operation (add, composite add, remove, replace, load, update)
 * calls the repository on the io scheduler and receives a Cart on the main thread. The Cart is
 * stored in lastOrder and, when a view is attached, its products are usually shown. cartItems
 * holds quantities the user has set that the server has not yet answered: adds and removes write
 * them before the request and clear them on success. A 409 on an add saves the item as pending,
 * and addPendingProductToCart resends it after replacing the cart. Every subscription is added to
 * getDisposables().
 */
package ru.cynetro.foodle.ui.common;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.analytics.MixpanelTracker;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.data.remote.params.AnalyticsEvent;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Cart;
import ru.cynetro.foodle.model.CartCacheValue;
import ru.cynetro.foodle.model.CartProduct;
import ru.cynetro.foodle.model.RestaurantInCart;
import ru.cynetro.foodle.base.BasePresenter;

/**
 * A presenter for the basket.
 */
public final class BasketPresenter extends BasePresenter<BaseListView> {
    private final AppRepository dataManager;
    private final LocalizedStrings resourceManager;
    /**
     * These four trackers are called together by both add paths, and only when the returned
     * product's quantity is exactly 1.
     */
    private final FirebaseAnalyticsTracker firebaseTracker;
    private final AppsFlyerAnalytics appsFlyerTracker;
    private final MixpanelTracker mixpanelTracker;
    private final FacebookAnalytics facebookTracker;
    /**
     * The restaurant this screen belongs to. loadCart shows a cart only when the cart's restaurant
     * id equals this value. It is 0 until setRestaurantId runs.
     */
    private int restaurantId;
    /**
     * The pending fields are written together by the add error handlers on a 409, and are read
     * only by addPendingProductToCart. Until a conflict happens they hold 0, 0, 0 and the empty
     * string, and each new conflict overwrites the previous item.
     */
    private int pendingProductId;
    private int pendingQuantity;
    private int pendingRestaurantId;
    private String pendingInvitationOrderId = "";
    /**
     * The most recent Cart from any success path or pushed cart. It is null until the first one
     * arrives.
     */
    private Cart lastOrder;
    /**
     * 409 is the HTTP Conflict status. The add error handlers compare response.code() with it to
     * decide whether to remember the item as pending instead of offering a retry.
     */
    private final int conflictCode = 409;
    /**
     * Sent as the last argument of addToCart, removeFromCart and replaceCart. Both setFilterId and
     * setDeliveryMode write it, so the value written last is what the next request carries.
     */
    private int filterId;
    /**
     * The delivery zone of the address chosen on the restaurant screen; 0 for none (pick-up or
     * preorder). Kept for the cart calls: the server has no zones, so none sends it yet.
     */
    private int deliveryZoneId;
    /**
     * Local quantities keyed by product id. They are written before a request and cleared when a
     * cart comes back from an add or remove. A failed request leaves its entry in place, so
     * getProductQuantity still reports it.
     */
    private List<CartCacheValue> cartItems = new ArrayList<>();

    public BasketPresenter(AppRepository dataManager, LocalizedStrings resourceManager, FirebaseAnalyticsTracker firebase, AppsFlyerAnalytics appsFlyer, MixpanelTracker mixpanel, FacebookAnalytics facebook) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.firebaseTracker = firebase;
        this.appsFlyerTracker = appsFlyer;
        this.mixpanelTracker = mixpanel;
        this.facebookTracker = facebook;
    }

    /**
     * Sets the quantity on every entry with a matching id, and appends a new entry only when none
     * matched. For example, entries [(5,1)] and a call (5,3) give [(5,3)], while a call (7,2)
     * gives [(5,1),(7,2)].
     */
    private void updateCartItem(int id, int quantity) {
        boolean isUpdated = false;
        for (CartCacheValue cartItem : cartItems) {
            if (cartItem.getId() == id) {
                cartItem.setQuantity(quantity);
                isUpdated = true;
            }
        }
        if (!isUpdated) cartItems.add(new CartCacheValue(id, quantity));
    }

    /**
     * Runs once the server's cart has arrived, so local guesses do not outlive the answer they
     * were waiting for.
     */
    private void clearCartItems() {
        cartItems.clear();
    }

    /**
     * Does nothing when no view is attached, and the message is not kept for a later view.
     */
    public void refreshHeader() {
        BaseListView view = getView();
        if (view != null) view.showMessage2(resourceManager.getHeaderMessage());
    }

    /**
     * Sends addToCart with the current filterId. On success it replaces lastOrder, drops the local
     * quantities, hides the loading state, shows the products and saves the cart key if none is
     * stored. It then sends an add-product event whose outcome is ignored, and calls the trackers
     * when the product's quantity is 1. Failures go to AddProductErrorHandler, which keeps these
     * four arguments so any retry resends them unchanged.
     */
    public final void addProduct(int productId, int quantity, int restaurantId, String invitationOrderId) {
        // Written before the request so that getProductQuantity returns the new value while the
        // request is in flight.
        updateCartItem(productId, quantity);

        getDisposables().add(dataManager.addToCart(productId, quantity, restaurantId, invitationOrderId, filterId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    // Stored before the view check, so lastOrder is updated even when no view is
                    // attached.
                    setLastOrder(cart);
                    clearCartItems();
                    BaseListView view = getView();
                    if (view != null) {
                        view.hideLoading2();
                        view.showItems(cart.getProducts());
                    }
                    // A key is saved only when none exists, so later carts do not replace a stored
                    // key here.
                    if (!dataManager.hasCartKey())
                        //noinspection ConstantConditions
                        dataManager.saveCartKey(cart.getKey());
                    // Both consumers of the event do nothing, so a failed event request cannot
                    // affect the cart flow or show a message.
                    getDisposables().add(dataManager.sendEvent(new AnalyticsEvent(dataManager.getAddProductEvent(), null, null, String.valueOf(productId), null, null, null, String.valueOf(quantity), null, 374, null))
                            .toObservable()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpVoidConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE)
                    );
                    // Takes the first returned product with this id. If the server's cart does not
                    // contain it, no tracker is called.
                    CartProduct product = null;
                    for (Object element : cart.getProducts()) {
                        if (((CartProduct) element).getId() == productId) {
                            product = (CartProduct) element;
                            break;
                        }
                    }
                    // A product whose returned quantity is 2 or more is not reported, so raising a
                    // quantity past 1 sends nothing to the trackers.
                    if (product != null && product.getQuantity() == 1) {
                        RestaurantInCart restaurant = cart.getRestaurant();
                        String restaurantName = restaurant != null ? restaurant.getName() : null;
                        // A cart with no restaurant, or a restaurant with no name, reports an
                        // empty name. The category path joins category names with "/", and the
                        // limit of -1 means it is never cut. For example, categories Pizza and
                        // Vegan give "Pizza/Vegan".
                        mixpanelTracker.logAddToCart(restaurantName != null ? restaurantName : "",
                                CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductNameMapper.INSTANCE),
                                product.getName(),
                                product.getPrice()
                        );
                        // Firebase receives the quantity that was requested, not the one in the
                        // returned cart, together with the product's own restaurant id.
                        firebaseTracker.logAddToCart(productId, product.getPrice(), product.getName(), quantity, CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductNameMapper2.INSTANCE), product.getRestaurantId());
                        // The price is split into currency and value for this tracker.
                        facebookTracker.logProductEvent(product.getName(), productId, CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductNameMapper3.INSTANCE), product.getPrice().getCurrency(), product.getPrice().getValue());
                        // AppsFlyer receives the category list as it is, not as a joined path.
                        appsFlyerTracker.trackAddToCart(product.getPrice(), product.getName(), product.getCategories(), quantity);
                    }
                }, new AddProductErrorHandler(this, productId, quantity, restaurantId, invitationOrderId))
        );
    }

    // Falls back to an empty invitationOrderId when bit 8 of the mask is set.
    public static void addProduct$default(BasketPresenter basketPresenter, int productId, int quantity, int restaurantId, String invitationOrderId, int mask, Object marker) {
        // Only the bit with value 8 is tested. A mask of 8 or 9 sends "", while a mask of 1 sends
        // invitationOrderId exactly as passed.
        if ((mask & 8) != 0) invitationOrderId = "";
        basketPresenter.addProduct(productId, quantity, restaurantId, invitationOrderId);
    }

    /**
     * addProduct with no invitation, as addProduct$default sends it.
     */
    public final void addProduct(int productId, int quantity, int restaurantId) {
        addProduct(productId, quantity, restaurantId, "");
    }

    /**
     * Uses the same request as adding, with no invitation: the quantity goes to addToCart
     * unchanged.
     */
    public final void changeQuantity(int productId, int quantity, int restaurantId) {
        addProduct(productId, quantity, restaurantId);
    }

    /**
     * The server takes the quantity sent by addToCart as the product's new quantity in the cart.
     */
    public final void setProductQuantity(int productId, int quantity, int restaurantId, String invitationOrderId) {
        addProduct(productId, quantity, restaurantId, invitationOrderId);
    }

    /**
     * Keeps lastOrder and the shown items in step with every cart the repository publishes.
     */
    public final void observeCart() {
        // Errors are only logged, which also ends this subscription. No confirmation is shown.
        getDisposables().add(dataManager.observeCart()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    // Unlike the add paths, this does not clear cartItems or hide the loading
                    // state, so local quantities survive a pushed cart.
                    setLastOrder(cart);
                    BaseListView view = getView();
                    if (view != null) view.showItems(cart.getProducts());
                }, LogErrorConsumer.INSTANCE));
    }

    /**
     * A failed cart load, whoever asked for it, is shown with a retry that loads the cart again.
     */
    public final void observeCartErrors() {
        // Each emitted error opens its own confirmation. When no view is attached the error is
        // dropped.
        getDisposables().add(dataManager.observeCartErrors()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    BaseListView view = getView();
                    // The view takes a Kotlin function, so the retry lambda returns Unit.INSTANCE.
                    if (view != null) view.showConfirmation(cartErrorMessage(error), () -> {
                        loadCart();
                        return Unit.INSTANCE;
                    });
                }, LogErrorConsumer.INSTANCE));
    }

    /**
     * The server's text for an HTTP failure, else the connection or the unknown-error text.
     */
    private String cartErrorMessage(Throwable th) {
        // An HTTP failure whose body does not parse yields null, and that null is passed on to the
        // view as the message.
        if (th instanceof ApiException && ((ApiException) th).getKind() == ApiException.ErrorKind.HTTP) {
            BaseResponse error = ((ApiException) th).parseErrorBody();
            return error != null ? error.getMessage() : null;
        }
        // Any other kind, and any throwable that is not an ApiException, gets the unknown-error
        // text.
        if (th instanceof ApiException && ((ApiException) th).getKind() == ApiException.ErrorKind.NETWORK) {
            return resourceManager.getConnectionErrorMessage();
        }
        return resourceManager.getUnknownErrorMessage();
    }

    /**
     * Puts the assembled composite dish into the cart and shows the cart as the other add calls
     * do. A cart of another restaurant gets the conflict message; other failures offer a retry.
     */
    public final void addCompositeDish(int productId, int combination) {
        // Unlike addProduct, this writes no local quantity before the request and sends no
        // analytics.
        getDisposables().add(dataManager.addCompositeDishToCart(productId, combination)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    setLastOrder(cart);
                    // Cleared even though this method added nothing to cartItems, so quantities
                    // still waiting from an earlier add are dropped here too.
                    clearCartItems();
                    BaseListView view = getView();
                    if (view != null) {
                        view.hideLoading2();
                        view.showItems(cart.getProducts());
                    }
                    if (!dataManager.hasCartKey())
                        //noinspection ConstantConditions
                        dataManager.saveCartKey(cart.getKey());
                }, error -> {
                    timber.log.Timber.e(error);
                    BaseListView view = getView();
                    if (view == null) return;
                    // The response is null for a throwable that is not an ApiException or an
                    // ApiException without a response, and those fall through to the retry.
                    retrofit2.Response response = error instanceof ApiException ? ((ApiException) error).getResponse() : null;
                    // The conflict path does not store a pending item, so addPendingProductToCart
                    // cannot resend a composite dish.
                    if (response != null && response.code() == conflictCode) {
                        view.showMessage2(resourceManager.getConflictMessage());
                    } else {
                        // The retry resends the same productId and combination, and a new failure
                        // opens a new confirmation.
                        view.showConfirmation(cartErrorMessage(error), () -> {
                            addCompositeDish(productId, combination);
                            return Unit.INSTANCE;
                        });
                    }
                }));
    }

    /**
     * Stores only id and quantity. The error handlers set pendingRestaurantId and
     * pendingInvitationOrderId themselves right after this call.
     */
    public final void rememberPendingItem(int productId, int quantity) {
        pendingProductId = productId;
        pendingQuantity = quantity;
    }

    public final Cart getLastOrder() {
        return lastOrder;
    }

    /**
     * Every success path calls this before touching the view.
     */
    public final void setLastOrder(Cart cart) {
        lastOrder = cart;
    }

    /**
     * Must run before loadCart, which hides any cart whose restaurant id differs from this value.
     */
    public final void setRestaurantId(int i) {
        restaurantId = i;
    }

    public final void setFilterId(int i) {
        filterId = i;
    }

    /**
     * The delivery mode (1 delivery, 0 takeaway or preorder) travels in the same request slot as
     * filterId, as addProductWithInvitation sends it.
     */
    public final void setDeliveryMode(int mode) {
        // No request is sent here. The value waits in filterId for the next add, remove or
        // replace.
        setFilterId(mode);
    }

    public final void setDeliveryZoneId(int zoneId) {
        deliveryZoneId = zoneId;
    }

    /**
     * Two independent subscriptions. An error on one is logged and ends only that stream, while
     * the other keeps updating.
     */
    public final void observeCounters() {
        getDisposables().add(dataManager.observeCounter()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    BaseListView view = getView();
                    if (view != null) view.updateCounter(count);
                }, LogErrorConsumer5.INSTANCE));
        getDisposables().add(dataManager.observeExtraCounter()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    BaseListView view = getView();
                    if (view != null) view.updateExtraCounter(count);
                }, LogErrorConsumer6.INSTANCE));
    }

    /**
     * A product emitted while no view is attached is dropped, not queued for a later view.
     */
    public final void observeSelectedProduct() {
        getDisposables().add(dataManager.observeSelectedProduct()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(product -> {
                    BaseListView view = getView();
                    if (view != null) view.showSelectedProduct(product);
                }, LogErrorConsumer.INSTANCE));
    }

    /**
     * Flushes Mixpanel before the base class detaches, so events queued while this screen was
     * shown are pushed first.
     */
    @Override
    public void detachView() {
        mixpanelTracker.flush();
        super.detachView();
    }

    public final void loadRestaurantCart() {
        // Reads lastOrder's restaurant id twice before any request, so lastOrder must already hold
        // a cart with a restaurant. Both the tracker call and the event carry the id of the cart
        // being replaced.
        appsFlyerTracker.trackEmptyCart(String.valueOf(lastOrder.getRestaurant().getId()));
        getDisposables().add(dataManager.sendEvent(new AnalyticsEvent(dataManager.getReplaceCartEvent(), null, String.valueOf(lastOrder.getRestaurant().getId()), null, null, null, null, null, null, 506, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpVoidConsumer2.INSTANCE, IgnoreErrorConsumer2.INSTANCE));

        // The replace does not wait for the event. The two requests run independently, and a
        // replace failure is only logged.
        getDisposables().add(dataManager.replaceCart(filterId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    // On success, the order is: store the cart, show its products, call
                    // onCartReplaced, then read the view again and call showLoading. Nothing
                    // further is sent.
                    setLastOrder(cart);
                    BaseListView view = getView();
                    if (view != null) view.showItems(cart.getProducts());
                    if (view != null) view.onCartReplaced();
                    view = getView();
                    if (view != null) view.showLoading();
                }, LogErrorConsumer2.INSTANCE));
    }

    /**
     * Performs the same tracking, event and replace as loadRestaurantCart, then resends the item
     * saved by the last 409. If replaceCart fails, the item is not sent and stays stored.
     */
    public final void addPendingProductToCart() {
        appsFlyerTracker.trackEmptyCart(String.valueOf(lastOrder.getRestaurant().getId()));
        getDisposables().add(dataManager.sendEvent(new AnalyticsEvent(dataManager.getReplaceCartEvent(), null, String.valueOf(lastOrder.getRestaurant().getId()), null, null, null, null, null, null, 506, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpVoidConsumer2.INSTANCE, IgnoreErrorConsumer2.INSTANCE));

        getDisposables().add(dataManager.replaceCart(filterId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    setLastOrder(cart);
                    BaseListView view = getView();
                    if (view != null) view.showItems(cart.getProducts());
                    if (view != null) view.onCartReplaced();
                    view = getView();
                    if (view != null) view.showLoading();
                    // Runs only after the replace succeeds, so the item goes into the new cart. It
                    // passes the restaurantId and invitationOrderId from the original attempt.
                    addProduct(getPendingProductId(), getPendingQuantity(), pendingRestaurantId, pendingInvitationOrderId);
                }, LogErrorConsumer3.INSTANCE));
    }

    public final int getPendingProductId() {
        return pendingProductId;
    }

    public final int getPendingQuantity() {
        return pendingQuantity;
    }

    /**
     * Returns the quantity of the last matching entry, or 0 when none matches. For example, after
     * addProduct(5, 3) and before the reply this returns 3, after the reply it returns 0, and
     * during removeProduct(5, 1) it returns 0.
     */
    public final int getProductQuantity(int productId) {
        int quantity = 0;
        for (CartCacheValue cartItem : cartItems) {
            if (cartItem.getId() == productId) quantity = cartItem.getQuantity();
        }
        return quantity;
    }

    /**
     * Errors are only logged, so a failed load leaves the view as it was.
     */
    public final void loadCart() {
        getDisposables().add(dataManager.getCart()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cart -> {
                            setLastOrder(cart);
                            // An empty cart is tested first, so getRestaurant() is read only for
                            // carts that have products. For example, restaurantId 12 and a cart of
                            // restaurant 7 with two products gives showLoading and an empty list,
                            // while lastOrder still holds that cart.
                            if (!cart.getProducts().isEmpty() && cart.getRestaurant().getId() == restaurantId) {
                                BaseListView view = getView();
                                if (view != null) {
                                    view.hideLoading2();
                                    view.showItems(cart.getProducts());
                                }
                            } else {
                                BaseListView view = getView();
                                if (view != null) {
                                    view.showLoading();
                                    view.showItems(CollectionsKt.emptyList());
                                }
                            }
                        }, LogErrorConsumer4.INSTANCE)
        );
    }

    /**
     * Stores the returned cart but never calls showItems, and only hides the loading state. Errors
     * are dropped without logging and leave the loading state unchanged.
     */
    public final void refreshCartItem(int productId, int quantity) {
        getDisposables().add(dataManager.updateCart(productId, quantity)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    setLastOrder(cart);
                    BaseListView view = getView();
                    if (view != null) view.hideLoading2();
                }, IgnoreErrorConsumer3.INSTANCE));
    }

    public final int getRestaurantId() {
        return restaurantId;
    }

    /**
     * Same flow as addProduct, except isMe is sent as 1 or 0 in place of filterId. Retries offered
     * by its error handler repeat this call with the same isMe.
     */
    public final void addProductWithInvitation(int productId, int quantity, int restaurantId, String invitationOrderId, boolean isMe) {
        // Writes cartItems here too, so getProductQuantity covers invitation adds while they run.
        updateCartItem(productId, quantity);

        // filterId is not sent by this call, so a mode set through setDeliveryMode does not reach
        // this request.
        getDisposables().add(dataManager.addToCart(productId, quantity, restaurantId, invitationOrderId, isMe ? 1 : 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    setLastOrder(cart);
                    clearCartItems();
                    BaseListView view = getView();
                    if (view != null) {
                        view.hideLoading2();
                        view.showItems(cart.getProducts());
                    }
                    // Same key rule as addProduct: a stored key is not replaced.
                    if (!dataManager.hasCartKey())
                        //noinspection ConstantConditions
                        dataManager.saveCartKey(cart.getKey());
                    // Same ignored add-product event as addProduct.
                    getDisposables().add(dataManager.sendEvent(new AnalyticsEvent(dataManager.getAddProductEvent(), null, null, String.valueOf(productId), null, null, null, String.valueOf(quantity), null, 374, null))
                            .toObservable()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpVoidConsumer.INSTANCE, IgnoreErrorConsumer.INSTANCE)
                    );
                    // The tracker rules match addProduct: the first product with this id is used,
                    // and only a returned quantity of 1 is reported.
                    CartProduct product = null;
                    for (Object element : cart.getProducts()) {
                        if (((CartProduct) element).getId() == productId) {
                            product = (CartProduct) element;
                            break;
                        }
                    }
                    if (product != null && product.getQuantity() == 1) {
                        RestaurantInCart restaurant = cart.getRestaurant();
                        String restaurantName = restaurant != null ? restaurant.getName() : null;
                        mixpanelTracker.logAddToCart(restaurantName != null ? restaurantName : "",
                                CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductNameMapper.INSTANCE),
                                product.getName(),
                                product.getPrice()
                        );
                        firebaseTracker.logAddToCart(productId, product.getPrice(), product.getName(), quantity, CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductNameMapper2.INSTANCE), product.getRestaurantId());
                        facebookTracker.logProductEvent(product.getName(), productId, CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", ProductNameMapper3.INSTANCE), product.getPrice().getCurrency(), product.getPrice().getValue());
                        appsFlyerTracker.trackAddToCart(product.getPrice(), product.getName(), product.getCategories(), quantity);
                    }
                }, new AddProductWithInvitationErrorHandler(this, productId, quantity, isMe, restaurantId, invitationOrderId))
        );
    }

    public final void removeProduct(int productId, int quantity) {
        // The AppsFlyer call and the removal event fire before the request, so they fire again on
        // each retry and even when the removal fails.
        appsFlyerTracker.trackRemoveFromCart(String.valueOf(productId));
        //noinspection ConstantConditions
        getDisposables().add(dataManager.sendEvent(new AnalyticsEvent(dataManager.getRemoveProductEvent(), null, null, String.valueOf(productId), null, null, null, null, null, 502, null))
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpVoidConsumer3.INSTANCE, IgnoreErrorConsumer4.INSTANCE)
        );
        // The local quantity becomes 0 whatever quantity is being removed.
        updateCartItem(productId, 0);
        // Sends the current filterId, just as addProduct does.
        getDisposables().add(dataManager.removeFromCart(productId, quantity, filterId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cart -> {
                    setLastOrder(cart);
                    clearCartItems();
                    // A non-empty result hides the loading state and an empty one shows it. Either
                    // way, the products, possibly none, are shown afterwards.
                    if (!cart.getProducts().isEmpty()) {
                        BaseListView view = getView();
                        if (view != null) view.hideLoading2();
                    } else {
                        BaseListView view = getView();
                        if (view != null) view.showLoading();
                    }
                    BaseListView view = getView();
                    if (view != null) view.showItems(cart.getProducts());
                }, new RemoveProductErrorHandler(this, productId, quantity))
        );
    }

    /**
     * The cart is reloaded only when isCartChanged emits true. A false result, or an error, does
     * nothing.
     */
    public final void reloadIfConfirmed(int productId) {
        getDisposables().add(dataManager.isCartChanged(productId)
                .toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    if (it) loadCart();
                }, IgnoreErrorConsumer5.INSTANCE)
        );
    }

    /**
     * Holds the arguments of one addProduct call. The case number comes from
     * ErrorTypeSwitchMap.errorKindCases indexed by the ordinal of the error kind. Any value other
     * than 1, 2 or 3 leaves the error logged and nothing shown.
     */
    static final class AddProductErrorHandler<T> implements Consumer<Throwable> {
        final BasketPresenter basketPresenter;
        final int productId;
        final int quantity;
        final int restaurantId;
        final String invitationOrderId;

        AddProductErrorHandler(BasketPresenter basketPresenter, int productId, int quantity, int restaurantId, String invitationOrderId) {
            this.basketPresenter = basketPresenter;
            this.productId = productId;
            this.quantity = quantity;
            this.restaurantId = restaurantId;
            this.invitationOrderId = invitationOrderId;
        }

        @Override
        public final void accept(Throwable th) {
            // Logged first, including the errors that end with nothing shown.
            timber.log.Timber.e(th);
            BaseListView view;
            if (th instanceof ApiException) {
                ApiException apiException = (ApiException) th;
                switch (ErrorTypeSwitchMap.errorKindCases[apiException.getKind().ordinal()]) {
                    // A 409 saves the item as pending and shows the conflict message with no
                    // retry. Any other response shows the parsed body's message, or null when the
                    // body does not parse, with a retry.
                    case 1:
                        retrofit2.Response response = apiException.getResponse();
                        // conflict: keep the item so it can be added later
                        if (response != null && response.code() == this.basketPresenter.conflictCode) {
                            // Saved before the view check, so the pending item is stored even when
                            // no view is attached.
                            this.basketPresenter.rememberPendingItem(this.productId, this.quantity);
                            this.basketPresenter.pendingRestaurantId = this.restaurantId;
                            this.basketPresenter.pendingInvitationOrderId = this.invitationOrderId;
                            view = this.basketPresenter.getView();
                            if (view != null) {
                                view.showMessage2(this.basketPresenter.resourceManager.getConflictMessage());
                                return;
                            }
                            return;
                        }
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            BaseResponse error = apiException.parseErrorBody();
                            view.showConfirmation(error != null ? error.getMessage() : null, () -> {
                                this.basketPresenter.addProduct(this.productId, this.quantity, this.restaurantId, this.invitationOrderId);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    // Case 2 offers the connection-error text with the same retry.
                    case 2:
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            view.showConfirmation(this.basketPresenter.resourceManager.getConnectionErrorMessage(), () -> {
                                this.basketPresenter.addProduct(this.productId, this.quantity, this.restaurantId, this.invitationOrderId);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    // Case 3 offers the unknown-error text with the same retry.
                    case 3:
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            view.showConfirmation(this.basketPresenter.resourceManager.getUnknownErrorMessage(), () -> {
                                this.basketPresenter.addProduct(this.productId, this.quantity, this.restaurantId, this.invitationOrderId);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            // A throwable that is not an ApiException gets the unknown-error text and a retry.
            view = this.basketPresenter.getView();
            if (view != null) {
                view.showConfirmation(this.basketPresenter.resourceManager.getUnknownErrorMessage(), () -> {
                    this.basketPresenter.addProduct(this.productId, this.quantity, this.restaurantId, this.invitationOrderId);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Mirrors AddProductErrorHandler. The retries call addProductWithInvitation with the same
     * isMe.
     */
    static final class AddProductWithInvitationErrorHandler<T> implements Consumer<Throwable> {
        final BasketPresenter basketPresenter;
        final int productId;
        final int quantity;
        final boolean isMe;
        final int restaurantId;
        final String invitationOrderId;

        AddProductWithInvitationErrorHandler(BasketPresenter basketPresenter, int productId, int quantity, boolean isMe, int restaurantId, String invitationOrderId) {
            this.basketPresenter = basketPresenter;
            this.productId = productId;
            this.quantity = quantity;
            this.isMe = isMe;
            this.restaurantId = restaurantId;
            this.invitationOrderId = invitationOrderId;
        }

        @Override
        public final void accept(Throwable th) {
            timber.log.Timber.e(th);
            BaseListView view;
            if (th instanceof ApiException) {
                ApiException apiException = (ApiException) th;
                // Reads its own table, invitationErrorKindCases. The 409 branch stores no isMe, so
                // addPendingProductToCart later resends the item through addProduct with whatever
                // filterId is current then.
                switch (ErrorTypeSwitchMap.invitationErrorKindCases[apiException.getKind().ordinal()]) {
                    case 1:
                        retrofit2.Response response = apiException.getResponse();
                        // conflict: keep the item so it can be added later
                        if (response != null && response.code() == this.basketPresenter.conflictCode) {
                            this.basketPresenter.rememberPendingItem(this.productId, this.quantity);
                            this.basketPresenter.pendingRestaurantId = this.restaurantId;
                            this.basketPresenter.pendingInvitationOrderId = this.invitationOrderId;
                            view = this.basketPresenter.getView();
                            if (view != null) {
                                view.showMessage2(this.basketPresenter.resourceManager.getConflictMessage());
                                return;
                            }
                            return;
                        }
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            BaseResponse error = apiException.parseErrorBody();
                            view.showConfirmation(error != null ? error.getMessage() : null, () -> {
                                this.basketPresenter.addProductWithInvitation(this.productId, this.quantity, this.restaurantId, this.invitationOrderId, this.isMe);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    case 2:
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            view.showConfirmation(this.basketPresenter.resourceManager.getConnectionErrorMessage(), () -> {
                                this.basketPresenter.addProductWithInvitation(this.productId, this.quantity, this.restaurantId, this.invitationOrderId, this.isMe);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    case 3:
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            view.showConfirmation(this.basketPresenter.resourceManager.getUnknownErrorMessage(), () -> {
                                this.basketPresenter.addProductWithInvitation(this.productId, this.quantity, this.restaurantId, this.invitationOrderId, this.isMe);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            // A throwable that is not an ApiException also retries through
            // addProductWithInvitation.
            view = this.basketPresenter.getView();
            if (view != null) {
                view.showConfirmation(this.basketPresenter.resourceManager.getUnknownErrorMessage(), () -> {
                    this.basketPresenter.addProductWithInvitation(this.productId, this.quantity, this.restaurantId, this.invitationOrderId, this.isMe);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Every retry repeats the removal with the same product and quantity.
     */
    static final class RemoveProductErrorHandler<T> implements Consumer<Throwable> {
        final BasketPresenter basketPresenter;
        final int productId;
        final int quantity;

        RemoveProductErrorHandler(BasketPresenter basketPresenter, int productId, int quantity) {
            this.basketPresenter = basketPresenter;
            this.productId = productId;
            this.quantity = quantity;
        }

        @Override
        public final void accept(Throwable th) {
            // Logged before any branch is taken.
            timber.log.Timber.e(th);
            BaseListView view;
            if (th instanceof ApiException) {
                ApiException apiException = (ApiException) th;
                // There is no 409 branch here, so case 1 offers a retry with the parsed message
                // even on a conflict.
                switch (ErrorTypeSwitchMap.removeErrorKindCases[apiException.getKind().ordinal()]) {
                    case 1:
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            BaseResponse error = apiException.parseErrorBody();
                            view.showConfirmation(error != null ? error.getMessage() : null, () -> {
                                this.basketPresenter.removeProduct(this.productId, this.quantity);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    case 2:
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            view.showConfirmation(this.basketPresenter.resourceManager.getConnectionErrorMessage(), () -> {
                                this.basketPresenter.removeProduct(this.productId, this.quantity);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    case 3:
                        view = this.basketPresenter.getView();
                        if (view != null) {
                            view.showConfirmation(this.basketPresenter.resourceManager.getUnknownErrorMessage(), () -> {
                                this.basketPresenter.removeProduct(this.productId, this.quantity);
                                return Unit.INSTANCE;
                            });
                            return;
                        }
                        return;
                    // Any other case value leaves only the log entry.
                    default:
                        return;
                }
            }
            // A throwable that is not an ApiException gets the unknown-error text and a retry of
            // the same removal.
            view = this.basketPresenter.getView();
            if (view != null) {
                view.showConfirmation(this.basketPresenter.resourceManager.getUnknownErrorMessage(), () -> {
                    this.basketPresenter.removeProduct(this.productId, this.quantity);
                    return Unit.INSTANCE;
                });
            }
        }
    }
}
