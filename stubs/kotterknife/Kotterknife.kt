// Stand-in for Kotterknife (Jake Wharton's "val x by bindView(R.id.x)" view-binding library, package
// kotterknife, not served by any registry here). Finds the view by id on an Activity, an androidx Fragment or
// DialogFragment, a View, a RecyclerView.ViewHolder or a Dialog, lazily, on first read. The optional form, and a
// nullable target type, give null while the view is absent; the required form throws.
package kotterknife

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBinding<in R, out V : View?>(
    private val id: Int,
    private val optional: Boolean,
    private val finder: (R, Int) -> View?
) : ReadOnlyProperty<R, V> {
    private var view: View? = null

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        // A missed optional lookup is not cached and is searched again on the next read, whereas
        // library Kotterknife keeps the first result, null included.
        val found = view ?: finder(thisRef, id)?.also { view = it }
        if (found == null && !optional) {
            throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
        @Suppress("UNCHECKED_CAST")
        return found as V
    }
}

/**
 * Library Kotterknife has bindOptionalViews, which is not defined here, so only a nullable V makes
 * the list optional.
 */
class ViewsBinding<in R, out V : View?>(
    private val ids: IntArray,
    private val optional: Boolean,
    private val finder: (R, Int) -> View?
) : ReadOnlyProperty<R, List<V>> {
    private var views: List<V>? = null

    override fun getValue(thisRef: R, property: KProperty<*>): List<V> = views ?: ids.map { id ->
        val found = finder(thisRef, id)
        if (found == null && !optional) {
            throw IllegalStateException("View ID $id for '${property.name}' not found.")
        }
        @Suppress("UNCHECKED_CAST")
        found as V
    }.also { if (optional || it.none { v -> v == null }) views = it }
}

@PublishedApi internal fun find(a: Activity, id: Int): View? = a.findViewById(id)
/**
 * Library Kotterknife looks only in the dialog and in the fragment's view, with no field lookup.
 */
@PublishedApi internal fun find(f: Fragment, id: Int): View? =
    (f as? DialogFragment)?.dialog?.findViewById(id) ?: (f.view ?: inflatedRoot(f))?.findViewById(id)

// Fragment.getView is set only once onCreateView returns; a fragment that binds its views inside
// onCreateView (the app's BaseFragment inflates into its "rootView" field, then calls initViews)
// is searched from that root.
private fun inflatedRoot(f: Fragment): View? = generateSequence<Class<*>>(f.javaClass) { it.superclass }
    .firstNotNullOfOrNull { c -> c.declaredFields.firstOrNull { it.name == "rootView" && View::class.java.isAssignableFrom(it.type) } }
    ?.let { it.isAccessible = true; it.get(f) as View? }
@PublishedApi internal fun find(v: View, id: Int): View? = v.findViewById(id)
@PublishedApi internal fun find(h: RecyclerView.ViewHolder, id: Int): View? = h.itemView.findViewById(id)
@PublishedApi internal fun find(d: Dialog, id: Int): View? = d.findViewById(id)


/**
 * Library Kotterknife bounds V by non-null View, so there only bindOptionalView can give null.
 */
inline fun <reified V : View?> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> = ViewBinding(id, null is V, ::find)
inline fun <reified V : View?> Activity.bindOptionalView(id: Int): ReadOnlyProperty<Activity, V?> = ViewBinding(id, true, ::find)
inline fun <reified V : View?> Activity.bindViews(vararg ids: Int): ReadOnlyProperty<Activity, List<V>> = ViewsBinding(ids, null is V, ::find)
/**
 * Top-level bindView(owner, id) forms like this one have no counterpart in library Kotterknife.
 */
@JvmName("bindViewOf")
inline fun <reified V : View?> bindView(owner: Activity, id: Int): ReadOnlyProperty<Any?, V> =
    ViewBinding<Any?, V>(id, null is V) { _, i -> find(owner, i) }

inline fun <reified V : View?> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = ViewBinding(id, null is V, ::find)
inline fun <reified V : View?> Fragment.bindOptionalView(id: Int): ReadOnlyProperty<Fragment, V?> = ViewBinding(id, true, ::find)
inline fun <reified V : View?> Fragment.bindViews(vararg ids: Int): ReadOnlyProperty<Fragment, List<V>> = ViewsBinding(ids, null is V, ::find)
@JvmName("bindViewOf")
inline fun <reified V : View?> bindView(owner: Fragment, id: Int): ReadOnlyProperty<Any?, V> =
    ViewBinding<Any?, V>(id, null is V) { _, i -> find(owner, i) }

inline fun <reified V : View?> View.bindView(id: Int): ReadOnlyProperty<View, V> = ViewBinding(id, null is V, ::find)
inline fun <reified V : View?> View.bindOptionalView(id: Int): ReadOnlyProperty<View, V?> = ViewBinding(id, true, ::find)
inline fun <reified V : View?> View.bindViews(vararg ids: Int): ReadOnlyProperty<View, List<V>> = ViewsBinding(ids, null is V, ::find)
@JvmName("bindViewOf")
inline fun <reified V : View?> bindView(owner: View, id: Int): ReadOnlyProperty<Any?, V> =
    ViewBinding<Any?, V>(id, null is V) { _, i -> find(owner, i) }

inline fun <reified V : View?> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> = ViewBinding(id, null is V, ::find)
inline fun <reified V : View?> RecyclerView.ViewHolder.bindOptionalView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V?> = ViewBinding(id, true, ::find)
inline fun <reified V : View?> RecyclerView.ViewHolder.bindViews(vararg ids: Int): ReadOnlyProperty<RecyclerView.ViewHolder, List<V>> = ViewsBinding(ids, null is V, ::find)
@JvmName("bindViewOf")
inline fun <reified V : View?> bindView(owner: RecyclerView.ViewHolder, id: Int): ReadOnlyProperty<Any?, V> =
    ViewBinding<Any?, V>(id, null is V) { _, i -> find(owner, i) }

inline fun <reified V : View?> Dialog.bindView(id: Int): ReadOnlyProperty<Dialog, V> = ViewBinding(id, null is V, ::find)
inline fun <reified V : View?> Dialog.bindOptionalView(id: Int): ReadOnlyProperty<Dialog, V?> = ViewBinding(id, true, ::find)
inline fun <reified V : View?> Dialog.bindViews(vararg ids: Int): ReadOnlyProperty<Dialog, List<V>> = ViewsBinding(ids, null is V, ::find)
@JvmName("bindViewOf")
inline fun <reified V : View?> bindView(owner: Dialog, id: Int): ReadOnlyProperty<Any?, V> =
    ViewBinding<Any?, V>(id, null is V) { _, i -> find(owner, i) }
