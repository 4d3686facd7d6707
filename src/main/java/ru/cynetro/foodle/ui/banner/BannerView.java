/*
 * Navigation choices BannerPresenter picks between, plus closing the screen.
 */
package ru.cynetro.foodle.ui.banner;

import ru.cynetro.foodle.base.BaseView;

public interface BannerView extends BaseView {
    void openAuthorize();

    void close();

    void openPromoCode();
}
