/*
 * Collects an appeal made of a work number, a chosen reason and two photos, and hands them to
 * AppealPresenter for upload and submission. Tapping either picture checks the network and asks
 * for camera permission. It then records that slot's file name in photoFileName and offers camera
 * or album. onActivityResult passes the picked uri or camera file path to the presenter's
 * uploadImage. Upload results arrive through the AskAnswerListener callbacks: onLinkSelected
 * stores each uploaded path by slot and shows the image, and onAnswerChanged moves on to the
 * result screen.
 */
package com.ralnevex.insurance.function.certification.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.AskAnswerListener
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.PhotoCropHelper
import com.ralnevex.insurance.customer.TimeTracker
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserManager
import com.ralnevex.insurance.customer.AppealReasonEntity
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.loadImageWithError
import com.ralnevex.insurance.function.certification.mvp.AppealPresenter
import com.ralnevex.widget.dialog.SelectDialog
import kotterknife.bindView
import java.io.File

/**
 * 申诉页面
 */
class AppealActivity : BaseActivity<AppealPresenter>(), AskAnswerListener {

    companion object {
        /**
         * 申诉
         *
         * @param context Context
         * @param workNum 工号
         * @param phone 手机号
         */
        fun start4(context: Context, workNum: String, phone: String) {
            // The extra keys "kwn" and "kp" must match the ones read back in initData.
            val intent = Intent(context, AppealActivity::class.java)
            intent.putExtra("kwn", workNum)
            intent.putExtra("kp", phone)
            context.startActivity(intent)
        }
    }

    /**
     * Bound lazily by kotterknife and declared nullable, so every use goes through a safe call.
     */
    val mTvYourWorkNum: TextView? by bindView(R.id.tv_your_work_num) // 你的工号
    val mTvPhone: TextView? by bindView(R.id.tv_success_phone)
    val mTvNewPhone: TextView? by bindView(R.id.tv_success_new_bind_phone)
    val mTvAppealReason: TextView? by bindView(R.id.tv_appeal_reason) // 申诉原因
    val mTvSubmit: TextView? by bindView(R.id.tv_submit) // 提交申诉

    val mVappealReason: View? by bindView(R.id.v_appeal_reason)

    val mEtWorkNum: EditText? by bindView(R.id.et_work_num) // 工号输入框

    val mIvPic1: ImageView? by bindView(R.id.iv_pic_1) // 第一张图
    val mIvPic2: ImageView? by bindView(R.id.iv_pic_2) // 第二张图

    /**
     * Keyed by slot file name, so uploading a slot again replaces its entry. For example, pic1
     * uploaded twice and pic2 once still gives size 2, which is what submit requires.
     */
    private val mAppealImgs: HashMap<String, String> by lazy {
        HashMap() // 申述证明
    }
    /**
     * Set only by the reason dialog; its appealType is what submit sends.
     */
    private var selectedReason: AppealReasonEntity? = null // 申述原因
    /**
     * Ties a tap to its results: it is read to name the camera file, to find that file afterwards,
     * and to pick the slot in onLinkSelected.
     */
    private var photoFileName: String? = null // 照片文件名
    /**
     * Expected work number from the intent; the typed value must equal it exactly before submit
     * goes ahead.
     */
    private var workNum: String? = null

