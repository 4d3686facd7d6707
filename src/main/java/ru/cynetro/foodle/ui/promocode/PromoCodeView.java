/*
 * Declares what the promo-code presenter can ask of its screen, on top of BaseView and
 * StatefulView: showing the code, the discount texts, a banner and a share link.
 */
package ru.cynetro.foodle.ui.promocode;

import ru.cynetro.foodle.model.Banner;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface PromoCodeView extends BaseView, StatefulView {
  void showDiscountLabel(String discount);

  void showBanner(Banner banner);

  void showShortLink(String url);

  void showPromoCode(String code);

  void showDiscount(String discount);

  /**
   * Each helper forwards to StatefulViewDefaults: showProgress goes to the empty state, clearError
   * to the loading state, hideProgress to the content state, and showMessage to showMessageText
   * with the same text.
   */
  public static final class PromoCodeViewDefaults {
    public static void showProgress(PromoCodeView $this_showProgress) {
      StatefulView.StatefulViewDefaults.showEmptyState($this_showProgress);
    }

    public static void clearError(PromoCodeView $this_clearError) {
      StatefulView.StatefulViewDefaults.showLoadingState($this_clearError);
    }

    public static void hideProgress(PromoCodeView $this_hideProgress) {
      StatefulView.StatefulViewDefaults.showContentState($this_hideProgress);
    }

    public static void showMessage(PromoCodeView $this_showMessage, final String message) {
      StatefulView.StatefulViewDefaults.showMessageText($this_showMessage, message);
    }
  }
}
