/*
 * Navigation actions AuthorizePresenter asks of its view after sign-in, followed by closeScreen.
 */
package ru.cynetro.foodle.ui.authorize;

import ru.cynetro.foodle.base.BaseView;

public interface AuthorizeView extends BaseView {
    void openRestaurantsList();

    void closeScreen();

    void navigateAfterAuth();
}
