/*
 * Gives a View, Activity, Fragment or ViewHolder owner read-only delegates that find one of its
 * child views by id. The View, Activity and ViewHolder forms all go through required, which hands
 * a finder lambda and the cast to V to UnsafeLazy. The Fragment form keeps its own cache, tied to
 * the root view it searched. The other extension names and the ViewBindings object only forward to
 * these four.
 */
package ru.cynetro.foodle.util

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/*
 * View delegates: the view is looked up by id on the first read and kept for later reads; a
 * fragment's view is looked up again once the fragment has a new view.
 * A missing view throws, naming the property.
 */

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = required(id) { findViewById(it) }

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = required(id) { findViewById(it) }

/**
 * The delegate remembers which root view it searched. Once the fragment gets a new view, root no
 * longer matches thisRef.view, so the lookup runs again instead of returning a view from the old
 * layout.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = object : ReadOnlyProperty<Fragment, V> {
    private var root: View? = null
    private var cached: V? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        val hit = cached
        // A late read, once the fragment's view is gone, gets the view it last had.
        if (hit != null && (thisRef.view == null || root === thisRef.view)) return hit
        // If nothing is cached yet and the fragment has no view, requireView throws; this happens
        // on a first read before the view exists.
        val current = thisRef.requireView()
        // The cast to V is unchecked, so a wrong view type fails where the caller uses the value,
        // not here.
        val found = (current.findViewById<View>(id)
            ?: throw IllegalStateException("View id $id for '${property.name}' not found.")) as V
        // root and cached are set together, so a cached hit always belongs to the root it was
        // found in.
        root = current
        cached = found
        return found
    }
}

fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    required(id) { itemView.findViewById(it) }

/**
 * These are other names for the same delegates; each returns what bindView gives for that
 * receiver.
 */
fun <V : View> Activity.bind(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)

fun <V : View> Fragment.bindView2(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)

fun <V : View> Activity.bindView2(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)

fun <V : View> RecyclerView.ViewHolder.bindViewHolder(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = bindView(id)

fun <V : View> Fragment.useView(id: Int): ReadOnlyProperty<Fragment, V> = bindView(id)

fun <V : View> Activity.useView(id: Int): ReadOnlyProperty<Activity, V> = bindView(id)

/**
 * finder runs with the owner as its receiver, and a null result throws with the property's name in
 * the message.
 */
@Suppress("UNCHECKED_CAST")
private fun <T, V : View> T.required(id: Int, finder: T.(Int) -> View?): ReadOnlyProperty<T, V> =
    UnsafeLazy { thisRef: T, property: KProperty<*> ->
        (thisRef.finder(id) ?: throw IllegalStateException("View id $id for '${property.name}' not found.")) as V
    }

/** The same delegates for Java callers: `ViewBindings.bindView(this, R.id.x)`. */
object ViewBindings {
    /**
     * JvmStatic lets Java call these as static methods, and the owner's type picks the overload.
     */
    @JvmStatic
    fun <V : View> bindView(view: View, id: Int): ReadOnlyProperty<View, V> = view.bindView(id)

    @JvmStatic
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)

    @JvmStatic
    fun <V : View> bindView(fragment: Fragment, id: Int): ReadOnlyProperty<Fragment, V> = fragment.bindView(id)

    @JvmStatic
    fun <V : View> bindView(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        holder.bindView(id)

    @JvmStatic
    fun <V : View> lazyView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)

    @JvmStatic
    fun <V : View> bind(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> = activity.bindView(id)

    @JvmStatic
    fun <V : View> findView(holder: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
        holder.bindView(id)
}
