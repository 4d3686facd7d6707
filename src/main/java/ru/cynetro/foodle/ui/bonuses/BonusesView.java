/*
 * Contract the bonuses presenter drives: a list of bonus items, an empty state and the bonus
 * amount, on top of BaseView and StatefulView. DefaultImpls provides static helpers that each
 * forward to the StatefulView.DefaultImpls method of the same name.
 */
package ru.cynetro.foodle.ui.bonuses;

import java.util.List;

import ru.cynetro.foodle.model.BonusItem;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface BonusesView extends BaseView, StatefulView {

  /**
   * Show bonuses
   *
   * @param bonuses items list
   */
  void showBonuses(List<BonusItem> bonuses);

  void showEmptyState();

  /**
   * Receives text that is already formatted; BonusesPresenter passes String.valueOf of the
   * profile's bonus amount.
   */
  void showBonusAmount(String amount);

  final class DefaultImpls {
    public static void hideEmpty(BonusesView view) {
      StatefulView.DefaultImpls.hideEmpty(view);
    }

    public static void showMessage(BonusesView view, String message) {
      StatefulView.DefaultImpls.showMessage(view, message);
    }

    public static void hideLoading(BonusesView view) {
      StatefulView.DefaultImpls.hideLoading(view);
    }

    public static void hideContent(BonusesView view) {
      StatefulView.DefaultImpls.hideContent(view);
    }
  }
}
