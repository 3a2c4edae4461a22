/*
 * Shows a dialog that lists items from a ManageDialogAdapter and reports the text of the tapped
 * item. The title, items and callback are plain fields that onCreate reads only once, so they must
 * be set before the first show(); the companion show() does this in the right order. Any item tap,
 * a tap on the cancel label or a tap on the container closes the dialog. The window is widened to
 * the screen's full width each time it starts.
 */
package com.ralnevex.insurance.function.attendance.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.widget.R as WidgetR
import com.ralnevex.insurance.customer.ManageDialogAdapter

class ManageDialog(context: Context) : Dialog(
    context,
    WidgetR.style.br_lib_widget_DialogFragment
) {

    /**
     * Called with the chosen item's text, but only when the adapter passes non-null text.
     */
    var callback: ((String) -> Unit)? = null
    /**
     * When this is null, no adapter is attached and the list stays empty.
     */
    var items: MutableList<ManageDialogAdapter.ItemData>? = null
    var title: String? = null

    fun setTitleText(title: String?) {
        this.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView, or Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.br_m_insurance_view_activity_manage_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val container: View = findViewById(R.id.container)
        val tvTitle: TextView = findViewById(R.id.tv_title)
        val tvCancel: TextView = findViewById(R.id.tv_cancel)
        val recyclerView: RecyclerView = findViewById(R.id.recyclerview)
        // Dismissing from here or from the cancel label never invokes the callback.
        container.setOnClickListener {
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvTitle.text = title
        recyclerView.layoutManager = LinearLayoutManager(context)
        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val items = items
        if (items != null) {
            recyclerView.adapter = ManageDialogAdapter(items) {
                it?.let { text -> callback?.invoke(text) }
                // Runs even when the item text is null, so every item tap closes the dialog.
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is the full screen width and height follows the content, so a 1080-px-wide display
        // gives a 1080-px-wide window.
        window?.setLayout(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    fun getScreenWidth(): Int {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealMetrics measures the whole display, including system bar areas, not only the
        // app's usable area.
        wm.defaultDisplay.getRealMetrics(dm)
        return dm.widthPixels
    }

    companion object {
        fun show(
            context: Context,
            title: String?,
            items: MutableList<ManageDialogAdapter.ItemData>?,
            callback: ((String) -> Unit)?
        ) {
            ManageDialog(context).apply {
                setTitleText(title)
                this.items = items
                this.callback = callback
                // show() triggers onCreate, which reads the fields assigned just above.
                show()
            }
        }
    }

}
