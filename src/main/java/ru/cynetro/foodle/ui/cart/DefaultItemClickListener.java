/*
 * Shared one-argument Kotlin function that RecommendCategoryAdapter starts with as its click
 * listener; it checks that the clicked category is not null and does nothing more.
 */
package ru.cynetro.foodle.ui.cart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.ProductCategory;

final class DefaultItemClickListener extends Lambda<Unit> implements Function1<ProductCategory, Unit> {
    public static final DefaultItemClickListener instance = new DefaultItemClickListener();

    public final void onItemClick(ProductCategory it) {
        // A null category throws here; any other click is ignored.
        Intrinsics.checkNotNullParameter(it, "it");
    }

    DefaultItemClickListener() {
        super(1);
    }

    @Override
    public Unit invoke(ProductCategory productCategory) {
        onItemClick(productCategory);
        return Unit.INSTANCE;
    }
}
