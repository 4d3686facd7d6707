/*
 * Copies a collection's elements into an array by walking its iterator rather than trusting its
 * size alone. The first function returns a new object array. The second fills the caller's array
 * when it is large enough, or otherwise makes a new one of the same component type. Both grow the
 * buffer when the iterator yields more than size reported, and trim or terminate it when it yields
 * fewer.
 */
@file:JvmName("f_2")
package h.z.d

/**
 * Shared empty result for empty collections, so no new array is allocated on each call.
 */
private val a: Array<Any?> = emptyArray()

internal fun Collection<*>.a(): Array<Any?> {
    val size = size
    if (size == 0) return a
    val it = iterator()
    if (!it.hasNext()) return a
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Growth is capped at Int.MAX_VALUE - 2; at that size no further growth is possible.
            val newSize = (i * 3 + 1).ushr(1).let { if (it > i) it else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError() }
            // Growth is roughly 1.5 times: with i = 10, (31 ushr 1) gives 15 slots.
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) return result.copyOf(i)
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T> Collection<*>.b(array: Array<T?>): Array<T?> {
    val size = size
    if (size == 0) {
        if (array.size > 0) array[0] = null
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
    var i = 0
    while (true) {
        result[i++] = it.next() as T
        if (i >= result.size) {
            if (!it.hasNext()) return result
            // Growth is capped at Int.MAX_VALUE - 2; at that size no further growth is possible.
            val newSize = (i * 3 + 1).ushr(1).let { if (it > i) it else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError() }
            result = result.copyOf(newSize)
        } else if (!it.hasNext()) {
            // When the caller's own array was filled and still has room, a null placed right after
            // the last element marks the end instead of copying.
            if (result === array) {
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
