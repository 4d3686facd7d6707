@file:JvmName("a_2")
package h.z

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns a Java [Class]<[T]> instance corresponding to the given [KClass] instance.
 * In case of primitive classes, returns the corresponding wrapper class.
 */
@Suppress("UNCHECKED_CAST")
@get:JvmName("a")
public val <T: Any> KClass<T>.a: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass.let {
        // Primitive classes map to their wrappers. For example, "int" gives Integer. Any other
        // primitive name is returned unchanged.
        if (!it.isPrimitive) it as Class<T>
        else when (it.name) {
            "int" -> Integer::class.java
            "byte" -> Byte::class.javaObjectType
            "char" -> Character::class.java
            "long" -> Long::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "boolean" -> Boolean::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "void" -> Void::class.java
            else -> it
        } as Class<T>
    }
