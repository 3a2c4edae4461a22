/*
 * Bottom-sheet dialog that explains why permissions are needed before a runtime permission request
 * continues. showDialog first stores the request's RequestExecutor in a companion field shared by
 * every instance, then fills the instance's fields and shows it. Back and escape key releases and
 * touches on the window are consumed, so the dialog closes only through its buttons. Cancel
 * cancels the pending request. OK either executes it, or, when the permission was always denied,
 * opens the app's permission settings screen instead. Each button clears the stored executor
 * before dismissing.
 */
package com.ralnevex.insurance.customer

import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.RequestExecutor
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralnevex.permission.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PermissionRationaleDialog : BottomSheetDialogFragment(), View.OnTouchListener {

    private var mPermissions by argumentOrNothing<List<String>>()
    private var mTip by argumentNullable<String>()
    private var mCancelable by argumentOrNothing<Boolean>()
    private var mShowContactRotationTip by argumentOrNothing<Boolean>()
    private var mIsAlwaysDenied by argumentOrNothing<Boolean>()

    companion object {
        // Held statically so the buttons of whichever dialog is showing can reach it. A later
        // showDialog call replaces it.
        private var pendingCallback: RequestExecutor? = null

        fun showDialog(
            fragmentManager: FragmentManager,
            permissions: List<String>,
            alwaysDenied: Boolean,
            callback: RequestExecutor?,
            cancelable: Boolean,
            showContactRotationTip: Boolean,
            tip: String?
        ) {
            pendingCallback = callback

            PermissionRationaleDialog().apply {
                mPermissions = permissions
                mIsAlwaysDenied = alwaysDenied
                mCancelable = cancelable
                mShowContactRotationTip = showContactRotationTip
                mTip = tip
            }.show(fragmentManager, "common_permission_rationale")
        }
    }

    /**
     * The dialog object exists by this point, so its cancel, touch and key behaviour can be set
     * here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            dialog?.setOwnerActivity(it)
        }

        dialog?.apply {
            setCancelable(false)
            // onTouch returns true while the dialog is showing, which consumes touches on the
            // window.
            window?.decorView?.setOnTouchListener(this@PermissionRationaleDialog)
            // Consume back and escape key releases so the dialog cannot be closed by keys
            setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    when (event?.action) {
                        KeyEvent.ACTION_UP -> {
                            return@setOnKeyListener true
                        }
                    }
                }
                // Key presses and all other keys fall through to default handling.
                return@setOnKeyListener false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.br_lib_permission_DialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.br_lib_permission_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cancel = view.findViewById<View>(R.id.rl_dialog_cancel)
        val title1 = view.findViewById<TextView>(R.id.tv_dialog_message_title)
        val title2 = view.findViewById<TextView>(R.id.tv_dialog_title)
        val message = view.findViewById<TextView>(R.id.tv_dialog_message)

        // The contacts-specific text is used only when the flag is set and exactly one permission
        // is requested, and that permission is in the contacts group.
        if (mShowContactRotationTip && mPermissions.size == 1 && PermissionConstants.Group.CONTACTS.contains(mPermissions[0])) {
            title2.text = "\"示例应用\"想访问您的通讯录"
            title1.visibility = View.GONE
            message.text = "您同意上传您的手机通讯录信息，将便于您添加、上传手机联系人信息，进而使用基于通讯录的扩展功能。"
        } else if (!mTip.isNullOrEmpty()) {
            title1.setText(if (mIsAlwaysDenied) R.string.br_lib_permission_message_permission_always_failed else R.string.br_lib_permission_message_permission_rationale)
            message.text = mTip
        } else {
            title1.setText(if (mIsAlwaysDenied) R.string.br_lib_permission_message_permission_always_failed else R.string.br_lib_permission_message_permission_rationale)
            // With no tip, the message lists the permission names joined by "、", for example two
            // permissions give "A、B".
            message.text = PermissionConstants.transformText(view.context, mPermissions).joinToString("、")
        }

        // When the dialog is not cancelable, the cancel row is hidden, so OK is the only way out.
        cancel.visibility = if (mCancelable) View.VISIBLE else View.GONE

        view.findViewById<View>(R.id.bt_dialog_cancel).setOnClickListener {
            // The executor is told the request was cancelled before it is cleared, so the
            // requester gets a result.
            pendingCallback?.cancel()
            pendingCallback = null
            dismiss()
        }
        view.findViewById<View>(R.id.bt_dialog_ok).setOnClickListener {
            // When always denied, OK opens the settings screen with request code 11. The stored
            // executor is cleared without being executed or cancelled. Otherwise it is executed,
            // then cleared, then the dialog is dismissed.
            if (mIsAlwaysDenied) AndPermission.with(activity).runtime().setting().start(11).also { pendingCallback = null }.also { dismiss() }
            else pendingCallback?.execute().also { pendingCallback = null }.also { dismiss() }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // DialogFragment's private flag tells whether this instance is already shown
        val shownByMe = try {
            DialogFragment::class.java.getDeclaredField("mShownByMe")
                .apply { isAccessible = true }
                .getBoolean(this)
        } catch (e: Exception) {
            // If the field cannot be read, the dialog is treated as not shown and the show
            // continues.
            false
        }
        if (!shownByMe) {
            // Showing after the state is saved would commit a fragment transaction too late. In
            // that case nothing is shown, though pendingCallback stays set.
            if (!manager.isStateSaved) {
                super.show(manager, tag)
            }
        }
    }

    /**
     * Returns true only while the dialog is showing, so touches are swallowed and reach nothing
     * underneath.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = dialog?.isShowing == true
}
