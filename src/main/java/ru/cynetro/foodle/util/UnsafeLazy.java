package ru.cynetro.foodle.util;

import h.z.c.p;

/**
 * Property delegate that runs the initializer on the first read and caches the result. There is no
 * locking, so two threads reading for the first time at once can both run the initializer.
 */
final class UnsafeLazy<T, V> implements h.a0.c_2<T, V> {
    private final p<T, h.c0.g_2<?>, V> initializer;
    private Object value;

    @Override
    public V a(T thisRef, h.c0.g_2<?> property) {
        h.z.d.k_2.e(property, "property");
        if (h.z.d.k_2.a(this.value, UninitializedValue.INSTANCE)) {
            this.value = this.initializer.a(thisRef, property);
        }
        return (V) this.value;
    }

    public UnsafeLazy(p<? super T, ? super h.c0.g_2<?>, ? extends V> initializer) {
        h.z.d.k_2.e(initializer, "initializer");
        this.initializer = (p<T, h.c0.g_2<?>, V>) (p) initializer;
        // Sentinel instead of null, so a null result is cached like any other value.
        this.value = UninitializedValue.INSTANCE;
    }

    // Marks that the value has not been computed yet
    private static final class UninitializedValue {
        public static final UninitializedValue INSTANCE = new UninitializedValue();

        private UninitializedValue() {
        }
    }
}
