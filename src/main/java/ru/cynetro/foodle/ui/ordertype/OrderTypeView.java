/*
 * Callbacks a view implements to show or hide progress and to report an error.
 */
package ru.cynetro.foodle.ui.ordertype;

public abstract interface OrderTypeView {

    public abstract void hideProgress();

    public abstract void showProgress();

    public abstract void showError();
}
