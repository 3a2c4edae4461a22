/*
 * Runs a form for recording a face-to-face meeting with a customer: phone, name, date, location,
 * up to three photos and a note, all handed to AddMeetPresenter on submit. Typing three or more
 * phone characters asks the presenter for matching customers, and the results arrive in
 * onCardPraise as a paged list; picking one fills phone, name and customerId. Photos come from the
 * camera or album, are uploaded with planId, and return through onCardMsgClick, which keeps three
 * lists aligned by index. Flags such as canSearch, customerSelected and nameCheckEnabled stop the
 * text watchers from reacting when the code sets text itself.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.common.voicesearch.activity.VoiceSearchActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.presenter.AddMeetPresenter
import com.ralnevex.recognize.SpeechRecognizerManager as RecognizeManager
import com.ralnevex.widget.dialog.SelectDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ralnevex.insurance.customer.AddMeetingResultEntity as AddMeetResult
import com.ralnevex.insurance.customer.CardMsgCallback as AddMeetView
import com.shared.CharCheck
import com.ralnevex.insurance.customer.ClickGuard
import com.shared.ContextToast
import com.shared.ContextUtil
import com.ralnevex.insurance.customer.CustomerInfo
import com.ralnevex.insurance.customer.MeetCustomerAdapter as CustomerSearchAdapter
import com.ralnevex.insurance.customer.CustomerListResultEntity as CustomerSearchResult
import com.util.DateFormatUtils as DateUtil
import com.shared.DialogHelper
import com.ralnevex.insurance.customer.EventBusUtil
import com.ralnevex.insurance.customer.FileUtil
import com.ralnevex.insurance.customer.ImageLoadUtil
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.KeyboardStateListener
import com.ralnevex.insurance.customer.KeyboardUtil
import com.shared.MeetAddedEvent
import com.ralnevex.insurance.customer.MeetingConfigEntity as MeetConfig
import com.ralnevex.insurance.customer.MeetImageAdapter
import com.ralnevex.insurance.customer.PoiItemEntity as MeetLocation
import com.ralnevex.insurance.customer.AddMeetSuccessDialog as MeetResultHandler
import com.ralnevex.insurance.customer.NetworkUtil
import com.shared.PathManager
import com.yanzhenjie.permission.runtime.Permission
import com.yanzhenjie.permission.AndPermission
import com.shared.PhotoPicker
import com.ralnevex.insurance.customer.SimpleTextWatcher
import com.shared.StatTracker
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.PhotoEntity as UploadedImage

import java.io.File

import kotterknife.bindView

/**
 * 描述：当面会
 */
class AddMeetActivity : BaseActivity<AddMeetPresenter>(), AddMeetView, View.OnClickListener {
    /**
     * Root layout that reports keyboard show/hide; initKeyboardListener uses it to move the voice
     * bar and the scroll container.
     */
    val mKlRoot by bindView<KeyboardLayout>(R.id.kl_root)
    //语音输入
    val mIvVoice by bindView<ImageView>(R.id.iv_voice)
    val mRlVoice by bindView<RelativeLayout>(R.id.rl_voice)
    val mTvDone by bindView<TextView>(R.id.tv_done)
    val mNsvContainer by bindView<NestedScrollView>(R.id.nsv_container)
    //客户手机号
    val mEtPhone by bindView<EditText>(R.id.et_phone)
    //客户姓名
    val mEtName by bindView<EditText>(R.id.et_name)
    val mTvDate by bindView<TextView>(R.id.tv_date)
    val mTvAddress by bindView<TextView>(R.id.tv_address)
    val mRlAddress by bindView<RelativeLayout>(R.id.rl_address)
    val mRlUploadImg by bindView<RelativeLayout>(R.id.rl_upload_img)
    val mRvImage by bindView<RecyclerView>(R.id.rv_img)
    val mEtContent by bindView<EditText>(R.id.et_content)
    val mTvContentCount by bindView<TextView>(R.id.tv_content_count)
    //提交
    val mTvSubmit by bindView<TextView>(R.id.tv_submit)
    val mRlCustomerContainer by bindView<RelativeLayout>(R.id.rl_customer_container)
    val mSrlCustomer by bindView<SmartRefreshLayout>(R.id.srl_customer)
    val mRvCustomer by bindView<RecyclerView>(R.id.rv_customer)
    val mVCustomerBg by bindView<View>(R.id.v_customer_bg)
    val mIvPhoneDel by bindView<ImageView>(R.id.iv_phone_del)
    val mIvNameDel by bindView<ImageView>(R.id.iv_name_del)

