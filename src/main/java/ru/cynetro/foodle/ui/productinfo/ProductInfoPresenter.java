/*
 * Drives the product info screen: loadProduct fetches a product on the IO scheduler, shows it on
 * the main thread, sends view events to Firebase, AppsFlyer and Facebook, and then sets the like
 * state and the cart controls through updateCartBadge. setProductLike sends a like or unlike for
 * authorized users, keeping progress on and the like button disabled until the reply arrives. On
 * failure it shows a confirmation whose retry calls the method again with the same arguments. Both
 * flows turn an ApiException kind into a message: the server error body for HTTP, otherwise a
 * stored network or unexpected-error text. Most view calls re-read getView() and skip when it is
 * null, so replies that arrive after the view is gone change nothing.
 */
package ru.cynetro.foodle.ui.productinfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import ru.cynetro.foodle.analytics.AppsFlyerAnalytics;
import ru.cynetro.foodle.analytics.FacebookAnalytics;
import ru.cynetro.foodle.analytics.FirebaseAnalyticsTracker;
import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.base.BasePresenter;
import ru.cynetro.foodle.ui.common.StatefulView;

import timber.log.Timber;

/**
 * Presenter class for Product Info screen
 */
public final class ProductInfoPresenter extends BasePresenter<ProductInfoView> {

    /**
     * Source of authorization state, product details and like requests.
     */
    private final AppRepository dataManager;
    /**
     * Supplies the network and unexpected-error texts used when a failure carries no server
     * message.
     */
    private final LocalizedStrings resourceManager;
    /**
     * Each of the three trackers gets one content-view event per successful product load.
     */
    private final FirebaseAnalyticsTracker firebase;
    private final AppsFlyerAnalytics appsFlyer;
    private final FacebookAnalytics facebook;

    /**
     * Класс-контроллер для экрана информации о продукте.
     *
     * @param dataManager API компоненты
     * @param resourceManager хранилище строк
     * @param firebase аналитика для firebase
     * @param appsFlyer аналитика для AppsFlyer
     * @param facebook аналитика для Facebook
     */
    public ProductInfoPresenter(
            AppRepository dataManager,
            LocalizedStrings resourceManager,
            FirebaseAnalyticsTracker firebase,
            AppsFlyerAnalytics appsFlyer,
            FacebookAnalytics facebook
    ) {
        this.dataManager = dataManager;
        this.resourceManager = resourceManager;
        this.firebase = firebase;
        this.appsFlyer = appsFlyer;
        this.facebook = facebook;
    }

