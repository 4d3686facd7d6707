@file:JvmName("a_2")
package h.z

import h.c0.b_2
import h.z.d.d_2

/**
 * Returns a Java [Class]<[T]> instance corresponding to the given [b_2] instance.
 * In case of primitive classes, returns the corresponding wrapper class.
 */
@Suppress("UNCHECKED_CAST")
@get:JvmName("a")
public val <T: Any> b_2<T>.a: Class<T>
    get() = (this as d_2).a().let {
        // Primitive classes map to their wrappers. For example, "int" gives Integer. Any other
        // primitive name is returned unchanged.
        if (!it.isPrimitive) it as Class<T>
        else when (it.name) {
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "short" -> java.lang.Short::class.java
            "boolean" -> java.lang.Boolean::class.java
            "double" -> java.lang.Double::class.java
            "float" -> java.lang.Float::class.java
            "void" -> java.lang.Void::class.java
            else -> it
        } as Class<T>
    }
