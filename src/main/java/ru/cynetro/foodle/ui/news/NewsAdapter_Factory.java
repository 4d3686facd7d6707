/*
 * Creates a new NewsAdapter on every get call, then passes it with the stored members injector to
 * MembersInjectors.injectMembers before returning it, so this factory never shares adapters.
 */
package ru.cynetro.foodle.ui.news;

public final class NewsAdapter_Factory implements dagger.internal.Factory<NewsAdapter> {
    private final dagger.MembersInjector<NewsAdapter> membersInjector;

    public NewsAdapter_Factory(dagger.MembersInjector<NewsAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static dagger.internal.Factory<NewsAdapter> create(dagger.MembersInjector<NewsAdapter> membersInjector) {
        return new NewsAdapter_Factory(membersInjector);
    }

    @Override
    public NewsAdapter get() {
        NewsAdapter adapter = new NewsAdapter();
        dagger.internal.MembersInjectors.injectMembers(membersInjector, adapter);
        return adapter;
    }
}
