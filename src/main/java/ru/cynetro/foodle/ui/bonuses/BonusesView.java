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
   * The amount arrives as text. The presenter passes String.valueOf of the profile's bonus amount,
   * so formatting is left to the caller.
   */
  void showBonusAmount(String amount);

  /**
   * Static forwarders to StatefulView.DefaultImpls, so an implementation can delegate the four
   * state methods without copying their bodies.
   */
  final class DefaultImpls {
    public static void showProgressState(BonusesView view) {
      StatefulView.DefaultImpls.showProgressState(view);
    }

    public static void showErrorState(BonusesView view, String message) {
      StatefulView.DefaultImpls.showErrorState(view, message);
    }

    public static void hideProgressState(BonusesView view) {
      StatefulView.DefaultImpls.hideProgressState(view);
    }

    public static void hideErrorState(BonusesView view) {
      StatefulView.DefaultImpls.hideErrorState(view);
    }
  }
}
