package ru.cynetro.foodle.util.adapter;

import io.reactivex.Observable;

import java.util.List;

public interface PagingSource<T> {
    /**
     * Loads the page that begins at offset, wrapped in an Observable.
     */
    Observable<List<T>> loadPage(int offset);
}
