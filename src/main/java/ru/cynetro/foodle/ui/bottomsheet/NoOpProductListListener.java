/*
 * Holds one shared Kotlin function that takes a list of gallery products, requires it to be
 * non-null, and otherwise discards it.
 */
package ru.cynetro.foodle.ui.bottomsheet;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.GalleryProduct;

final class NoOpProductListListener extends Lambda<Unit> implements Function1<ArrayList<GalleryProduct>, Unit> {
    public static final NoOpProductListListener instance = new NoOpProductListListener();

    NoOpProductListListener() {
        super(1);
    }

    @Override
    public Unit invoke(ArrayList<GalleryProduct> arrayList) {
        onValueChanged(arrayList);
        return Unit.INSTANCE;
    }

    public final void onValueChanged(ArrayList<GalleryProduct> it) {
        // The check is the only work done: a null list throws, while any non-null list, including
        // an empty one, is silently dropped.
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
