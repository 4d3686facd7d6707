/*
 * Lets a presenter show a cart item count or hide it.
 */
package ru.cynetro.foodle.ui.common;

import ru.cynetro.foodle.base.BaseView;

public interface CartView extends BaseView {

  void showCartCount(int counter);

  void hideCartCount();
}
