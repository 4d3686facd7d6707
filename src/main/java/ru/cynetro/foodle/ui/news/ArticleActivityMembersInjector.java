/*
 * Supplies ArticleActivity with its presenter dependency. The static create factory wraps a
 * provider, and each injectMembers call rejects a null activity with a NullPointerException, then
 * sets the activity's presenter field to a fresh provider.get() result.
 */
package ru.cynetro.foodle.ui.news;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleActivityMembersInjector
        implements MembersInjector<ArticleActivity> {

    /**
     * Source of the presenter; get() is called once per injectMembers call, not at construction.
     */
    private final Provider<NewsPresenter> presenterProvider;

    public ArticleActivityMembersInjector(final Provider<NewsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ArticleActivity> create(Provider<NewsPresenter> presenterProvider) {
        return new ArticleActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ArticleActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
