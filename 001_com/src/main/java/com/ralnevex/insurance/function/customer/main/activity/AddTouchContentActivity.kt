/*
 * Lets the user attach up to three photos or videos and a text description to one touch record,
 * then hands them to the presenter for submission. initData reads the touch id and asks the
 * presenter for the record, and showCustomerList fills the header fields. Media arrive from the
 * camera screen (request 302) or the image picker, and each is appended to imageList. That list
 * backs the adapter, the upload-entry visibility, the submit button state and the submit call.
 * refreshView and showTimeIntervals are the view callbacks: the first ends the screen according to
 * key_source, and the second flags failed items by index. Voice input from VoiceSearchActivity is
 * appended to whichever EditText has focus.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.common.voicesearch.activity.VoiceSearchActivity
import com.ralnevex.insurance.function.customer.main.helper.MAddTouchDetailImageHelper
import com.ralnevex.insurance.function.customer.main.presenter.AddTouchContentPresenter
import com.ralnevex.insurance.v2.function.practicecard.activity.VideoRecordActivity
import com.ralnevex.insurance.v2.function.practicecard.helper.PreviewPresenter
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.recognize.SpeechRecognizerManager as VoiceRecognizer
import com.ralnevex.insurance.customer.AiPracticeShareView
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.AppDirs
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBusUtils
import com.ralnevex.insurance.customer.FileUtil
import com.shared.ImagePathUtils
import com.ypx.imagepicker.ImagePicker
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.ResultCallback8
import com.ralnevex.insurance.customer.TouchDetailImageAdapter
import com.ralnevex.insurance.customer.TouchDetailResultEntity
import com.ralnevex.insurance.customer.TouchPicEntity
import com.shared.TouchUpdateEvent
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.UrlRouter
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.bean.PickerError
import com.ypx.imagepicker.data.OnImagePickCompleteListener2
import kotterknife.bindView

/**
 * Implements the view interface the presenter reports to, and routes every click through a single
 * onClick.
 */
class AddTouchContentActivity : BaseActivity<AddTouchContentPresenter>(), AiPracticeShareView, View.OnClickListener {

    /**
     * Views are bound lazily and typed nullable, so every access in this class goes through a safe
     * call.
     */
    val mKlRoot: KeyboardLayout? by bindView(R.id.kl_root)
    val mIvVoice: ImageView? by bindView(R.id.iv_voice)
    val mRlVoice: RelativeLayout? by bindView(R.id.rl_voice)
    val mTvDone: TextView? by bindView(R.id.tv_done)
    val mNsvContainer: NestedScrollView? by bindView(R.id.nsv_container)
    val mTvPhone: TextView? by bindView(R.id.tv_phone)
    val mTvName: TextView? by bindView(R.id.tv_name)
    val mTvDate: TextView? by bindView(R.id.tv_date)
    val mTvAddress: TextView? by bindView(R.id.tv_address)
    val mRlUploadImg: RelativeLayout? by bindView(R.id.rl_upload_img)
    val mRvImage: RecyclerView? by bindView(R.id.rv_img)
    val mEtContent: EditText? by bindView(R.id.et_content)
    val mTvContentCount: TextView? by bindView(R.id.tv_content_count)
    val mTvSubmit: TextView? by bindView(R.id.tv_submit)

