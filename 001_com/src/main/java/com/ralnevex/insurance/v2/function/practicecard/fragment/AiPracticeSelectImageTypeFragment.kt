/*
 * Bottom-anchored dialog that lets the user pick where an attachment comes from and reports the
 * choice as an integer code to an OnSelectTypeListener. show() builds the fragment, attaches the
 * listener and the showAddFile flag, then displays it. onViewCreated uses that flag to show or
 * hide the file option group. Every handled click passes ClickGuard first: the image and file
 * options report at once, while the camera option asks for camera, audio and storage permissions
 * and reports only once they are granted. After a code is reported, the dialog dismisses itself.
 */
package com.ralnevex.insurance.v2.function.practicecard.fragment

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.ralnevex.common.R.string
import com.ralnevex.insurance.R
import com.ralnevex.widget.R.style
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView

class AiPracticeSelectImageTypeFragment : BaseDialogFragment<DialogViewModel>(),
    View.OnClickListener {

    companion object {
        fun show(
            manager: FragmentManager,
            showAddFile: Boolean,
            selectType: OnSelectTypeListener
        ) {
            val fragment =
                AiPracticeSelectImageTypeFragment().apply {
                    listener = selectType
                    // Must be set before show(), since onViewCreated reads it to decide whether
                    // the file group is visible.
                    this.mShowAddFile = showAddFile
                }
            fragment.show(manager, "AiPracticeSelectImageTypeFragment")
        }
    }

    private val mVbg: View? by bindView(R.id.v_bg)
    private val mLlClose: View? by bindView(R.id.ll_close)
    private val mIvImage: ImageView? by bindView(R.id.iv_image)
    private val mIvPhoto: ImageView? by bindView(R.id.iv_photo)
    private val mIvFile: ImageView? by bindView(R.id.iv_file)
    private val mFileGroup: Group? by bindView(R.id.fileGroup)
    /**
     * Kept only in this field; each call goes through ?. so a null listener just skips the report
     * while the dialog still dismisses.
     */
    private var listener: OnSelectTypeListener? = null
    private var mShowAddFile by argumentOrNothing<Boolean>()

    override fun getLayoutId3(): Int =
        R.layout.br_m_insurance_fragment_select_image_type

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lets a tap outside the dialog cancel it, in addition to the close button.
        cancelOnTouchOutside = true
        mVbg?.setOnClickListener(this)
        mLlClose?.setOnClickListener(this)
        mIvImage?.setOnClickListener(this)
        mIvPhoto?.setOnClickListener(this)
        mIvFile?.setOnClickListener(this)
    }

    override fun getGravity(): Int = Gravity.BOTTOM
    override fun onClick(v: View) {
        // Clicks that the guard rejects are dropped entirely, so such a tap neither reports a code
        // nor dismisses.
        if (ClickGuard.allowClick()) {
            when (v) {
                mLlClose -> {
                    dismiss()
                }
                mIvImage -> {
                    listener?.onSelectType(1)
                    // dismissAllowingStateLoss is used after reporting so the dismissal still goes
                    // through even if the host's state has already been saved.
                    dismissAllowingStateLoss()
                }
                mIvPhoto -> {
                    // The permission request needs a host activity, so a tap while detached is
                    // ignored.
                    val activity = activity ?: return
                    AndPermission.with(activity)
                        .runtime()
                        .permission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onGranted { permissions ->
                            listener?.onSelectType(2)
                            // Code 2 is reported only in the granted callback; on denial the
                            // dialog stays open and the settings dialog is shown over it.
                            dismissAllowingStateLoss()
                        }
                        .onDenied { permissions ->
                            DialogUtils.showSingleButtonDialog(
                                activity,
                                resources.getString(string.br_permission_cannot_use_camera),
                                resources.getString(string.br_permission_cannot_use_camera_msg),
                                resources.getString(string.br_cancel),
                                resources.getString(string.br_go_setting)
                            )
                        }
                        .start()
                }
                mIvFile -> {
                    listener?.onSelectType(3)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, style.br_lib_widget_DialogFragment_transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With mShowAddFile false, the views in fileGroup are hidden and the file option cannot be
        // tapped.
        mFileGroup?.isVisible = mShowAddFile
    }

    /** Receives the chosen source: 1 image, 2 camera, 3 file. */
    interface OnSelectTypeListener {
        fun onSelectType(type: Int)
    }
}
