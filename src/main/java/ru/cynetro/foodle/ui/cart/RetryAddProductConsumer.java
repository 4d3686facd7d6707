package ru.cynetro.foodle.ui.cart;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.model.BaseResponse;

/**
 * Error handler for updateProductQuantity. It passes the error to Timber.e, then offers a retry
 * with a message chosen by error kind. HTTP shows the server message, or null when the body cannot
 * be parsed. NETWORK shows the no-internet text. UNEXPECTED and non-ApiException errors show the
 * unexpected text. Other kinds, or a detached view, offer no retry. Every action makes the same
 * addToCartDefault call.
 */
final class RetryAddProductConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    final CartPresenter presenter;
    final int productId;

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.e(error);
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            CartView cartView;
            switch (apiException.getKind()) {
                case HTTP:
                    cartView = presenter.getCartView();
                    if (cartView != null) {
                        BaseResponse errorResponse = apiException.parseErrorBody();
                        cartView.showRetryError(errorResponse != null ? errorResponse.getMessage() : null, new RetryWithMessageAction(this));
                        return;
                    }
                    return;
                case NETWORK:
                    cartView = presenter.getCartView();
                    if (cartView != null) {
                        cartView.showRetryError(presenter.getResourceManager().getNoInternetError(), new RetryWithNetworkErrorAction(this));
                        return;
                    }
                    return;
                case UNEXPECTED:
                    cartView = presenter.getCartView();
                    if (cartView != null) {
                        cartView.showRetryError(presenter.getResourceManager().getUnexpectedError(), new RetryWithCountAction(this));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
        CartView cartView = presenter.getCartView();
        if (cartView != null) {
            cartView.showRetryError(presenter.getResourceManager().getUnexpectedError(), new RetryWithDefaultAction(this));
        }
    }

    RetryAddProductConsumer(CartPresenter presenter, int productId) {
        this.presenter = presenter;
        this.productId = productId;
    }
}
