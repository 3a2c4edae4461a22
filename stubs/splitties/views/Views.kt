// Stand-in for the parts of splitties-views (com.louiscad.splitties, not served by Maven Central) that the code uses:
// inflating a layout and an ImageView's drawable as a property.
package splitties.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

@Suppress("UNCHECKED_CAST")
fun <V : View> Context.inflate(layoutResId: Int): V =
    LayoutInflater.from(this).inflate(layoutResId, null, false) as V

@Suppress("UNCHECKED_CAST")
fun <V : View> ViewGroup.inflate(layoutResId: Int, attachToRoot: Boolean = false): V =
    LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot) as V

var ImageView.imageDrawable: Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)
