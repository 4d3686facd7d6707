/*
 * Maps a ProductCategory to its name. joinToString uses it to build the "/" path sent to Mixpanel,
 * so categories named Pizza and Vegan give "Pizza/Vegan".
 */
package ru.cynetro.foodle.ui.common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ru.cynetro.foodle.model.ProductCategory;

final class ProductNameMapper extends Lambda<CharSequence> implements Function1<ProductCategory, CharSequence> {
    public static final ProductNameMapper INSTANCE = new ProductNameMapper();

    ProductNameMapper() {
        super(1);
    }

    @Override
    public final CharSequence invoke(ProductCategory it) {
        return it.getName();
    }
}
