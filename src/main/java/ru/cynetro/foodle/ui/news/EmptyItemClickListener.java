/*
 * A shared one-argument Kotlin function that serves as a do-nothing item click handler: invoke
 * forwards the News to the empty onItemClick and returns Unit.INSTANCE.
 */
package ru.cynetro.foodle.ui.news;

import kotlin.Unit;

import ru.cynetro.foodle.model.News;

final class EmptyItemClickListener extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<News, Unit> {

    public static final EmptyItemClickListener INSTANCE = new EmptyItemClickListener();

    @Override
    public Unit invoke(News news) {
        onItemClick(news);
        return Unit.INSTANCE;
    }


    private EmptyItemClickListener() {
        super(1);
    }

    public final void onItemClick(News it) {
    }
}
