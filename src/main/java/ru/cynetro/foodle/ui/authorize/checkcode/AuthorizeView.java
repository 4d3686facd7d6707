/*
 * Screen operations the code-check presenter calls: progress, errors, retry button, keyboard,
 * resend timer, enabling resend, and navigation to the main screen.
 */
package ru.cynetro.foodle.ui.authorize.checkcode;

import ru.cynetro.foodle.base.BaseView;

public interface AuthorizeView extends BaseView {
  void navigateToMain();

  void setResendTimerSeconds(int seconds);

  void showProgress();

  void hideProgress();

  void showError(String errorText);

  void hideRetryButton();

  void hideKeyboard();

  void showResendTimer();

  void enableResend();
}
