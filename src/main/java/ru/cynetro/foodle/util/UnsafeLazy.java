/*
 * Property delegate that runs its initializer on the first getValue, passing the owner and the
 * property, and returns the cached result on every later read.
 */
package ru.cynetro.foodle.util;

import kotlin.jvm.functions.Function2;

final class UnsafeLazy<T, V> implements kotlin.properties.ReadOnlyProperty<T, V> {
    private final Function2<T, kotlin.reflect.KProperty<?>, V> initializer;
    /**
     * Holds the UninitializedValue sentinel until the first read, so a null result is cached too
     * and the initializer is not run again.
     */
    private Object value;

    @Override
    public V getValue(T thisRef, kotlin.reflect.KProperty<?> property) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        // No locking is done: two threads making the first read together can both run the
        // initializer.
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.value, UninitializedValue.INSTANCE)) {
            this.value = this.initializer.invoke(thisRef, property);
        }
        return (V) this.value;
    }

    public UnsafeLazy(Function2<? super T, ? super kotlin.reflect.KProperty<?>, ? extends V> initializer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = (Function2<T, kotlin.reflect.KProperty<?>, V>) (Function2) initializer;
        this.value = UninitializedValue.INSTANCE;
    }

    // Marks that the value has not been computed yet
    private static final class UninitializedValue {
        public static final UninitializedValue INSTANCE = new UninitializedValue();

        private UninitializedValue() {
        }
    }
}