    /**
     * Set from the passed-in customer or from a search pick, and reset to null whenever the user
     * edits the phone while search is on. It is passed to submitMeeting as is, so it may be null.
     */
    private var customerId: Long? = null
    /**
     * Holds the config date in millis. Uploads run only when it is set, and onBackPressed asks for
     * confirmation only when it is set.
     */
    private var planId: Long? = null
    /**
     * Search words of the last accepted result; onLoadMore reuses them to fetch the next page.
     */
    private var keyword: String? = null
    private var customerAdapter: CustomerSearchAdapter? = null
    //为false时跳过下一次姓名输入校验（代码中设置姓名文本时使用）
    private var nameCheckEnabled = false
    /**
     * The camera result branch rebuilds the file path from this; if it is null, that branch
     * returns without doing anything.
     */
    private var photoFileName: String? = null //拍照后生成的文件名
    private var lastText: String? = null //姓名修改前的文本
    /**
     * Stays null when the "no need" location is chosen. It is one of the conditions that enable
     * the submit button.
     */
    private var selectedLocation: MeetLocation? = null //选中的定位信息
    private var imageAdapter: MeetImageAdapter? = null
    //刚从搜索结果中选中客户，跳过一次手机号搜索
    private var customerSelected = false
    /**
     * Checked for the characters "1" and "2": "1" allows the camera, "2" allows the album, and
     * both together show a choice dialog.
     */
    private var meetType: String? = null
    //定位码
    private var locationCode: Int = 0
    /**
     * Holds uploaded entities in the same order as imagePaths and the image adapter's data; the
     * delete callback removes the same index from all three.
     */
    private val imageDataList = ArrayList<UploadedImage>() //照片列表数据
    private val imagePaths = ArrayList<String>()             //图片列表数据
    //输入手机号时是否搜索客户
    private var canSearch = true
    /**
     * Only controls the phone delete icon. It is false when the phone is prefilled and the field
     * is disabled.
     */
    private var phoneFocus = true

    //客户搜索结果布局条目高度
    private val customerItemHeight by lazy {
        // Height of one result row; onCardPraise multiplies it to size the result list.
        resources.getDimensionPixelOffset(R.dimen.br_m_insurance_add_meet_customer_item_height)
    }

