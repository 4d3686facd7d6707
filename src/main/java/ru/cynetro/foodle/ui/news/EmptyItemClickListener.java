package ru.cynetro.foodle.ui.news;

import h.u;

import ru.cynetro.foodle.model.News;

/**
 * Default item click listener for NewsAdapter. Clicks are ignored until a real listener is set.
 */
final class EmptyItemClickListener extends h.z.d.l_2 implements h.z.c.l_2<News, u> {

    public static final EmptyItemClickListener INSTANCE = new EmptyItemClickListener();

    @Override
    public u d(News news) {
        onItemClick(news);
        return u.a;
    }


    private EmptyItemClickListener() {
        super(1);
    }

    public final void onItemClick(News it) {
    }
}