    /**
     * Применить/снять "лайк".
     *
     * @param productId uid товара
     * @param like новое значение
     */
    public final void setProductLike(final int productId, final boolean like) {
        // Unauthorized users are sent to authorization and no request is made.
        if (!dataManager.isAuthorized()) {
            getView().openAuthorize();
        } else {
            // Progress and the disabled button are undone at the start of both callbacks, so they
            // stay in place exactly as long as the request is pending.
            ProductInfoView view = getView();
            if (view != null) {
                view.showFabProgress();
            }
            view = getView();
            if (view != null) {
                view.disableLikeButton();
            }

            // subscribeOn takes effect wherever it sits in the chain, so the request still starts
            // on IO while callbacks run on the main thread.
            dataManager.likeProduct(productId, like)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean liked) {
                            ProductInfoView view = getView();
                            if (view != null) {
                                view.hideFabProgress();
                            }
                            view = getView();
                            if (view != null) {
                                view.enableLikeButton();
                            }
                            // The server's reply, not the requested value, decides what is shown:
                            // with like true and an answer of false, the unliked state appears.
                            if (liked) {
                                view = getView();
                                if (view != null) {
                                    view.showLiked();
                                }
                            } else {
                                view = getView();
                                if (view != null) {
                                    view.showUnliked();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            ProductInfoView view = getView();
                            if (view != null) {
                                view.hideFabProgress();
                            }
                            view = getView();
                            if (view != null) {
                                view.enableLikeButton();
                            }
                            // Controls are restored before the message is chosen; each retry
                            // reruns the whole method, including the authorization check, with the
                            // same productId and like.
                            Timber.d(error);
                            if (error instanceof ApiException) {
                                ApiException apiException = (ApiException) error;
                                switch (apiException.getKind()) {
                                    case HTTP: {
                                        view = getView();
                                        if (view != null) {
                                            // parseErrorBody can yield null, and then the
                                            // confirmation gets a null message.
                                            BaseResponse response = apiException.parseErrorBody();
                                            view.showConfirmation(response != null ? response.getMessage() : null, () -> {
                                                setProductLike(productId, like);
                                                return Unit.INSTANCE;
                                            });
                                        }
                                        break;
                                    }
                                    case NETWORK: {
                                        view = getView();
                                        if (view != null) {
                                            view.showConfirmation(resourceManager.getNetworkErrorText(), () -> {
                                                setProductLike(productId, like);
                                                return Unit.INSTANCE;
                                            });
                                        }
                                        break;
                                    }
                                    case UNEXPECTED: {
                                        view = getView();
                                        if (view != null) {
                                            view.showConfirmation(resourceManager.getUnexpectedErrorText(), () -> {
                                                setProductLike(productId, like);
                                                return Unit.INSTANCE;
                                            });
                                        }
                                        break;
                                    }
                                    // Any other kind shows no confirmation, only the restored
                                    // button.
                                    default:
                                        break;
                                }
                            } else {
                                // Errors that are not ApiException get the unexpected-error text,
                                // the same as UNEXPECTED.
                                view = getView();
                                if (view != null) {
                                    view.showConfirmation(resourceManager.getUnexpectedErrorText(), () -> {
                                        setProductLike(productId, like);
                                        return Unit.INSTANCE;
                                    });
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Загрузка деталек продукта
     * @param productId uid продукта
     */
    public final void loadProduct(int productId) {
        // Clears an earlier empty state before the new load; only a StatefulView method is needed
        // here.
        StatefulView view = this.getView();
        if (view != null) {
            view.hideEmpty();
        }

        // The subscription goes into the presenter's getDisposables() set; loading runs on IO and
        // both callbacks run on the main thread.
        this.getDisposables().add(this.dataManager.loadProductInfo(productId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Product>() {
            @Override
            public void accept(Product product) {
                ProductInfoView statefulView = getView();
                if (statefulView != null) {
                    statefulView.showContent();
                }
                // Categories are joined with "/" and no prefix or postfix, and limit -1 means the
                // "..." truncation never applies: categories named Dairy and Milk give
                // "Dairy/Milk". Facebook gets the same string from an identical selector, while
                // AppsFlyer gets the raw list.
                firebase.logViewItem(product.getName(), CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", CategoryNameSelector.INSTANCE));
                appsFlyer.trackContentView(product.getName(), product.getCategories());
                facebook.logContentView(product.getName(), CollectionsKt.joinToString(product.getCategories(), "/", "", "", -1, "...", CategoryNameListing.INSTANCE));
                ProductInfoView productView = getView();
                if (productView != null) {
                    // After binding, the like state comes from product.getLike() and then the cart
                    // controls from the product's quantity in cart.
                    productView.bindProduct(product);
                }
                if (product.getLike()) {
                    productView = getView();
                    if (productView != null) {
                        productView.showLiked();
                    }
                } else {
                    productView = getView();
                    if (productView != null) {
                        productView.showUnliked();
                    }
                }
                // Uses the same public method that sets the cart controls, so a fresh load draws
                // them just as a direct call would.
                updateCartBadge(product.getQuantityInCart());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // The error state is set before any message and remains even when the kind below
                // adds none.
                Timber.d(error);
                ProductInfoView statefulView = getView();
                if (statefulView != null) {
                    statefulView.showErrorState();
                }
                if (error instanceof ApiException) {
                    ApiException apiException = (ApiException) error;
                    switch (apiException.getKind()) {
                        case HTTP: {
                            statefulView = getView();
                            if (statefulView != null) {
                                // A null parsed body passes a null message to the view.
                                BaseResponse response = apiException.parseErrorBody();
                                statefulView.showErrorMessage(response != null ? response.getMessage() : null);
                            }
                            break;
                        }
                        case NETWORK: {
                            statefulView = getView();
                            if (statefulView != null) {
                                statefulView.showErrorMessage(resourceManager.getNetworkErrorText());
                            }
                            break;
                        }
                        case UNEXPECTED: {
                            statefulView = getView();
                            if (statefulView != null) {
                                statefulView.showErrorMessage(resourceManager.getUnexpectedErrorText());
                            }
                            break;
                        }
                        // Other kinds leave only the error state, with no message.
                        default:
                            break;
                    }
                } else {
                    // Non-API errors get the unexpected-error text.
                    statefulView = getView();
                    if (statefulView != null) {
                        statefulView.showErrorMessage(resourceManager.getUnexpectedErrorText());
                    }
                }
            }
        }));
    }

    /**
     * Обновляет значок/количество продуктов в корзине
     *
     * @param quantity Текущее количество продукта в корзине
     */
    public final void updateCartBadge(final int quantity) {
        // Zero shows the product without the add/remove controls; any other value, negatives
        // included, shows them with the count, so quantity 3 calls showAddRemoveRoot and then
        // showQuantity(3).
        if (quantity == 0) {
            ProductInfoView view = getView();
            if (view != null) {
                view.showDataWithoutAddButton();
            }
        } else {
            ProductInfoView view = getView();
            if (view != null) {
                view.showAddRemoveRoot();
            }
            view = getView();
            if (view != null) {
                view.showQuantity(quantity);
            }
        }
    }

    public final void onCartClicked() {
        this.getView().openCart();
    }
}