    /**
     * Stays 0 until initData reads the "touch_id" extra, and is 0 if that extra is missing; the
     * load, the submit and the update event all use it.
     */
    private var touchId: Long = 0
    companion object {
        /**
         * @param touchId ID of the touch record.
         * @param source  1: shows the upload success hint and opens url after submitting; 3: posts a touch update event after submitting.
         */
        fun start(context: Context?, touchId: Long, source: Int = 3, url: String? = null) {
            // The extra keys must match the ones read in initData and refreshView; source defaults
            // to 3, so callers that pass nothing get the event-posting exit.
            context?.startActivity(Intent(context, AddTouchContentActivity::class.java).putExtra("touch_id", touchId).putExtra("key_source", source).putExtra("key_url", url))
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_add_touch_content
    }

    override fun createPresenter(): AddTouchContentPresenter {
        return AddTouchContentPresenter(this)
    }

    override fun getContentView(): View? {
        return mNsvContainer
    }

    /**
     * 处理插入结果
     */
    private fun insertVoiceText(result: String) {
        // An empty recognition result returns early, leaving the focused field and its cursor
        // unchanged.
        val length = result.length
        if (length == 0) {
            return
        }
        // findFocus can return null, so only a focused EditText receives text; it is appended and
        // the cursor moved to the end, e.g. "abc" plus "de" gives "abcde" with the cursor at 5.
        window.decorView.findFocus().apply {
            if (this != null && this is EditText) {
                if (text.toString().isNotEmpty()) {
                    this.setText(text.toString() + result)
                    this.setSelection(text.toString().length)
                } else {
                    this.setText(result)
                    this.setSelection(text.toString().length)
                }
            }
        }
    }

    /**
     * The keyboard listener and the adapter are set up before the click listeners, and the text
     * watcher keeps the counter and submit button in step with the typed content.
     */
    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_ai_face_meet_detail_title)
        initKeyboardListener()
        initImgRecycleView()
        mIvVoice?.setOnClickListener(this)
        mTvDone?.setOnClickListener(this)
        mTvSubmit?.setOnClickListener(this)
        mRlUploadImg?.setOnClickListener(this)
        mEtContent?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter counts raw characters, spaces included, and turns grey at 0 and blue
                // otherwise; submit instead checks the trimmed text.
                mEtContent?.text?.toString()?.let { content ->
                    val length = content.length
                    mTvContentCount?.text = length.toString()
                    if (length == 0) {
                        mTvContentCount?.setTextColor(ContextCompat.getColor(hostContext, CommonR.color.br_color_969696))
                    } else {
                        mTvContentCount?.setTextColor(ContextCompat.getColor(hostContext, CommonR.color.br_color_00b6ff))
                    }
                }
                // Runs on every edit so the button background follows both the text and the media
                // list.
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // 初始化是否键盘弹起监听
    private fun initKeyboardListener() {
        // Keyboard show/hide events are acted on only while mEtContent holds focus; for any other
        // field the layout is left alone.
        mKlRoot?.setKeyboardListener(object : ResultCallback8 {
            override fun onResult(show: Boolean, keyboardHeight: Int) {
                val focusView = window.decorView.findFocus()
                if (!(focusView == mEtContent && focusView is EditText)) {
                    // focus不是mEtContent
                    return
                }
                // The voice bar appears with the keyboard and is lifted above it by a bottom
                // margin equal to the keyboard height.
                mRlVoice?.visibility = if (show) View.VISIBLE else View.GONE
                // 设置语音按钮距离键盘的高度
                mRlVoice?.apply {
                    // The cast assumes these views sit in a RelativeLayout; any other parent would
                    // throw ClassCastException.
                    layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                        this.bottomMargin = keyboardHeight
                    }
                }
                // 设置内容描述距离语音按钮的高度
                if (show) {
                    mNsvContainer?.apply {
                        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                            this.bottomMargin = keyboardHeight + (mRlVoice?.measuredHeight ?: 0)
                        }
                    }
                } else {
                    mNsvContainer?.apply {
                        layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                            this.bottomMargin = keyboardHeight
                        }
                    }
                }
            }
        })
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; each result goes to insertVoiceText.
     */
    private val voiceLauncher: ActivityResultLauncher<Void?> = registerForActivityResult(
            VoiceSearchActivity.createContract(1)
    ) { result -> this@AddTouchContentActivity.insertVoiceText(result) }

    override fun onClick(v: View?) {
        // Every click first passes ClickGuard; when it refuses, the click does nothing.
        if (!ClickGuard.allowClick()) {
            return
        }
        when {
            // Voice input checks network, then microphone permission, then the recognizer
            // connection, and stops at the first failure. A fresh grant only connects the service,
            // so the user has to tap again.
            v == mIvVoice -> {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                if (!AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                    AndPermission.with(this).runtime()
                            .permission(Manifest.permission.RECORD_AUDIO)
                            .onDenied { ToastUtil2.showToast(this, CommonR.string.br_record_audio_permission_deny) }
                            .onGranted { VoiceRecognizer.getInstance().connectService() }
                            .start()
                    return
                }
                if (!VoiceRecognizer.getInstance().isServiceConnected) {
                    ToastUtil.showToast(R.string.br_voice_service_restart_tip)
                    return
                }
                // The soft keyboard is hidden before the voice screen opens.
                KeyboardUtils.hideSoftInput(this)
                voiceLauncher.launch(null)
            }
            v == mTvDone -> {
                KeyboardUtils.hideSoftInput(this)
            }
            v == mRlUploadImg -> {
                // No media can be added while the presenter reports an upload in progress.
                if (presenter?.isUploading() == true) {
                    ToastUtil.showToast(R.string.br_m_insurance_touch_detail_image_uploading_hint)
                    return
                }
                showImgTypeDialog()
            }
            v == mTvSubmit -> {
                if (presenter?.isUploading() == true) {
                    ToastUtil.showToast(R.string.br_m_insurance_touch_detail_image_uploading_hint)
                    return
                }
                // Blank text or an empty media list makes submit a silent no-op; this is the same
                // condition updateSubmitButton uses for the enabled look.
                if (imageList.isEmpty() || mEtContent?.text.toString().trim().isEmpty()) {
                    return
                }
                presenter?.submit(touchId, imageList, mEtContent?.text.toString().trim())
            }
        }
    }

    override fun refreshView() {
        // Source 3 posts a TouchUpdateEvent, and source 1 shows a toast and opens key_url only
        // when it is non-empty. Any other value, including the default 0, only cleans up and
        // finishes.
        when (intent.getIntExtra("key_source", 0)) {
            3 -> {
                EventBusUtils.post(TouchUpdateEvent(touchId))
            }
            1 -> {
                ToastUtil.showToast(R.string.br_m_insurance_touch_detail_image_upload_success_hint)
                intent.getStringExtra("key_url")?.apply {
                    if (isNotEmpty()) {
                        UrlRouter.openUrlIfLoggedIn(this@AddTouchContentActivity, this)
                    }
                }
            }
        }
        // Clears the contents of the image directory before the screen closes.
        FileUtil.deleteChildren(AppDirs.imageDir);
        finish()
    }

    /**
     * All fail flags are reset first, then only in-range indices are marked; with two items and
     * [1, 5], only item 1 is flagged.
     */
    override fun showTimeIntervals(failIndexList: ArrayList<Int>) {
        // 清除所有的失败标识
        imageList.forEach { it.isFail = false }
        // 标记失败项
        failIndexList.forEach {
            if (it in 0 until imageList.size) {
                imageList[it].isFail = true
            }
        }
        imageAdapter?.replaceData(imageList)
    }

    private var imageAdapter: TouchDetailImageAdapter? = null

    private fun initImgRecycleView() {
        // Both callbacks index into imageList and bounds-check the index first, so a stale
        // position is ignored.
        imageAdapter = TouchDetailImageAdapter(
                imgClick = { index ->
                    if (index < imageList.size) {
                        val entity = imageList[index]
                        // 2: 视频
                        if (entity.type == 2) {
                            startActivity(VideoPlayerActivity.createIntent(this, entity.url ?: "", "", true, true, true))
                        } else {
                            ImagePicker.preview(this, PreviewPresenter(), arrayListOf(entity.url), 0, null)
                        }
                    }
                },
                deleteClick = { it ->
                    if (presenter?.isUploading() == true) {
                        ToastUtil.showToast(R.string.br_m_insurance_touch_detail_image_uploading_hint)
                        return@TouchDetailImageAdapter
                    }
                    if (it < imageList.size) {
                        imageList.removeAt(it)
                    }
                    if (imageList.size >= 3) {
                        mRlUploadImg?.visibility = View.GONE
                    } else {
                        mRlUploadImg?.visibility = View.VISIBLE
                    }
                    imageAdapter?.replaceData(imageList)
                    updateSubmitButton()
                }
        )
        // Thumbnails scroll horizontally.
        mRvImage?.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mRvImage?.adapter = imageAdapter
    }

    /**
     * The touch id must be set here before any submit, since onClick passes it straight to the
     * presenter.
     */
    override fun initData(bundle: Bundle?) {
        touchId = intent.getLongExtra("touch_id", 0)
        presenter?.loadTouchDetail(touchId)
    }

    /**
     * The date is formatted to minute precision only when a touch time exists; otherwise the date
     * view keeps whatever it showed before.
     */
    override fun showCustomerList(data: TouchDetailResultEntity) {
        mTvPhone?.text = data.getPhone()
        mTvName?.text = data.getDisplayName()
        data.getTouchTime()?.apply {
            mTvDate?.text = DateFormatUtils.formatMillis(this, DateFormatUtils.dateTimeMinuteSlash.get())
        }
        mTvAddress?.text = data.getCityCountyPoi()
    }

    /**
     * Holds every chosen photo and video. The three-item limit is kept by hiding the upload entry
     * at three and by capping the picker's count.
     */
    private val imageList: ArrayList<TouchPicEntity> = arrayListOf()

    //添加图片
    private fun showImgTypeDialog() {
        // Position 0 opens the camera flow and position 1 the album flow.
        val dialog = SelectDialog.Builder(this).setItems(arrayListOf(resources.getString(CommonR.string.br_photograph), resources.getString(R.string.br_m_insurance_photo_album)))
                .setItemClickCallback { obj, position ->
                    when (position) {
                        // The camera flow needs camera, microphone and storage permissions. Once
                        // granted it opens the recorder with request code 302, which
                        // onActivityResult handles; a denial shows a settings dialog.
                        0 -> AndPermission.with(this).runtime()
                                .permission(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onGranted {
                                    VideoRecordActivity.start(this, true, 302)
                                }
                                .onDenied {
                                    DialogUtils.showSingleButtonDialog(this,
                                            resources.getString(CommonR.string.br_permission_cannot_use_camera),
                                            resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
                                            resources.getString(CommonR.string.br_cancel),
                                            resources.getString(CommonR.string.br_go_setting))
                                }
                                .start()
                        1 -> {
                            // 检查存储空间权限
                            AndPermission.with(this)
                                    .runtime()
                                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .onDenied { ToastUtil2.showToast(this, CommonR.string.br_need_read_sd_permission) }
                                    .onGranted { pickImages() }
                                    .start()
                        }
                    }
                }
                .build()
        dialog?.show()
    }

    private fun pickImages() {
        // Only the remaining slots may be picked, e.g. one item already attached gives a maximum
        // of 2.
        val maxCount: Int = 3 - imageList.size
        // Multi-select over JPEG, PNG, MPEG and MP4 with video enabled, without crop, compression,
        // in-picker camera or preview.
        ImagePicker.withHelper(MAddTouchDetailImageHelper()).setMaxCount(maxCount)
                .setColumnCount(4)
                .setMimeTypes(setOf(MimeType.JPEG, MimeType.PNG, MimeType.MPEG, MimeType.MP4))
                .setPreview(false)
                .setMultiSelect(true)
                .setCrop(false)
                .setCamera(false)
                .setVideo(true)
                .setCompress(false)
                .start(this, object : OnImagePickCompleteListener2 {
                    // A null result is ignored. Each picked item becomes a local-path entry of
                    // type 2 for video or 1 for image, with no remote fields and not failed.
                    override fun onImagePickComplete(imageItem: ArrayList<ImageItem>?) {
                        if (imageItem == null) {
                            return
                        }
                        // 类型 2: 视频, 1: 图片
                        imageItem.forEach {
                            if (it.isVideo) {
                                imageList.add(TouchPicEntity(null, 2, ImagePathUtils.getPath(it), null, null, null, false))
                            } else {
                                imageList.add(TouchPicEntity(null, 1, ImagePathUtils.getPath(it), null, null, null, false))
                            }
                        }
                        if (imageList.size < 3) {
                            mRlUploadImg?.visibility = View.VISIBLE
                        } else {
                            mRlUploadImg?.visibility = View.GONE
                        }
                        imageAdapter?.replaceData(imageList)
                        updateSubmitButton()
                    }

                    // Picker failures are ignored, so the list and UI stay as they were.
                    override fun onPickFailed(error: PickerError?) {
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Appends key_result to the focused EditText using the same append-and-cursor
                // steps as insertVoiceText.
                301 -> {
                    if (data == null) {
                        return
                    }
                    val result = data.getStringExtra("key_result")
                    window.decorView.findFocus().apply {
                        if (this != null && this is EditText) {
                            if (text.toString().isNotEmpty()) {
                                this.setText(text.toString() + result)
                                this.setSelection(text.toString().length)
                            } else {
                                this.setText(result)
                                this.setSelection(text.toString().length)
                            }
                        }
                    }
                }
                // 拍摄
                302 -> {
                    // key_is_video chooses between the video path with type 2 and the image path
                    // with type 1; after appending, the same three-item visibility rule and button
                    // refresh apply as in the picker.
                    val videoPath = data?.getStringExtra("key_video_path")
                    val imagePath = data?.getStringExtra("key_image_path")
                    if (data?.getBooleanExtra("key_is_video", false) == true) {
                        imageList.add(TouchPicEntity(null, 2, videoPath, null, null, null, false))
                    } else {
                        imageList.add(TouchPicEntity(null, 1, imagePath, null, null, null, false))
                    }
                    if (imageList.size >= 3) {
                        mRlUploadImg?.visibility = View.GONE
                    } else {
                        mRlUploadImg?.visibility = View.VISIBLE
                    }
                    imageAdapter?.replaceData(imageList)
                    updateSubmitButton()
                }
            }
        }
    }

    /**
     * Only the background changes, so the button stays clickable; onClick repeats the same
     * text-and-media check before submitting.
     */
    private fun updateSubmitButton() {
        if (mEtContent?.text.toString().trim().isNotEmpty() && imageList.isNotEmpty()) {
            mTvSubmit?.setBackgroundResource(R.drawable.br_m_insurance_bg_visit_records_submit_enable)
        } else {
            mTvSubmit?.setBackgroundResource(R.drawable.br_m_insurance_bg_visit_records_submit_unable)
        }
    }
}
