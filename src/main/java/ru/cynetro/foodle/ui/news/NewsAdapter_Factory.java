package ru.cynetro.foodle.ui.news;

/**
 * Creates a new adapter on every get(), so each injection gets its own item list.
 */
public final class NewsAdapter_Factory implements d.b.b_2<NewsAdapter> {
    private final d.a_2<NewsAdapter> membersInjector;

    public NewsAdapter_Factory(d.a_2<NewsAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static d.b.b_2<NewsAdapter> create(d.a_2<NewsAdapter> membersInjector) {
        return new NewsAdapter_Factory(membersInjector);
    }

    @Override
    public NewsAdapter get() {
        NewsAdapter adapter = new NewsAdapter();
        d.b.c_2.a(membersInjector, adapter);
        return adapter;
    }
}