    /**
     * Adds recognised text to whichever EditText has focus: it is appended if the field has text,
     * otherwise it replaces it. The cursor then moves to the end. An empty result does nothing.
     */
    private val voiceLauncher = registerForActivityResult(VoiceSearchActivity.createContract(1)) {
        if (it.isNotEmpty()) {
            val view = window.decorView.findFocus()
            if (view != null && view is EditText) {
                if (view.text.toString().isNotEmpty()) {
                    view.setText(view.text.toString() + it)
                    //将光标移至文字最后
                    view.setSelection(view.text.toString().length)
                } else {
                    view.setText(it)
                    view.setSelection(view.text.toString().length)
                }
            }
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_add_meet

    override fun createPresenter(): AddMeetPresenter = AddMeetPresenter(this)

    override fun getContentView(): View = mNsvContainer

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_add_meet_title)
        initKeyboardListener()
        initImageRecyclerView()
        initCustomerRecyclerView()

        mRlAddress?.setOnClickListener(this)
        mIvVoice?.setOnClickListener(this)
        mTvDone?.setOnClickListener(this)
        mTvSubmit?.setOnClickListener(this)
        mRlUploadImg?.setOnClickListener(this)
        mVCustomerBg?.setOnClickListener(this)
        mIvPhoneDel?.setOnClickListener(this)
        mIvNameDel?.setOnClickListener(this)

        // Updates the counter with the content length, grey at 0 and blue otherwise, then
        // re-checks submit readiness.
        mEtContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mEtContent?.text?.toString()?.let {
                    val length = it.length
                    mTvContentCount?.text = length.toString()
                    if (length == 0) {
                        mTvContentCount?.setTextColor(ContextCompat.getColor(hostContext,
                            CommonR.color.br_color_969696))
                    } else {
                        mTvContentCount?.setTextColor(ContextCompat.getColor(hostContext,
                            CommonR.color.br_color_00b6ff))
                    }
                }
                updateSubmitButton()
            }
        })
        mEtPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The delete icon shows only for a non-empty, user-editable phone field.
                mIvPhoneDel?.visibility = if (mEtPhone?.text.toString().isNotEmpty() && phoneFocus)
                    View.VISIBLE else View.GONE
                updateSubmitButton()

                // With search on, a pick from the list sets customerSelected before it sets the
                // phone. This change therefore only clears that flag and keeps the picked
                // customerId.
                if (canSearch) {
                    if (customerSelected) {
                        customerSelected = false
                    } else {
                        customerId = null
                        // For example, "13" hides and clears the list, while "138" starts a
                        // first-page search with "138".
                        if (mEtPhone?.text.toString().length >= 3) {
                            presenter?.searchCustomer(mEtPhone?.text.toString())
                        } else {
                            mRlCustomerContainer?.visibility = View.GONE
                            customerAdapter?.clearData()
                            mSrlCustomer?.finishLoadMore()
                        }
                    }
                }
            }
        })
        // Enforces the name rules: no leading middle dot, at most 16 characters, a single line,
        // and only characters accepted by CharCheck.isValidName. Rejected edits are undone by
        // setting the text again.
        mEtName?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                mIvNameDel?.visibility = if (mEtName?.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // Snapshot taken before each change so a rejected edit can be restored.
                lastText = mEtName!!.text.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Each setText below sets the flag to false first, so the watcher call it causes
                // skips the checks and turns the flag back on.
                if (nameCheckEnabled) {
                    val textBeforeEdit = lastText
                    var text = s.toString()
                    //姓名不能以间隔号开头
                    if (text.startsWith("\u00b7")) {
                        // For example, "·Li" becomes "Li" with the cursor at the end, and a lone
                        // "·" becomes empty.
                        nameCheckEnabled = false
                        if (text.length > 1) {
                            text = s.subSequence(1, text.length).toString()
                            mEtName?.setText(text)
                            mEtName?.setSelection(text.length)
                        } else {
                            mEtName?.setText("")
                        }
                    }
                    // For example, a 17-character single-line name is replaced by the text before
                    // the edit, and the cursor goes to the edit's start offset.
                    if (text.length > 16 && !text.contains("\n")) {
                        //超出长度，恢复修改前的文本
                        nameCheckEnabled = false
                        mEtName?.setText(textBeforeEdit)
                        mEtName?.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        //只保留换行前的内容
                        nameCheckEnabled = false
                        val firstLine = s.subSequence(0, s.toString().indexOf("\n")).toString()
                        mEtName?.setText(firstLine)
                        mEtName?.setSelection(mEtName?.text.toString().length)
                        // A typed or pasted newline is treated as finishing the name, so only the
                        // first line is kept and the keyboard closes.
                        KeyboardUtil.hideKeyboard(this@AddMeetActivity)
                    }
                    // Only the newly inserted characters are checked. A single middle dot is
                    // allowed through even if CharCheck.isValidName rejects it.
                    val inserted = s.subSequence(start, start + count).toString()
                    if (count > 0 && !CharCheck.isValidName(inserted) && inserted != "\u00b7") {
                        nameCheckEnabled = false
                        mEtName?.setText(textBeforeEdit)
                        mEtName?.setSelection(mEtName?.text.toString().length)
                    }
                } else {
                    // This branch runs for edits the code made itself; it turns checking back on
                    // for the user's next edit.
                    nameCheckEnabled = true
                }
            }
        })
    }

    /**
     * Prefills from the intent extras written by start. Any prefilled phone disables the field and
     * turns off search.
     */
    override fun initData(bundle: Bundle?) {
        //跳转进来的客户
        val customer = intent.getParcelableExtra<CustomerInfo>("data")
        // Checking is turned on before prefilling, and each name prefill turns it off first, so
        // the first prefilled name is not checked.
        nameCheckEnabled = true
        if (!customer?.phone.isNullOrEmpty()) {
            // These flags are set before setText so that the phone watcher neither searches nor
            // shows the delete icon for the prefilled number.
            canSearch = false
            phoneFocus = false
            customerId = customer?.customerId
            mEtPhone?.setText(customer?.phone)
            mEtPhone?.isEnabled = false
            nameCheckEnabled = false
            mEtName?.setText(customer?.name)
        }
        if (!intent.getStringExtra("phone").isNullOrEmpty()) {
            canSearch = false
            phoneFocus = false
            mEtPhone?.setText(intent.getStringExtra("phone"))
            mEtPhone?.isEnabled = false
        }
        if (!intent.getStringExtra("name").isNullOrEmpty()) {
            nameCheckEnabled = false
            mEtName?.setText(intent.getStringExtra("name"))
        }
        //是否去拜访那边进来
        if (intent.getBooleanExtra("is_visit", false)) {
            canSearch = false
        }
        // Config arrives in onCardLoaded and supplies planId, locationCode and meetType.
        presenter?.loadMeetingConfig()
    }

    /**
     * Receives the meeting config. It shows the date and keeps it as planId, and stores the
     * location code and allowed photo sources.
     */
    override fun onCardLoaded(configData: MeetConfig) {
        configData.date?.toLong()?.let {
            mTvDate?.text = DateUtil.formatMillis(it, DateUtil.date.get())
            planId = it
        }
        locationCode = configData.locationCode ?: 0
        meetType = configData.meetType
    }

    /**
     * Receives an uploaded photo and its local path. The work is posted to the image list so the
     * three lists and the adapter change together on the UI thread.
     */
    override fun onCardMsgClick(data: UploadedImage, localPath: String) {
        mRvImage?.post {
            imagePaths.add(localPath)
            imageAdapter?.addData(localPath)
            // Three photos is the cap: the add button hides, and the delete callback shows it
            // again.
            if (imagePaths.size >= 3) {
                mRlUploadImg?.visibility = View.GONE
            }
            imageDataList.add(data)

            updateSubmitButton()
            KeyboardUtil.hideKeyboard(this)
        }
    }

    /**
     * Receives a page of customer search results. Results that arrive after the phone field was
     * emptied are dropped and the list is hidden.
     */
    override fun onCardPraise(result: CustomerSearchResult?, searchWords: String) {
        mSrlCustomer?.finishLoadMore()
        if (result != null && !TextUtils.isEmpty(mEtPhone?.text.toString())) {
            // Load-more stays off once the server reports no next page.
            mSrlCustomer?.setNoMoreData(!result.hasNextPage)
            keyword = searchWords
            // Page 1 replaces the list and sizes it, and later pages append. An empty first page
            // hides the list.
            if (result.currentPage == 1) {
                if (result.customerList == null || result.customerList!!.isEmpty()) {
                    mRlCustomerContainer?.visibility = View.GONE
                    customerAdapter?.clearData()
                    return
                }
                mNsvContainer?.smoothScrollTo(0, 0)
                val layoutParams = mRvCustomer?.layoutParams
                // The list shows at most four rows. For example, 2 results make it 2 row heights
                // tall, and 7 results make it 4 row heights tall with scrolling.
                layoutParams?.height = (if (result.customerList!!.size < 4)
                    result.customerList!!.size else 4) * customerItemHeight
                mRvCustomer?.layoutParams = layoutParams
                mRlCustomerContainer?.visibility = View.VISIBLE
                customerAdapter?.setKeyword(searchWords)
                customerAdapter?.setList(result.customerList!!)
                mRvCustomer?.scrollToPosition(0)
            } else {
                result.customerList?.let { customerAdapter?.addData(it) }
            }
        } else {
            mRlCustomerContainer?.visibility = View.GONE
            customerAdapter?.clearData()
        }
    }

    private fun initCustomerRecyclerView() {
        // On a pick, customerSelected and nameCheckEnabled are set before the two setText calls,
        // so the phone watcher keeps this id without searching again and the name is not checked.
        customerAdapter = CustomerSearchAdapter { id, name, phone ->
            customerSelected = true
            customerId = id
            mEtPhone?.setText(phone)
            nameCheckEnabled = false
            mEtName?.setText(name)
            mEtPhone?.setSelection(mEtPhone?.text.toString().length)
            mRlCustomerContainer?.visibility = View.GONE
            customerAdapter?.clearData()
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        mRvCustomer?.layoutManager = layoutManager
        mRvCustomer?.adapter = customerAdapter
        // Only pulling up for more pages is enabled; pull-to-refresh is off.
        mSrlCustomer?.setEnableRefresh(false)
        mSrlCustomer?.setEnableLoadMore(true)
        mSrlCustomer?.setEnableAutoLoadMore(true)
        mSrlCustomer?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            // Without a network it shows a toast and ends the load-more state so the footer does
            // not spin.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (!NetworkUtil.isConnected(this@AddMeetActivity)) {
                    ToastUtil.showNoNetwork()
                    mSrlCustomer?.finishLoadMore()
                    return
                }
                // The keyword is null until a first page has been accepted, so there is nothing to
                // page before then. It passes 2 as the second argument to searchCustomer.
                keyword?.let {
                    presenter?.searchCustomer(it, 2)
                }
            }
        })
    }

    //检查输入内容,设置发布按钮的颜色
    private fun updateSubmitButton() {
        // The button is drawn enabled only when phone, name, at least one photo, a location and
        // non-blank content are all present. For example, content "   " keeps it drawn disabled.
        // Only the background changes; the click handler still submits.
        if (mEtPhone?.text.toString().isNotEmpty() && mEtName?.text.toString().isNotEmpty()
            && imageDataList.isNotEmpty() && selectedLocation != null
            && mEtContent?.text.toString().trim().isNotEmpty()) { //输入框里面不能只有空格
            mTvSubmit?.setBackgroundResource(R.drawable.br_m_insurance_bg_visit_records_submit_enable)
        } else {
            mTvSubmit?.setBackgroundResource(R.drawable.br_m_insurance_bg_visit_records_submit_unable)
        }
    }

    private fun initImageRecyclerView() {
        // A tap opens a full-screen preview of the local paths, starting at the tapped index.
        val imageCallback: (Int) -> Unit = { position ->
            mRvImage?.let { recyclerView ->
                ImagePreview.with(imagePaths).setRecyclerView(recyclerView)
                    .setIndex(position).setImageLoader(object : ImagePreview.ImageLoader {
                        override fun loadImage(iv: ImageView, url: String) {
                            ImageLoadUtil.load(iv, url, CommonR.drawable.br_bg_transparent)
                        }
                    }).show(this@AddMeetActivity)
            }
        }
        // Removes the same position from the paths, the uploaded entities and the adapter, and
        // asks the presenter to delete the uploaded file by its URL. Each removal checks its own
        // bounds.
        val delCallback: (Int) -> Unit = { position ->
            if (position < imagePaths.size) {
                imagePaths.removeAt(position)
            }
            if (position < imageDataList.size) {
                val removeImage = imageDataList.removeAt(position)
                presenter?.deleteImage(removeImage.url)
                updateSubmitButton()
            }
            val uploadImgView = mRlUploadImg
            uploadImgView?.let {
                if (it.visibility != View.VISIBLE) {
                    mRlUploadImg?.visibility = View.VISIBLE
                }
            }
            if (position < (imageAdapter?.data?.size ?: 0)) {
                imageAdapter?.data?.removeAt(position)
                imageAdapter?.notifyDataSetChanged()
            }
        }
        imageAdapter = MeetImageAdapter(imageCallback, delCallback)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        mRvImage?.layoutManager = layoutManager
        mRvImage?.adapter = imageAdapter
    }

    /**
     * The listener reacts only while the content field has focus, so the voice bar never appears
     * for phone or name.
     */
    private fun initKeyboardListener() {
        mKlRoot?.setKeyboardListener(object : KeyboardStateListener {
            override fun onResult(isShow: Boolean, bottomMargin: Int) {
                val view = window.decorView.findFocus()
                //只在输入内容时显示语音按钮
                if (view == mEtContent && view is EditText) {
                    mRlVoice?.visibility = if (isShow) View.VISIBLE else View.GONE
                    mRlVoice?.let { voiceView ->
                        val params = voiceView.layoutParams as RelativeLayout.LayoutParams
                        params.bottomMargin = bottomMargin
                        voiceView.layoutParams = params
                    }
                    if (isShow) {
                        mNsvContainer?.let { container ->
                            val params = container.layoutParams as RelativeLayout.LayoutParams
                            // When the keyboard is up, the scroll container is raised by the
                            // keyboard margin plus the voice bar's height, so the bar does not
                            // cover the content.
                            params.bottomMargin = bottomMargin + (mRlVoice?.measuredHeight ?: 0)
                            container.layoutParams = params
                        }
                    } else {
                        mNsvContainer?.let { container ->
                            val params = container.layoutParams as RelativeLayout.LayoutParams
                            params.bottomMargin = bottomMargin
                            container.layoutParams = params
                        }
                    }
                }
            }
        })
    }

    //拍摄
    private fun takePhoto() {
        // Takes a photo after the camera permission is granted. If it is denied, a dialog offers
        // to open settings.
        AndPermission.with(this).runtime().permission(
            Manifest.permission.CAMERA
        ).onGranted {
            // A timestamped name keeps each shot distinct. It is stored so the result branch can
            // find the file.
            val photoFileName = System.currentTimeMillis().toString() + "_meeting.jpg"
            this@AddMeetActivity.photoFileName = photoFileName
            PhotoPicker.takePhoto(this, photoFileName)
            StatTracker.onEvent(100415)
        }.onDenied {
            DialogHelper.showSettingDialog(this,
                resources.getString(CommonR.string.br_permission_cannot_use_camera),
                resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
                resources.getString(CommonR.string.br_cancel),
                resources.getString(CommonR.string.br_go_setting))
        }.start()
    }

    /**
     * Only RESULT_OK results are handled; cancelled pickers leave the form unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 300 is the request code passed to PoiSearchActivity.launch in onClick.
                300 -> {
                    //地址选择
                    val location = data?.getParcelableExtra<MeetLocation>("result")
                    location?.let {
                        // Picking the "no need" entry clears both the shown address and
                        // selectedLocation, which leaves submit drawn disabled.
                        if (it.poiName == getString(R.string.br_m_insurance_ai_small_meeting_location_no_need)) {
                            mTvAddress?.text = ""
                            selectedLocation = null
                        } else {
                            mTvAddress?.text = it.poiName
                            selectedLocation = it
                        }
                        updateSubmitButton()
                    }
                }
                // Puts the returned text into the focused field in the same way as voiceLauncher.
                301 -> {
                    if (data != null) {
                        val result = data.getStringExtra("key_result")
                        //拿到Edittext显示在对应的输入框中
                        val view = window.decorView.findFocus()
                        if (view != null && view is EditText) {
                            if (view.text.toString().isNotEmpty()) {
                                view.setText(view.text.toString() + result)
                                //将光标移至文字最后
                                view.setSelection(view.text.toString().length)
                            } else {
                                view.setText(result)
                                view.setSelection(view.text.toString().length)
                            }
                        }
                    }
                }
                // The album result is uploaded by its URI string. Without a planId nothing is
                // uploaded, and without a network a toast is shown.
                PhotoPicker.albumRequestCode -> {
                    //相册选择照片
                    val uri = data?.data ?: return
                    if (ContextUtil.isNetworkAvailable(BrBaseModuleApplication.getAppContext())) {
                        planId?.let {
                            presenter?.uploadImage(uri.toString(), it)
                        }
                    } else {
                        ToastUtil.showNoNetwork()
                    }
                }
                PhotoPicker.cameraRequestCode -> {
                    //拍照返回
                    val file = File(PathManager.photoDir, photoFileName ?: return)
                    // A missing or empty file has length 0, which shows the photo hint instead of
                    // uploading.
                    if (file.length() > 0) {
                        if (ContextUtil.isNetworkAvailable(BrBaseModuleApplication.getAppContext())) {
                            planId?.let { presenter?.uploadImage(file.absolutePath, it) }
                        } else {
                            ToastUtil.showNoNetwork()
                        }
                    } else {
                        ToastUtil.show(CommonR.string.br_photo_hint)
                    }
                }
            }
        }
    }

    /**
     * Before the config has supplied planId, back leaves at once. After that, a confirmation
     * dialog is shown and only its confirm button finishes the screen.
     */
    override fun onBackPressed() {
        if (planId == null) {
            super.onBackPressed()
            return
        }
        DialogHelper.showDialog(this, message = getString(
            R.string.br_m_insurance_add_meet_back_hint), onConfirm = View.OnClickListener {
            // The confirm action runs only when ClickGuard.canClick() returns true.
            if (ClickGuard.canClick()) {
                StatTracker.onEvent(100413)
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        // Every click in this screen does nothing unless ClickGuard.canClick() returns true.
        if (!ClickGuard.canClick()) return
        when (v) {
            mRlAddress -> {
                //地址
                AndPermission.with(this).runtime().permission(Permission.Group.LOCATION)
                    .onGranted { PoiSearchActivity.launch(this, locationCode, 300) }
                    .onDenied {
                        ContextToast.showText(this,
                            "请开启定位权限")
                    }.start()
            }
            mIvVoice -> {
                if (!NetworkUtil.isConnected(this)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                val permission = Manifest.permission.RECORD_AUDIO
                if (AndPermission.hasPermissions(this, permission)) {
                    // If the permission was missing, granting it connects the recognition service,
                    // so a second tap is needed to start voice input.
                    if (RecognizeManager.getInstance().isServiceConnected()) {
                        //语音输入
                        KeyboardUtil.hideKeyboard(this@AddMeetActivity)
                        voiceLauncher.launch(null)
                    } else {
                        ToastUtil.show(R.string.br_voice_service_restart_tip)
                    }
                } else {
                    AndPermission.with(this).runtime().permission(permission).onDenied {
                        ContextToast.showRes(this, CommonR.string.br_record_audio_permission_deny)
                    }.onGranted {
                        RecognizeManager.getInstance().connectService()
                    }.start()
                }
            }
            mTvDone -> {
                //隐藏键盘
                KeyboardUtil.hideKeyboard(this@AddMeetActivity)
            }
            mRlUploadImg -> {
                if (!NetworkUtil.isConnected(hostContext)) {
                    ToastUtil.showNoNetwork()
                    return
                }
                // Starts no new photo while the presenter reports an upload in progress.
                if (presenter?.isUploading() == true) {
                    return
                }
                when {
                    // The both-sources check must come first; otherwise the single-character
                    // branches below would match first. A null meetType matches no branch, and the
                    // tap then does nothing.
                    meetType is String && meetType!!.contains("1", false) && meetType!!.contains("2", false) -> {
                        showImageTypeDialog()
                    }
                    meetType is String && meetType!!.contains("1", false) -> {
                        takePhoto()
                    }
                    meetType is String && meetType!!.contains("2", false) -> {
                        AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE).onDenied {
                            ContextToast.showRes(this, CommonR.string.br_need_read_sd_permission)
                        }.onGranted {
                            StatTracker.onEvent(100414)
                            PhotoPicker.openAlbum(this@AddMeetActivity)
                        }.start()
                    }
                }
            }
            mTvSubmit -> {
                // Sends the raw field values together with the uploaded photo list; customerId and
                // planId may be null here.
                presenter?.submitMeeting(
                    customerId,
                    mEtPhone?.text.toString(),
                    mEtName?.text.toString(),
                    planId,
                    imageDataList,
                    mEtContent?.text.toString(),
                    selectedLocation)
            }
            mIvPhoneDel -> {
                // Clearing the phone goes through the phone watcher, which, when search is on,
                // also resets customerId and hides the list.
                mEtPhone?.setText("")
            }
            mIvNameDel -> {
                // The check is skipped so clearing the name is not treated as a user edit.
                nameCheckEnabled = false
                mEtName?.setText("")
            }
        }
    }

    /**
     * Offers two choices: index 0 opens the camera and index 1 opens the album after the storage
     * permission is granted.
     */
    private fun showImageTypeDialog() {
        SelectDialog.Builder(this).setItems(
            arrayListOf(resources.getString(CommonR.string.br_photograph),
                resources.getString(R.string.br_m_insurance_photo_album))).setItemClickCallback { _, i ->
            if (i == 0) {
                takePhoto()
            } else if (i == 1) {
                AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE).onDenied {
                    ContextToast.showRes(this, CommonR.string.br_need_read_sd_permission)
                }.onGranted {
                    StatTracker.onEvent(100414)
                    PhotoPicker.openAlbum(this@AddMeetActivity)
                }.start()
            }
        }.build()?.show()
    }

    /**
     * Receives the submit result. It broadcasts MeetAddedEvent, shows the result dialog when a
     * customer id is returned, and removes the photo directory, where the camera photos are saved.
     */
    override fun onCardDeleted(data: AddMeetResult) {
        EventBusUtil.post(MeetAddedEvent())
        data.custId?.let { MeetResultHandler.show(this, it.toLong()) }
        FileUtil.deleteDir(PathManager.photoDir)
    }

    companion object {
        /**
         * 跳转当面会
         */
        fun start(context: Context, customer: CustomerInfo? = null, phone: String? = null, name: String? = null,
                  isVisit: Boolean? = false) {
            // The extra keys match those read in initData; null extras are treated as absent
            // there.
            val intent = Intent(context, AddMeetActivity::class.java).putExtra("data", customer)
                .putExtra("phone", phone).putExtra("name", name).putExtra("is_visit", isVisit)
            ContextUtil.startActivitySafely(context, intent)
        }
    }
}
