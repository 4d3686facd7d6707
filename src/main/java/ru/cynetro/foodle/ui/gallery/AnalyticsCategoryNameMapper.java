/*
 * Singleton Kotlin function that maps a ProductCategory to its name. GalleryPresenter passes
 * INSTANCE to joinToString to build the category path sent to logProductEvent. super(1) gives
 * arity one, and a null category fails checkNotNullParameter.
 */
package ru.cynetro.foodle.ui.gallery;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.ProductCategory;

final class AnalyticsCategoryNameMapper extends Lambda<CharSequence> implements kotlin.jvm.functions.Function1<ProductCategory, CharSequence> {
    public static final AnalyticsCategoryNameMapper INSTANCE = new AnalyticsCategoryNameMapper();

    AnalyticsCategoryNameMapper() {
        super(1);
    }

    @Override
    public final CharSequence invoke(ProductCategory productCategory) {
        Intrinsics.checkNotNullParameter(productCategory, "it");
        return productCategory.getName();
    }
}