    override fun initView() {
        titleBarView.setTitle(getString(R.string.br_m_insurance_certification_appeal))
        // 拍照上传第一张图
        mIvPic1?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showNetworkError()
                    return@setOnClickListener
                }
                // photoFileName is assigned only on grant, so a denial leaves the previously
                // targeted slot unchanged.
                AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA) // 先请求摄像头权限
                    .onGranted {
                        photoFileName = "appeal_pic1.jpg"
                        showPhotoDialog()
                    }.onDenied {
                        DialogUtils.showSingleButtonDialog(this@AppealActivity,
                            getString(com.ralnevex.common.R.string.br_permission_cannot_use_camera),
                            getString(com.ralnevex.common.R.string.br_permission_cannot_use_camera_msg),
                            getString(com.ralnevex.common.R.string.br_cancel),
                            getString(com.ralnevex.common.R.string.br_go_setting))
                    }.start()
            }
        }
        // 拍照上传第二张图
        mIvPic2?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showNetworkError()
                    return@setOnClickListener
                }
                AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA) // 先请求摄像头权限
                    .onGranted {
                        photoFileName = "appeal_pic2.jpg"
                        showPhotoDialog()
                    }.onDenied {
                        DialogUtils.showSingleButtonDialog(this@AppealActivity,
                            getString(com.ralnevex.common.R.string.br_permission_cannot_use_camera),
                            getString(com.ralnevex.common.R.string.br_permission_cannot_use_camera_msg),
                            getString(com.ralnevex.common.R.string.br_cancel),
                            getString(com.ralnevex.common.R.string.br_go_setting))
                    }.start()
            }
        }
        // 选择申述原因
        mVappealReason?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                showAppealReasonDialog()
            }
        }
        // 提交申诉
        mTvSubmit?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // 检验
                if (workNum != mEtWorkNum?.text.toString()) {
                    ToastUtil.showToast(getString(R.string.br_m_insurance_input_correct_gs_code))
                } else if (mTvAppealReason?.text.isNullOrEmpty()) {
                    ToastUtil.showToast(getString(R.string.br_m_insurance_certification_select_appeal_reason))
                } else if (mAppealImgs.size != 2) {
                    ToastUtil.showToast(getString(R.string.br_m_insurance_certification_please_full_appeal_reason))
                } else {
                    // Sends the current user's phone, not the "kp" phone from the intent, along
                    // with the uploaded paths in the map's iteration order.
                    presenter?.submitAppeal(workNum!!,
                        UserManager.getCurrentUser().phone!!,
                        selectedReason?.appealType!!,
                        mAppealImgs.values.toList())
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        workNum = intent.getStringExtra("kwn")
        // The work number and old phone are shown masked, while the current user's phone on the
        // next lines is shown as is.
        mTvYourWorkNum?.text = PhoneFormatter.maskName(workNum) // 你的工号
        mTvPhone?.text = PhoneFormatter.maskMiddle(intent.getStringExtra("kp"))
        mTvNewPhone?.text = UserManager.getCurrentUser().phone
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_appeal

    override fun createPresenter(): AppealPresenter = AppealPresenter(this)

    // ============================ 方法 ======================================

    /**
     * 显示照片处理的对话框
     */
    private fun showPhotoDialog() {
        val list = listOf(resources.getString(com.ralnevex.common.R.string.br_photograph),
            resources.getString(com.ralnevex.common.R.string.br_photo_album))
        // The item order of the list decides the action: position 0 is the camera and 1 is the
        // album.
        val dialog = SelectDialog.Builder(this).setItems(list).setItemClickCallback { _, position ->
            when (position) {
                0 -> {
                    // 拍照
                    PhotoCropHelper.takePhoto(this@AppealActivity, photoFileName!!)
                }

                1 -> {
                    // 相册
                    PhotoCropHelper.pickImage(this@AppealActivity)
                }
            }
        }.build()
        dialog?.show()
    }

    /**
     * 显示申述原因对话框
     */
    private fun showAppealReasonDialog() {
        val reasonsArray = getResources().getStringArray(R.array.br_m_insurance_certification_appeal_reasons)
        val reasons = reasonsArray.toList()
        // The item index becomes the first value of AppealReasonEntity; choosing the third reason
        // gives position 2.
        val dialog = SelectDialog.Builder(this).setItems(reasons).setItemClickCallback {
                selectText, position ->
            selectedReason = AppealReasonEntity(position, selectText)
            mTvAppealReason?.text = selectText
        }.build()
        dialog?.show()
    }

    // ======================== 事件 ==================================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoCropHelper.pickRequestCode) {
                // 相册来的
                val uri = data?.data
                if (uri == null) {
                    ToastUtil.showToast(com.ralnevex.common.R.string.br_photo_hint)
                    return
                }
                // Uploads only while the application reports isAppActive, passing the TimeTracker
                // start time; otherwise a network error toast is shown.
                if (BrBaseModuleApplication.getInstance().isAppActive) {
                    val timestamp = TimeTracker.getStartTime()
                    presenter?.uploadImage(uri.toString(), timestamp)
                } else {
                    ToastUtil.showNetworkError()
                }
            } else if (requestCode == PhotoCropHelper.cameraRequestCode) {
                // 照相来的
                val cameraFile = File(AppDirectories.imageDir, photoFileName ?: return)
                if (cameraFile.length() > 0) {
                    if (BrBaseModuleApplication.getInstance().isAppActive) {
                        val timestamp = TimeTracker.getStartTime()
                        presenter?.uploadImage(cameraFile.absolutePath, timestamp)
                    } else {
                        ToastUtil.showNetworkError()
                    }
                } else {
                    ToastUtil.showToast(com.ralnevex.common.R.string.br_photo_hint)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除上传时选的照片
        val imageDir = AppDirectories.imageDir
        // Both fixed names are deleted whether or not a photo was ever taken for them.
        FileUtils.deleteFile(File(imageDir, "appeal_pic1.jpg").absolutePath) // 申述图片文件
        FileUtils.deleteFile(File(imageDir, "appeal_pic2.jpg").absolutePath) // 申述图片文件
    }

    override fun onAnswerChanged() {
        // The result screen is opened and this one finished, so back navigation skips the
        // filled-in form.
        AppealResultActivity.startActivity(this)
        finish()
    }

    override fun onLinkSelected(uploadPath: String?, path: String?) {
        // A null upload path leaves the map and images unchanged, so submit still counts that slot
        // as missing.
        uploadPath ?: return
        // The map and image views are updated on the UI thread, because views may only be changed
        // from that thread.
        runOnUiThread {
            // Any name other than the first slot's, including null, fills the second slot.
            if (photoFileName?.contains("appeal_pic1.jpg") == true) {
                mAppealImgs["appeal_pic1.jpg"] = uploadPath
                mIvPic1?.loadImageWithError(path,
                    getResources().getDimension(R.dimen.x12).toInt(),
                    com.ralnevex.common.R.drawable.br_bg_transparent)
            } else {
                mAppealImgs["appeal_pic2.jpg"] = uploadPath
                mIvPic2?.loadImageWithError(path,
                    getResources().getDimension(R.dimen.x12).toInt(),
                    com.ralnevex.common.R.drawable.br_bg_transparent)
            }
        }
    }
}
