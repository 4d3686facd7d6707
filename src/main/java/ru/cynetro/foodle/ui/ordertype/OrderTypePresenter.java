/*
 * Presenter that keeps the AppRepository it was built with; setProgressVisible passes its flag
 * straight to the repository's setGeoEnabled and touches no view.
 */
package ru.cynetro.foodle.ui.ordertype;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.base.BasePresenter;

public final class OrderTypePresenter extends BasePresenter<Object> {
    private final AppRepository dataManager;

    public OrderTypePresenter(AppRepository dataManager2) {
        dataManager = dataManager2;
    }

    public final void setProgressVisible(boolean value) {
        dataManager.setGeoEnabled(value);
    }
}
