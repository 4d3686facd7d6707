/*
 * Callbacks AuthorizeActivity implements to show phone confirmation or to continue after sign-in.
 */
package ru.cynetro.foodle.ui.authorize;

public interface AuthorizeCallbacks {
    void openPhoneConfirmation(String phone);

    void onContinueClicked();
}
