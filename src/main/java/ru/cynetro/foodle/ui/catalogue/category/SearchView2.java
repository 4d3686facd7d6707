/*
 * Declares what the category search screen must show, the product list and a confirmation that a
 * product was added to an invitation, on top of the BaseView and StatefulView calls the presenter
 * uses.
 */
package ru.cynetro.foodle.ui.catalogue.category;

import java.util.List;

import ru.cynetro.foodle.model.Product;
import ru.cynetro.foodle.base.BaseView;
import ru.cynetro.foodle.ui.common.StatefulView;

public interface SearchView2 extends BaseView, StatefulView {

  void showProducts(List<Product> products);

  void showInvitationAdded(Product product, String invitationId);

  /**
   * Each helper forwards the given view to a StatefulView.StatefulViewDefaults method.
   */
  public static final class ViewDefaults {

    public static void hideProgress(SearchView2 view) {
      StatefulView.StatefulViewDefaults.showEmptyState(view);
    }

    public static void showError(SearchView2 view, String message) {
      StatefulView.StatefulViewDefaults.showMessageText(view, message);
    }

    public static void showEmptyState(SearchView2 view) {
      StatefulView.StatefulViewDefaults.showContentState(view);
    }
  }
}
