/*
 * Turns a failure into something the screen can show. Every error is logged through Timber, the
 * optional view's content is hidden, and then a message is chosen from the error's kind. An
 * ApiException maps to the server's own message, a no-internet text or an unexpected-error text
 * from LocalizedStrings. Any other throwable gets the unexpected-error text.
 */
package ru.cynetro.foodle.util;

import ru.cynetro.foodle.data.remote.ApiException;
import ru.cynetro.foodle.domain.LocalizedStrings;
import ru.cynetro.foodle.model.BaseResponse;
import ru.cynetro.foodle.ui.common.StatefulView;

public final class ErrorHandler {
    private final LocalizedStrings resourceManager;

    public ErrorHandler(LocalizedStrings resourceManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        this.resourceManager = resourceManager;
    }

    public final void handleError(StatefulView view, Throwable error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        timber.log.Timber.e(error);
        // With a null view the error is only logged; every later branch checks the view again
        // before showing anything.
        if (view != null) {
            view.hideContent();
        }
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            switch (apiException.getKind()) {
                case HTTP:
                    if (view != null) {
                        BaseResponse baseResponse = apiException.parseErrorBody();
                        // The message comes from the parsed error body and is passed on as null
                        // when parseErrorBody returns null.
                        view.showMessage(baseResponse != null ? baseResponse.getMessage() : null);
                    }
                    break;
                case NETWORK:
                    if (view != null) {
                        view.showMessage(this.resourceManager.getNoInternetError());
                    }
                    break;
                case UNEXPECTED:
                    if (view != null) {
                        view.showMessage(this.resourceManager.getUnexpectedError());
                    }
                    break;
                default:
                    break;
            }
        } else if (view != null) {
            view.showMessage(this.resourceManager.getUnexpectedError());
        }
    }
}
