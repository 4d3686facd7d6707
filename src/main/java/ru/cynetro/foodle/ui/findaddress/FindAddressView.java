/*
 * Screen callbacks for showing loading, enabling search, showing an error and displaying an
 * address with its parts.
 */
package ru.cynetro.foodle.ui.findaddress;

import ru.cynetro.foodle.base.BaseView;

public interface FindAddressView extends BaseView {
    void showLoading();

    void setSearchEnabled(boolean enabled);

    void showError();

    void showAddress(String address, String street, String house, String added);
}
