/*
 * Presenter for the deep-link screen. Its constructor only rejects a null repository and keeps no
 * reference to it.
 */
package ru.cynetro.foodle.ui.deeplink;

import kotlin.jvm.internal.Intrinsics;

import ru.cynetro.foodle.domain.AppRepository;
import ru.cynetro.foodle.base.BasePresenter;

public final class DeepLinkPresenter extends BasePresenter<Object> {

    public DeepLinkPresenter(AppRepository dataManager) {
        Intrinsics.checkParameterIsNotNull(dataManager, "dataManager");
    }

}
