/*
 * Error handler for addToCart: it logs the error, then offers a retry whose message is chosen by
 * error kind. It keeps the failed call's product, quantity, variant and invitation order id, and
 * each of the four action classes it creates calls addToCart with exactly those. Other
 * ApiException kinds, and any case with no view attached, offer no retry.
 */
package ru.cynetro.foodle.ui.cart;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.model.BaseResponse;

final class RetryAddToCartConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    final CartPresenter presenter;
    final int productId;
    final int quantity;
    final int variantId;
    final String invitationOrderId;

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
        // Errors that are not ApiException skip the switch and fall through to the
        // unexpected-error retry below.
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            CartView cartView;
            switch (apiException.getKind()) {
                case HTTP:
                    cartView = presenter.getCartView();
                    if (cartView != null) {
                        // The server's message is shown, or null when the error body cannot be
                        // parsed.
                        BaseResponse errorResponse = apiException.parseErrorBody();
                        cartView.showRetryError(errorResponse != null ? errorResponse.getMessage() : null, new RetryAddToCartWithMessageAction(this));
                        return;
                    }else return;
                case NETWORK:
                    cartView = presenter.getCartView();
                    if (cartView != null) {
                        cartView.showRetryError(presenter.getResourceManager().getNoInternetError(), new RetryAddToCartWithNetworkErrorAction(this));
                        return;
                    }
                    return;
                case UNEXPECTED:
                    cartView = presenter.getCartView();
                    if (cartView != null) {
                        cartView.showRetryError(presenter.getResourceManager().getUnexpectedError(), new RetryAddToCartWithCountAction(this));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        CartView cartView2 = presenter.getCartView();
        if (cartView2 != null)
            cartView2.showRetryError(presenter.getResourceManager().getUnexpectedError(), new
                    RetryAddToCartWithDefaultAction(this));
        }

    /**
     * Takes the same arguments addToCart received, so a retry repeats the request unchanged.
     */
    RetryAddToCartConsumer(CartPresenter presenter, int productId, int quantity, int variantId, String invitationOrderId) {
        this.presenter = presenter;
        this.productId = productId;
        this.quantity = quantity;
        this.variantId = variantId;
        this.invitationOrderId = invitationOrderId;
    }
}
