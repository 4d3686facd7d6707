/*
 * Contract AuthorizePresenter drives: navigation to the code screen, progress, the continue
 * button's state and error display.
 */
package ru.cynetro.foodle.ui.authorize.login;

import ru.cynetro.foodle.base.BaseView;

public interface AuthorizeView extends BaseView {
    void openCodeScreen(String phone);

    void showProgress();

    void enableContinue();

    void disableContinue();

    void showError(String message);

    void showPhoneError();

    void showPhoneInput();
}
