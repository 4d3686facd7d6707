/*
 * Dagger members injector that sets the presenter field of a ViewPagerBannerActivity from a
 * provider.
 */
package ru.cynetro.foodle.ui.banner;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewPagerBannerActivityMembersInjector implements MembersInjector<ViewPagerBannerActivity> {
    private final Provider<BannerPresenter> presenterProvider;

    public ViewPagerBannerActivityMembersInjector(Provider<BannerPresenter> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<ViewPagerBannerActivity> create(Provider<BannerPresenter> provider) {
        return new ViewPagerBannerActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(ViewPagerBannerActivity viewPagerBannerActivity) {
        if (viewPagerBannerActivity != null) {
            viewPagerBannerActivity.presenter = this.presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
