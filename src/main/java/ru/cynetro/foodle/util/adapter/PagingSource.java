package ru.cynetro.foodle.util.adapter;

import e.b.i_2;

import java.util.List;

public interface PagingSource<T> {
    /**
     * Loads the page that begins at offset, wrapped in i_2.
     */
    i_2<List<T>> loadPage(int offset);
}
