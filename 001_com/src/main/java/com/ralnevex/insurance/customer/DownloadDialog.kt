/*
 * Builds the upgrade download dialog from a Builder, then changes it in place as the download
 * runs. create() applies cancelable and the dismiss listener at once. onCreate reads every other
 * Builder field, so Builder changes made after the dialog is first shown have no effect.
 * updateProgress and showError work on views that onCreate looks up, so they do nothing before the
 * dialog has been shown.
 */
package com.ralnevex.insurance.customer

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.main.R

/**
 * The app upgrade download dialog: title, message, progress bar with its hint, a tip line, a
 * checkbox and ok (retry) / cancel buttons. The buttons only call their listeners. Colours are
 * colour resource ids, 0 keeps the layout's colour.
 */
class DownloadDialog(context: Context, private val builder: Builder) :
    Dialog(context, com.ralnevex.widget.R.style.br_lib_widget_DialogFragment) {

    private var messageView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var progressHintView: TextView? = null
    private var okButton: Button? = null
    private var cancelButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must come before setContentView; calling it after the content is set
        // throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_download)
        // titleView, tipView and checkBox are used only here, so they stay local. The other views
        // are kept in fields for updateProgress and showError.
        val titleView = findViewById<TextView>(R.id.tv_download_title)
        val tipView = findViewById<TextView>(R.id.tv_download_tip)
        val checkBox = findViewById<CheckBox>(R.id.cb_download)
        messageView = findViewById(R.id.tv_download_message)
        progressBar = findViewById(R.id.pb_download_progress)
        progressHintView = findViewById(R.id.tv_download_progress_hint)
        okButton = findViewById(R.id.bt_download_ok)
        cancelButton = findViewById(R.id.bt_download_cancel)
        // A null title, message, hint or tip gives empty text in place of the layout's own. okText
        // and cancelText instead leave the layout text when null.
        titleView.text = builder.title
        messageView?.text = builder.message
        progressHintView?.text = builder.progressHint
        tipView.text = builder.tipText
        tipView.visibility = builder.laterVisibility
        progressBar?.visibility = builder.progressVisibility
        // The hint takes the bar's visibility, so the percentage text appears and hides together
        // with its bar.
        progressHintView?.visibility = builder.progressVisibility
        // While the download service already runs, its progress events fill the bar: nothing to retry.
        okButton?.visibility = if (builder.downloading) View.GONE else builder.retryVisibility
        cancelButton?.visibility = builder.cancelButtonVisibility
        checkBox.visibility = if (builder.checkBoxVisible) View.VISIBLE else View.GONE
        builder.okText?.let { okButton?.text = it }
        builder.cancelText?.let { cancelButton?.text = it }
        applyColor(titleView, builder.titleColor)
        messageView?.let { applyColor(it, builder.messageColor) }
        // The buttons never dismiss the dialog themselves. A listener that wants it closed must
        // call dismiss, and a null listener makes the click do nothing.
        okButton?.setOnClickListener { builder.okClickListener?.onClick(it) }
        cancelButton?.setOnClickListener { builder.cancelClickListener?.onClick(it) }
        // A null listener leaves the checkbox with no callback.
        checkBox.setOnCheckedChangeListener(builder.checkedChangeListener)
    }

    private fun applyColor(view: TextView, color: Int) {
        // 0 means no colour was chosen. ContextCompat.getColor needs a real colour resource id,
        // and 0 is not one.
        if (color != 0) {
            view.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /** Shows the download's percentage; a forced update keeps the cancel button hidden. */
    fun updateProgress(forceUpdate: Boolean, progress: Int, hint: String) {
        // Each call shows the bar and hint again, undoing an earlier showError, and hides ok, so
        // the retry button goes once progress resumes. Example: hint "Downloading" with progress
        // 42 shows "Downloading 42%".
        progressBar?.visibility = View.VISIBLE
        progressBar?.progress = progress
        progressHintView?.visibility = View.VISIBLE
        progressHintView?.text = "$hint $progress%"
        okButton?.visibility = View.GONE
        // Without forceUpdate the cancel button keeps the visibility it already had.
        if (forceUpdate) {
            cancelButton?.visibility = View.GONE
        }
    }

    /** A failed download: the message tells it and the ok button offers the retry. */
    fun showError(retryText: String, message: String) {
        // The cancel button is left as it was. After a forced updateProgress it stays hidden, so
        // retry is the only button shown.
        progressBar?.visibility = View.GONE
        progressHintView?.visibility = View.GONE
        messageView?.text = message
        okButton?.text = retryText
        okButton?.visibility = View.VISIBLE
    }

    class Builder(private val context: Context) {
        var title: String? = null
        var message: String? = null
        var progressHint: String? = null
        var tipText: String? = null
        var okText: String? = null
        var cancelText: String? = null
        var titleColor: Int = 0
        var messageColor: Int = 0
        /**
         * By default there is no progress bar and no tip, both buttons show, the dialog can be
         * cancelled, and colours of 0 keep the layout's colours.
         */
        var progressVisibility: Int = View.GONE
        var cancelButtonVisibility: Int = View.VISIBLE
        var retryVisibility: Int = View.VISIBLE
        var laterVisibility: Int = View.GONE
        /**
         * When true, onCreate hides ok whatever retryVisibility says.
         */
        var downloading: Boolean = false
        var checkBoxVisible: Boolean = false
        var cancelable: Boolean = true
        var okClickListener: View.OnClickListener? = null
        var cancelClickListener: View.OnClickListener? = null
        var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
        var dismissListener: DialogInterface.OnDismissListener? = null

        /**
         * Each setter returns the Builder through apply, so calls chain up to create().
         */
        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setProgressHint(hint: String) = apply { progressHint = hint }

        fun setTipText(text: String) = apply { tipText = text }

        fun setOkText(text: String) = apply { okText = text }

        fun setCancelText(text: String) = apply { cancelText = text }

        fun setTitleColor(color: Int) = apply { titleColor = color }

        fun setMessageColor(color: Int) = apply { messageColor = color }

        fun setProgressVisibility(visibility: Int) = apply { progressVisibility = visibility }

        fun setCancelButtonVisibility(visibility: Int) = apply { cancelButtonVisibility = visibility }

        fun setRetryVisibility(visibility: Int) = apply { retryVisibility = visibility }

        fun setLaterVisibility(visibility: Int) = apply { laterVisibility = visibility }

        fun setDownloading(downloading: Boolean) = apply { this.downloading = downloading }

        fun setCheckBoxVisible(visible: Boolean) = apply { checkBoxVisible = visible }

        fun setCancelable(flag: Boolean) = apply { cancelable = flag }

        fun setOkClickListener(listener: View.OnClickListener) = apply { okClickListener = listener }

        fun setCancelClickListener(listener: View.OnClickListener) = apply { cancelClickListener = listener }

        fun setCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) =
            apply { checkedChangeListener = listener }

        fun setDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

        /**
         * cancelable and the dismiss listener belong to the Dialog itself rather than its layout,
         * so they are set here instead of in onCreate.
         */
        fun create(): DownloadDialog {
            val dialog = DownloadDialog(context, this)
            dialog.setCancelable(cancelable)
            dialog.setOnDismissListener(dismissListener)
            return dialog
        }
    }
}
