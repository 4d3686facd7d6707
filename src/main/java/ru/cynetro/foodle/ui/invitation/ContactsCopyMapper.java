/*
 * Copies a list of order contacts into a new mutable list with the same elements, for use as an
 * RxJava map step. The untyped apply casts its argument to a List and delegates to the typed one.
 */
package ru.cynetro.foodle.ui.invitation;

import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import ru.cynetro.foodle.model.OrderContact;

final class ContactsCopyMapper<T, R> implements Function {

    public static final ContactsCopyMapper INSTANCE = new ContactsCopyMapper<>();

    public final List<OrderContact> apply(List<OrderContact> copyList) {
        Intrinsics.checkNotNullParameter(copyList, "it");
        return CollectionsKt.toMutableList((Collection) copyList);
    }

    @Override
    public Object apply(Object o) {
        return apply((List) o);
    }

    ContactsCopyMapper() {
    }
}
