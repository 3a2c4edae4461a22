/*
 * Shows and edits a user's health profile: name, sex, birthday, avatar, smoking, drinking, sleep,
 * diet, a tag grid and an optional activation link. On start the presenter loads the profile and
 * calls back showData, which parses the archive JSON, fills the health rows and tags, and merges
 * name, sex, birthday and head image into the session user before redrawing the personal rows from
 * that user. Each row click checks ClickGuard and the network, opens a picker, writes the choice
 * into the activity's fields and views, and sends the whole record back through
 * presenter.commitHealthData. Avatar changes run through PhotoCropHelper: pick or shoot, then
 * crop, and only the crop result is uploaded.
 */
package com.ralnevex.main.function.healthdata.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.main.R
import com.ralnevex.main.function.healthdata.fragment.HealthDataTagsDialogFragment
import com.ralnevex.main.function.healthdata.presenter.HealthDataPresenter
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ArchiveEntity
import com.ralnevex.insurance.customer.BirthdayPickerDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogUtils
import com.shared.DialogHelper
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.CardInfo2 as HealthDataInfo
import com.ralnevex.insurance.customer.HealthDataTagAdapter
import com.ralnevex.insurance.customer.HealthDataView
import com.ralnevex.insurance.customer.CardItem2 as HealthTag
import com.ralnevex.insurance.customer.NameHeadPair
import com.ralnevex.insurance.customer.NetworkUtils
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhotoCropHelper
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.UserInfo as UserProfile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import java.util.ArrayList
import kotterknife.bindView
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

/**
 * Acts as the presenter's view and as the click listener for every editable row;
 * bindClickListeners routes all rows here.
 */
class HealthDataActivity: BaseActivity<HealthDataPresenter>(), HealthDataView,
    View.OnClickListener {
    private val mBrHeader: BrHeaderView? by bindView(R.id.bhv_header)
    /**
     * File name given to the camera for the avatar photo; onActivityResult reads it back to crop
     * the saved file, so it is kept in the instance state in case the activity is recreated while
     * the camera is open.
     */
    internal var tempCertificationName: String? = null
    /**
     * Current display name, sent as the first argument of every commitHealthData call.
     */
    internal var name: String? = null
    /**
     * Sex code, "M" or "F"; any other value leaves the sex picker with nothing preselected.
     */
    internal var sex: String? = null
    /**
     * Birthday text; showBirthdayPicker only presets the picker when it splits on "-" into three
     * numbers.
     */
    internal var birthday: String? = null
    /**
     * Archive parsed in showData; saveHealthData writes the status fields into it before
     * committing, and it stays null until the first load.
     */
    private var healthData : ArchiveEntity?= null
    private val mTvHealthdataName: TextView? by bindView(R.id.tv_healthdata_name)
    internal val mTvHealthdataSex: TextView? by bindView(R.id.tv_healthdata_sex)
    private val mTvHealthdataBirthday: TextView? by bindView(R.id.tv_healthdata_birthday)
    internal val mTvHealthdataSmoking: TextView? by bindView(R.id.tv_healthdata_smoking)
    internal val mTvHealthdataDrinking: TextView? by bindView(R.id.tv_healthdata_drinking)
    internal val mTvHealthdataSleep: TextView? by bindView(R.id.tv_healthdata_sleep)
    private val mTvHealthdataDiet: TextView? by bindView(R.id.tv_healthdata_diet)
    private val mTvHealthdataDietExt: TextView? by bindView(R.id.tv_healthdata_dietext)
    private val mRvHealthdataTags: RecyclerView? by bindView(R.id.rv_healthdata_tags)
    private val mLlHealthdataNotags: LinearLayout? by bindView(R.id.ll_healthdata_notags)
    private val mSvHealthdataMain: NestedScrollView? by bindView(R.id.sv_healthdata_main)
    /**
     * Diet code: 1 and 2 are the two choices in the diet dialog, and 0 means nothing chosen yet.
     */
    var dietType = 0
    /**
     * Smoking code: 1 is yes and 2 is no; 0 means unknown, so the picker opens without a
     * selection.
     */
    var smokingStatus = 0
    /**
     * Drinking code with the same 1 yes, 2 no and 0 unknown meaning as smokingStatus.
     */
    var drinkingStatus = 0
    /**
     * Sleep code: 1 regular, 2 irregular, 3 insomnia; any other value leaves the picker
     * unselected.
     */
    var sleepStatus = 0

    private val mLlActivate: LinearLayout? by bindView(R.id.ll_activate)
    private val mTvActivateName: TextView? by bindView(R.id.tv_activate_name)
    /**
     * Link opened by the activation row; it is set only when showData gets both a text and a url
     * for the card.
     */
    private var activateUrl : String?= null

    /**
     * Last saved diet extras as a string of digit characters, such as "13" for extras 1 and 3; it
     * becomes the dietExt field of the archive.
     */
    private var savedDiet: String? = null
    /**
     * Built over the same tags list instance, so every change to tags must be followed by a notify
     * call on this adapter.
     */
    private var adapter: HealthDataTagAdapter? = null
    /**
     * Backing list for the tag grid; it is also handed to the tag editing dialog as the current
     * selection.
     */
    private val tags = ArrayList<HealthTag>()
    /**
     * Working copy of the diet extras while the diet dialog is open; the save button resets it to
     * "".
     */
    private var diet: String? = ""//膳食指南
    /**
     * Grid manager whose vertical scrolling can be switched off, so the tag grid lays out all rows
     * inside the outer scroll view instead of scrolling by itself.
     */
    inner class MGridLayoutManager: GridLayoutManager {
        private var scrollEnabled = true
        fun setScrollEnabled(enabled: Boolean){
            scrollEnabled = enabled
        }
        constructor(context: Context, spanCount: Int) : super(context, spanCount)
        /**
         * Both the flag and the default check must agree; with the flag false the grid never
         * reports that it can scroll.
         */
        override fun canScrollVertically(): Boolean {
            return scrollEnabled && super.canScrollVertically()
        }
    }
    /**
     * Adds a vertical gap between rows of the three-column tag grid, with space given in pixels.
     */
    inner class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item except the first gets a top spacing, unless it sits in the first row
            if (parent.getChildAdapterPosition(view) != 0) {
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1 || parent.getChildLayoutPosition(
                        view
                    ) == 2
                ) {
                    // Layout positions 0 to 2 are the first row of a three-span grid, so they get
                    // no gap; position 3 onward gets space on top.
                    outRect.top = 0
                } else {
                    outRect.top = space
                }
            }
        }
    }
    /**
     * Sets up the title, the non-scrolling three-column tag grid with its row spacing, the adapter
     * over tags, and the row click listeners.
     */
    override fun initView() {
        titleBar.setTitle(R.string.my_document)
        mRvHealthdataTags?.layoutManager = MGridLayoutManager(this,3).apply { setScrollEnabled(false) }
        // The x30 dimension is turned into pixels once and used as the gap between grid rows.
        mRvHealthdataTags?.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(DimensR.dimen.x30)))
        adapter =  HealthDataTagAdapter(tags)
        mRvHealthdataTags?.adapter = adapter
        bindClickListeners()
    }

    /**
     * Data only arrives later through the presenter's showData callback; this just starts the
     * load.
     */
    override fun initData(savedInstanceState: Bundle?) {
        presenter?.loadData()
    }

    override fun getLayoutId2(): Int = R.layout.activity_healthdata

    override fun createPresenter(): HealthDataPresenter  = HealthDataPresenter(this)

    /**
     * Returns the scroll view that holds the whole form as the base activity's content view.
     */
    override fun getContentView(): View? = mSvHealthdataMain

    /**
     * A key is restored only if it was saved, and null fields are never saved, so a missing key
     * keeps the field's current value.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("tempCertificationName")) {
            tempCertificationName = savedInstanceState.getString("tempCertificationName")
        }
        if (savedInstanceState.containsKey("name")) {
            name = savedInstanceState.getString("name")
        }
        if (savedInstanceState.containsKey("sex")) {
            sex = savedInstanceState.getString("sex")
        }
        if (savedInstanceState.containsKey("birthday")) {
            birthday = savedInstanceState.getString("birthday")
        }
    }
    /**
     * Stores only the non-null profile fields and the pending camera file name; the others are
     * left out of the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tempCertificationName?.let { outState.putString("tempCertificationName", it) }
        name?.let { outState.putString("name", it) }
        sex?.let { outState.putString("sex", it) }
        birthday?.let { outState.putString("birthday", it) }
    }

    /**
     * Every branch except the activation row first checks the network and shows a toast when
     * offline, so no picker opens and nothing is committed without a connection.
     */
    override fun onClick(view: View) {
        // Drops clicks that ClickGuard rejects, which stops a quick double tap from opening two
        // pickers.
        if (!ClickGuard.allowClick()) return
        when (view.id) {
            R.id.bhv_header -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    // The camera permission is requested before the avatar source dialog; both the
                    // photo and album choices are offered only after it is granted.
                    AndPermission.with(this)
                        .runtime()
                        .permission(Manifest.permission.CAMERA)
                        .onGranted {
                            showSelectDialog(5)
                        }
                        .onDenied {
                            // On denial a dialog offers to open the system settings; no source
                            // dialog is shown.
                            DialogHelper.showSettingDialog(this,
                                resources.getString(CommonR.string.br_permission_cannot_use_camera),
                                resources.getString(CommonR.string.br_permission_cannot_use_camera_msg),
                                resources.getString(CommonR.string.br_cancel),
                                resources.getString(CommonR.string.br_go_setting))
                        }
                        .start()
                }

            }
            R.id.rl_healthdata_name -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    // Opens the name editor with the current name; its result comes back in
                    // onNameResult.
                    nameLauncher.launch(name)
                }
            }
            R.id.rl_healthdata_sex -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    showSelectDialog(1)
                }
            }
            R.id.rl_healthdata_birthday -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    showBirthdayPicker()
                }
            }

            R.id.rl_healthdata_smoking -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    showSelectDialog(2)
                }
            }
            R.id.rl_healthdata_drinking -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    showSelectDialog(3)
                }
            }
            R.id.rl_healthdata_sleep -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    showSelectDialog(4)
                }
            }
            R.id.rl_healthdata_diet -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    // Opens the diet dialog with the saved type and extras, so it starts from what
                    // is stored.
                    showDietDialog(dietType, savedDiet)
                }
            }
            R.id.bt_healthdata_edittags -> {
                if (!NetworkUtils.isConnected(this)){
                    ToastUtil.showNetworkError()
                } else {
                    // The dialog edits a copy of the tags and returns the new list in this
                    // callback.
                    HealthDataTagsDialogFragment.show(this, tags) { tags ->
                        try {
                            val oldCount = this.tags.size
                            this.tags.clear()
                            // Removal must be reported with the old count right after clearing and
                            // before adding, so the adapter's item count matches the list at each
                            // notify call.
                            adapter?.notifyItemRangeRemoved(0,oldCount)
                            this.tags.addAll(tags)
                            adapter?.notifyItemRangeInserted(0,this.tags.size)
                            // An empty result hides the grid and shows the no-tags placeholder;
                            // any tags show the grid instead.
                            if (tags.size <= 0) {
                                mRvHealthdataTags?.visibility = View.GONE
                                mLlHealthdataNotags?.visibility = View.VISIBLE
                            } else {
                                mRvHealthdataTags?.visibility = View.VISIBLE
                                mLlHealthdataNotags?.visibility = View.GONE
                            }
                            // The new tag list is sent with the current name, sex and birthday;
                            // the archive argument is null here.
                            presenter?.commitHealthData(name,sex,birthday,null,null,tags,true)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            R.id.rl_activate_name -> {
                // Copied into a local so the null check and the use see the same value.
                val url = activateUrl
                if (url != null) {
                    startActivity(OperateActivity.navigate(this, url))
                }
            }
        }
    }

    /**
     * Chains the avatar steps: a picked image or a camera shot is sent to cropping, and only the
     * crop result sets the header and is uploaded. Results other than RESULT_OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val pickRequestCode = PhotoCropHelper.pickRequestCode
            val cameraRequestCode = PhotoCropHelper.cameraRequestCode
            val cropRequestCode = PhotoCropHelper.cropRequestCode
            if (requestCode == pickRequestCode) {
                try {
                    // The crop output gets a timestamped name, so each crop writes a new file; a
                    // failure is reported to the crash reporter instead of crashing.
                    PhotoCropHelper.cropImage(this, data?.data,
                        "${System.currentTimeMillis()}head.jpg"
                    )
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }

            } else if (requestCode == cameraRequestCode) {
                // Crops the photo the camera saved under the name chosen in showSelectDialog,
                // which is why that name has to survive a recreation.
                PhotoCropHelper.cropSavedFile(this, tempCertificationName,
                    "${System.currentTimeMillis()}head.jpg"
                )
            } else if (requestCode == cropRequestCode) {
                // The header shows the cropped image at once from its local uri; updateHeader
                // later swaps in the server url.
                PhotoCropHelper.deliverResult { uri, file ->
                    mBrHeader?.setHeaderUri(uri,AccountSession.currentUser.uid,AccountSession.currentUser.name)
                    // Uploads the cropped file path together with the current name, sex and
                    // birthday.
                    presenter?.sendHealthData(name,sex,birthday,uri,file.absolutePath,null,null)
                }
            }
        }
    }

    // 1: sex, 2: smoking, 3: drinking, 4: sleep, 5: avatar source
    private fun showSelectDialog(dialogId: Int){
        // A fresh list is built on every call; selectedIndex stays -1, meaning no preselection,
        // when the current value matches no entry.
        var items: ArrayList<String>? = null
        var selectedIndex = -1
        when (dialogId) {
            5 -> {
                if (items ==  null){
                    items = ArrayList()
                    items.add(resources.getString(CommonR.string.br_photograph))
                    items.add(resources.getString(CommonR.string.br_photo_album))
                }
            }
            1 -> {
                if (items ==  null){
                    items = ArrayList()
                    items.add(resources.getString(CommonR.string.br_male))
                    items.add(resources.getString(CommonR.string.br_female))
                }
                // Matched ignoring case here, whereas updateUserInfo only accepts upper-case "M"
                // and "F".
                if ("M".equals(sex, ignoreCase = true)){
                    selectedIndex = 0
                }else if ("F".equals(sex, ignoreCase = true)){
                    selectedIndex = 1
                }
            }
            2 -> {
                if (items ==  null){
                    items = ArrayList()
                    items.add(resources.getString(CommonR.string.br_yes))
                    items.add(resources.getString(CommonR.string.br_no))
                }
                // Maps code 1 to the first item and 2 to the second; the same mapping is used for
                // drinking.
                when (smokingStatus) {
                    1 -> {
                        selectedIndex = 0
                    }
                    2 -> {
                        selectedIndex = 1
                    }
                }
            }
            3 -> {
                if (items ==  null){
                    items = ArrayList()
                    items.add(resources.getString(CommonR.string.br_yes))
                    items.add(resources.getString(CommonR.string.br_no))
                }
                when (drinkingStatus) {
                    1 -> {
                        selectedIndex = 0
                    }
                    2 -> {
                        selectedIndex = 1
                    }
                }
            }
            4 -> {
                if (items ==  null) {
                    items = ArrayList()
                    items.add(resources.getString(R.string.regular))
                    items.add(resources.getString(R.string.irregular))
                    items.add(resources.getString(R.string.insomnia))
                }
                when (sleepStatus) {
                    1 -> {
                        selectedIndex = 0
                    }
                    2 -> {
                        selectedIndex = 1
                    }
                    3 -> {
                        selectedIndex = 2
                    }
                }
            }
        }
        // Builds the dialog from the items and selected index chosen above; the click callback
        // switches on the same dialogId to decide what the chosen position means.
        val dialog = SelectDialog.Builder(this)
            .setItems(items)
            .setSelectedIndex(selectedIndex)
            .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
            .setItemClickCallback { _, position ->
                when(dialogId) {
                    5 -> {
                        when (position) {
                            0 -> {
                                try {
                                    // The camera output name is stored before the camera starts,
                                    // because onActivityResult needs it to find the file.
                                    val tempFile = System.currentTimeMillis().toString() + "head_pro.jpg"
                                    this.tempCertificationName = tempFile
                                    PhotoCropHelper.takePhoto(this,tempFile)
                                }catch (e: Exception){
                                    CrashReport.postCatchedException(e)
                                }
                            }
                            1 -> {
                                PhotoCropHelper.pickImage(this)
                            }
                        }
                    }
                    1 -> {
                        if (position == 0){
                            sex = "M"
                            mTvHealthdataSex?.text = resources.getString(R.string.man)
                            // Sex is committed on its own call and not through saveHealthData, so
                            // the archive is not sent.
                            presenter?.commitHealthData(name,"M",birthday,null,null,null,true)
                        }else if (position == 1){
                            sex = "F"
                            mTvHealthdataSex?.text = resources.getString(R.string.women)
                            presenter?.commitHealthData(name,"F",birthday,null,null,null,true)
                        }
                    }
                    2 -> {
                        if (position == 0){
                            smokingStatus = 1
                            mTvHealthdataSmoking?.text = resources.getString(CommonR.string.br_yes)
                        }else if (position == 1){
                            smokingStatus = 2
                            mTvHealthdataSmoking?.text = resources.getString(CommonR.string.br_no)
                        }
                        // Runs even when no branch matched, which resends the current values
                        // unchanged.
                        saveHealthData()
                    }
                    3 -> {
                        if (position == 0){
                            drinkingStatus = 1
                            mTvHealthdataDrinking?.text = resources.getString(CommonR.string.br_yes)
                        }else if (position == 1){
                            drinkingStatus = 2
                            mTvHealthdataDrinking?.text = resources.getString(CommonR.string.br_no)
                        }
                        saveHealthData()
                    }
                    4 -> {
                        if (position == 0){
                            sleepStatus = 1
                            mTvHealthdataSleep?.text = resources.getString(R.string.regular)
                        }else if (position == 1){
                            sleepStatus = 2
                            mTvHealthdataSleep?.text = resources.getString(R.string.irregular)
                        }else if (position == 2){
                            sleepStatus = 3
                            mTvHealthdataSleep?.text = resources.getString(R.string.insomnia)
                        }
                        saveHealthData()
                    }
                }
            }
            .build()
        dialog?.show()
    }

    /**
     * Launcher for the name editor; it has to be registered while the activity is being
     * constructed, before it is started.
     */
    private val nameLauncher: ActivityResultLauncher<String?>
    init {
       // Registered in an init block so the registration happens during construction; onNameResult
       // receives the edited name or null.
       nameLauncher = registerForActivityResult(HealthDataNameActivity.createContract(), ::onNameResult)
    }

    /**
     * Accepts the returned name only if it is non-empty and differs from the current one; for
     * example, with current name "A" a null result changes nothing but still shows "A".
     */
    private fun onNameResult(name: String?) {
        try {
            var modify = false
            if (!TextUtils.isEmpty(name) && name != this.name) {
                this.name = name
                modify = true
            }
            // The label is refreshed whenever a name is known, but a commit is sent only when the
            // name actually changed.
            if (!TextUtils.isEmpty(this.name)) {
                mTvHealthdataName?.text = this.name
                if (modify) {
                    presenter?.commitHealthData(this.name,sex,birthday,null,null,null,true)
                }
            }
        }catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the diet dialog: a single choice of type 1 or 2 and four extras that each toggle a
     * digit in a working string. The save button compares against the values it was opened with
     * and commits only when something changed.
     */
    @SuppressLint("InflateParams")
    private fun showDietDialog(types: Int,diet: String?) {
        // Inflated without a parent because the dialog provides the container.
        val view = LayoutInflater.from(this).inflate(R.layout.pop_healthdata_diet, null,false)
        val dialog = SelectDialog.Builder(this)
            .setCustomView(view)
            .build()

        val ivDiet1 = view.findViewById<ImageView>(R.id.iv_pop_healthdata_diet_1)
        val rlDiet1 = view.findViewById<RelativeLayout>(R.id.rl_pop_healthdata_diet_1)
        val ivDiet2 = view.findViewById<ImageView>(R.id.iv_pop_healthdata_diet_2)
        val rlDiet2 = view.findViewById<RelativeLayout>(R.id.rl_pop_healthdata_diet_2)
        val ivDietExt1 = view.findViewById<ImageView>(R.id.iv_pop_healthdata_dietext_1)
        val rlDietExt1 = view.findViewById<RelativeLayout>(R.id.rl_pop_healthdata_dietext_1)
        val ivDietExt2 = view.findViewById<ImageView>(R.id.iv_pop_healthdata_dietext_2)
        val rlDietExt2 = view.findViewById<RelativeLayout>(R.id.rl_pop_healthdata_dietext_2)
        val ivDietExt3 = view.findViewById<ImageView>(R.id.iv_pop_healthdata_dietext_3)
        val rlDietExt3 = view.findViewById<RelativeLayout>(R.id.rl_pop_healthdata_dietext_3)
        val ivDietExt4 = view.findViewById<ImageView>(R.id.iv_pop_healthdata_dietext_4)
        val rlDietExt4 = view.findViewById<RelativeLayout>(R.id.rl_pop_healthdata_dietext_4)
        val tvSave = view.findViewById<TextView>(R.id.tv_pop_healthdata_diet_save)
        // The type the user picks lives in dietSelection until save; the parameter types keeps the
        // opening value for the change check.
        dietSelection = types
        // Only types 1 and 2 get an initial icon; for 0 both icons keep their layout defaults.
        when (types) {
            1 -> {
                ivDiet1.setBackgroundResource(R.mipmap.icon_health_xuanzhe)
                ivDiet2.setBackgroundResource(R.mipmap.icon_health_data_weixuan)
            }
            2 -> {
                ivDiet2.setBackgroundResource(R.mipmap.icon_health_xuanzhe)
                ivDiet1.setBackgroundResource(R.mipmap.icon_health_data_weixuan)
            }
        }
        // Copies the saved extras into the working field; each extra's icon is then set from
        // whether its digit is in that string.
        this.diet = diet
        if (TextUtils.isEmpty(this.diet) || !this.diet!!.contains("1")) {
            ivDietExt1.setBackgroundResource(R.mipmap.icon_weixuan)
        } else {
            ivDietExt1.setBackgroundResource(R.mipmap.icon_duoxuan)
        }
        if (TextUtils.isEmpty(this.diet) || !this.diet!!.contains("2")) {
            ivDietExt2.setBackgroundResource(R.mipmap.icon_weixuan)
        } else {
            ivDietExt2.setBackgroundResource(R.mipmap.icon_duoxuan)
        }
        if (TextUtils.isEmpty(this.diet) || !this.diet!!.contains("3")) {
            ivDietExt3.setBackgroundResource(R.mipmap.icon_weixuan)
        } else {
            ivDietExt3.setBackgroundResource(R.mipmap.icon_duoxuan)
        }
        if (TextUtils.isEmpty(this.diet) || !this.diet!!.contains("4")) {
            ivDietExt4.setBackgroundResource(R.mipmap.icon_weixuan)
        } else {
            ivDietExt4.setBackgroundResource(R.mipmap.icon_duoxuan)
        }
        // Picking a type updates only dietSelection and the icons; nothing is stored until save.
        rlDiet1.setOnClickListener {
            dietSelection = 1
            ivDiet1.setBackgroundResource(R.mipmap.icon_healthdata_selected)
            ivDiet2.setBackgroundResource(R.drawable.shape_circle_healthdata_diet)
        }
        rlDiet2.setOnClickListener {
            dietSelection = 2
            ivDiet2.setBackgroundResource(R.mipmap.icon_healthdata_selected)
            ivDiet1.setBackgroundResource(R.drawable.shape_circle_healthdata_diet)
        }
        // Each extra toggles its digit: present means remove, absent means append. For example
        // "13" becomes "1" when extra 3 is tapped, and "12" when extra 2 is then tapped.
        rlDietExt1.setOnClickListener {
            if (!TextUtils.isEmpty(this.diet) && this.diet!!.contains("1")) {
                // replace removes every copy of the digit, so the digit does not stay in the
                // string after a tap.
                this.diet = this.diet!!.replace("1", "")
                ivDietExt1.setBackgroundResource(R.mipmap.icon_healthdata_deitext_normal)
            } else {
                // A null working string is treated as empty, so the first tap gives "1".
                this.diet = (this.diet ?: "") + "1"
                ivDietExt1.setBackgroundResource(R.mipmap.icon_healthdata_deitext_passed)
            }
        }
        rlDietExt2.setOnClickListener {
            if (!TextUtils.isEmpty(this.diet) && this.diet!!.contains("2")) {
                this.diet = this.diet!!.replace("2", "")
                ivDietExt2.setBackgroundResource(R.mipmap.icon_healthdata_deitext_normal)
            } else {
                this.diet = (this.diet ?: "") + "2"
                ivDietExt2.setBackgroundResource(R.mipmap.icon_healthdata_deitext_passed)
            }
        }
        rlDietExt3.setOnClickListener {
            if (!TextUtils.isEmpty(this.diet) && this.diet!!.contains("3")) {
                this.diet = this.diet!!.replace("3", "")
                ivDietExt3.setBackgroundResource(R.mipmap.icon_healthdata_deitext_normal)
            } else {
                this.diet = (this.diet ?: "") + "3"
                ivDietExt3.setBackgroundResource(R.mipmap.icon_healthdata_deitext_passed)
            }
        }
        rlDietExt4.setOnClickListener {
            if (!TextUtils.isEmpty(this.diet) && this.diet!!.contains("4")) {
                this.diet = this.diet!!.replace("4", "")
                ivDietExt4.setBackgroundResource(R.mipmap.icon_healthdata_deitext_normal)
            } else {
                this.diet = (this.diet ?: "") + "4"
                ivDietExt4.setBackgroundResource(R.mipmap.icon_healthdata_deitext_passed)
            }
        }
        // Save recomputes the labels, stores the new type and extras, resets the working state and
        // commits if anything differs from the opening values.
        tvSave.setOnClickListener {
            // Offline, the dialog closes without storing anything, and the working fields are left
            // as they are until the next open resets them.
            if (!NetworkUtils.isConnected(this)) {
                ToastUtil.showNetworkError()
                dialog?.dismiss()
                return@setOnClickListener
            }
            // Here this.diet is the edited field and diet is the parameter from the opening; for
            // example, opening with "12" and saving with "1" counts as a change.
            val changed = (dietSelection != types || this.diet != diet)
            // Redraws the diet rows and sets savedDiet; dietType is only set there for types 1 and
            // 2, so it is set again below.
            updateDietText(dietSelection,this.diet)
            this.savedDiet = this@HealthDataActivity.diet
            // Both dietType and savedDiet must be set before saveHealthData, which reads them into
            // the archive.
            dietType = dietSelection
            // Resets the working state so nothing from this session carries into the next dialog.
            this.diet = ""
            dietSelection = 0
            dialog?.dismiss()
            // An unchanged save sends no request.
            if (changed) saveHealthData()
        }
        dialog?.show()
    }
    /**
     * Type chosen inside the open diet dialog; 0 outside of it.
     */
    private var dietSelection = 0
    /**
     * Copies the four status codes and the diet extras into the archive and commits it with the
     * current name, sex and birthday. If no archive has been loaded, the archive argument is null.
     */
    internal fun saveHealthData() {
        healthData?.smoking = smokingStatus
        healthData?.drinking = drinkingStatus
        healthData?.sleep = sleepStatus
        healthData?.diet = dietType
        // An empty string is sent when no extras were ever saved.
        healthData?.dietExt = savedDiet ?: ""
        presenter?.commitHealthData(name,sex,birthday,null,healthData,null,true)
    }

    /**
     * Opens the birthday picker preset to the stored date when it parses, otherwise with the
     * picker's defaults; both paths save through saveBirthday.
     */
    private fun showBirthdayPicker() {
        try {
            if (!TextUtils.isEmpty(birthday)){
                // Expects three dash-separated numbers; for example "1990-05-20" presets 1990, 5
                // and 20, while "1990/05/20" gives one part and falls back to the default picker.
                val parts: Array<String>? = birthday?.split("-".toRegex())?.toTypedArray()
                if (parts!=null && parts.size == 3){
                    // A non-numeric part throws NumberFormatException, which the catch below turns
                    // into the default picker.
                    val year = Integer.valueOf(parts[0])
                    val month = Integer.valueOf(parts[1])
                    val day = Integer.valueOf(parts[2])
                    BirthdayPickerDialog.show(this,year,month,day){ birthday, birthdayStr ->
                        saveBirthday(birthday, birthdayStr)
                    }
                }else{
                    showDefaultBirthdayDialog()
                }
            }else{
                showDefaultBirthdayDialog()
            }
        }catch (e: java.lang.Exception) {
            // Any failure while parsing or opening the preset picker falls back to the default
            // picker, so a bad stored value never blocks editing.
            e.printStackTrace()
            showDefaultBirthdayDialog()
        }
    }

    /**
     * Every editable row, the header and the activation row go to onClick, which tells them apart
     * by view id.
     */
    private fun bindClickListeners() {
        findViewById<View>(R.id.bhv_header).setOnClickListener(this)
        findViewById<View>(R.id.rl_healthdata_sex).setOnClickListener(this)
        findViewById<View>(R.id.rl_healthdata_birthday).setOnClickListener(this)
        findViewById<View>(R.id.rl_healthdata_smoking).setOnClickListener(this)
        findViewById<View>(R.id.rl_healthdata_drinking).setOnClickListener(this)
        findViewById<View>(R.id.rl_healthdata_sleep).setOnClickListener(this)
        findViewById<View>(R.id.rl_healthdata_diet).setOnClickListener(this)
        findViewById<View>(R.id.bt_healthdata_edittags).setOnClickListener(this)
        findViewById<View>(R.id.rl_healthdata_name).setOnClickListener(this)
        findViewById<View>(R.id.rl_activate_name).setOnClickListener(this)
    }

    /**
     * Redraws name, sex, avatar and birthday from a user object and takes those values into the
     * activity's fields. Empty or unknown values leave the previous field and label untouched.
     */
    fun updateUserInfo(user: UserProfile?) {
        if (user != null){
            if (!TextUtils.isEmpty(user.name)){
                name = user.name
                mTvHealthdataName?.text = user.name
            }
            // Only exact upper-case "M" or "F" is taken; any other sex value keeps the previous
            // one.
            if (!TextUtils.isEmpty(user.sex) && "M" == user.sex){
                mTvHealthdataSex?.text = resources.getString(R.string.man)
                this.sex = user.sex
            }else if(!TextUtils.isEmpty(user.sex) && "F" == user.sex){
                this.sex = user.sex
                mTvHealthdataSex?.text = resources.getString(R.string.women)
            }
            // The avatar is set from the user's head value even when it is empty, along with uid
            // and name.
            mBrHeader?.setHeaderUrl(user.head,user.uid,user.name)
            if (!TextUtils.isEmpty(user.birthday)){
                this.birthday = user.birthday
                val parts: Array<String>? = user.birthday?.split("-".toRegex())?.toTypedArray()
                if (parts!=null && parts.size == 3){
                    try {
                        // Month and day are parsed to numbers before formatting, so "1990-05-20"
                        // passes 1990, 5 and 20; a parse failure shows the raw text instead.
                        mTvHealthdataBirthday?.text = String.format(getString(R.string.birthday),parts[0],
                            Integer.parseInt(parts[1]),Integer.parseInt(parts[2]))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mTvHealthdataBirthday?.text = user.birthday
                    }
                }else{
                    mTvHealthdataBirthday?.text = user.birthday
                }
            }
        }
    }

    /**
     * Takes a status into its field and label only for the known codes; any other code keeps the
     * previous value, so a 0 from the server does not clear a choice made before.
     */
    fun bindHealthData(hd: ArchiveEntity?) {
        if (hd != null) {
            if (hd.smoking == 1) {
                smokingStatus = hd.smoking
                mTvHealthdataSmoking?.text = resources.getString(CommonR.string.br_yes)
            } else if (hd.smoking == 2) {
                smokingStatus = hd.smoking
                mTvHealthdataSmoking?.text = resources.getString(CommonR.string.br_no)
            }
            if (hd.drinking == 1){
                drinkingStatus = hd.drinking
                mTvHealthdataDrinking?.text = resources.getString(CommonR.string.br_yes)
            }else if (hd.drinking == 2){
                drinkingStatus = hd.drinking
                mTvHealthdataDrinking?.text = resources.getString(CommonR.string.br_no)
            }
            when (hd.sleep) {
                1 -> {
                    sleepStatus = hd.sleep
                    mTvHealthdataSleep?.text = resources.getString(R.string.regular)
                }
                2 -> {
                    sleepStatus = hd.sleep
                    mTvHealthdataSleep?.text = resources.getString(R.string.irregular)
                }
                3 -> {
                    sleepStatus = hd.sleep
                    mTvHealthdataSleep?.text = resources.getString(R.string.insomnia)
                }
            }
            // Diet is always redrawn, and this also sets savedDiet from the archive.
            updateDietText(hd.diet, hd.dietExt)

        }
    }

    /**
     * Called after an avatar upload; the temporary crop file is deleted first whatever the path
     * is.
     */
    override fun updateHeader(path: String) {
        PhotoCropHelper.deleteOutputFile()
        if (!TextUtils.isEmpty(path)) {
            // Only a path containing "http" replaces the header; otherwise the local image set
            // after cropping stays.
            if (path.contains("http")) {
                mBrHeader?.setHeaderUrl(path,AccountSession.currentUser.uid,AccountSession.currentUser.name)
            }
        }
    }

    /**
     * Takes a new birthday only if it is non-empty and differs from the current one, and commits
     * only then; the label is updated whenever both the stored birthday and the display text are
     * non-empty.
     */
    private fun saveBirthday(birthday: String?, birthdayStr: String?) {
        var modify = false
        if (!TextUtils.isEmpty(birthday) && birthday != this.birthday) {
            this.birthday = birthday
            modify = true
        }
        if (!TextUtils.isEmpty(this.birthday) && !TextUtils.isEmpty(birthdayStr)) {
            mTvHealthdataBirthday?.text = birthdayStr
        }
        if (modify) {
            presenter?.commitHealthData(name,sex,this.birthday,null,null,null,true)
        }
    }

    /**
     * Opens the picker without a preset date, for when the stored birthday is missing or cannot be
     * parsed.
     */
    private fun showDefaultBirthdayDialog(){
        BirthdayPickerDialog.show(this){ birthday, birthdayStr ->
            saveBirthday(birthday, birthdayStr)
        }
    }

    /**
     * Replaces the grid contents only for a non-empty list; for null or empty only visibility
     * changes, and the held list keeps its entries.
     */
    private fun updateTags(tags: ArrayList<HealthTag>?) {
        if (tags != null && tags.size > 0) {
            val oldCount = this.tags.size
            this.tags.clear()
            // Removal is reported before the new items are added so the adapter's counts stay
            // consistent.
            adapter?.notifyItemRangeRemoved(0,oldCount)
            this.tags.addAll(tags)
            adapter?.notifyItemRangeInserted(0,this.tags.size)
            mLlHealthdataNotags?.visibility = View.GONE
            mRvHealthdataTags?.visibility = View.VISIBLE
        } else {
            mRvHealthdataTags?.visibility = View.GONE
            mLlHealthdataNotags?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds two lines of diet text: the type label plus the first extra found, and a second line
     * with the remaining extras. It also stores the extras in savedDiet and, for types 1 and 2,
     * the type in dietType.
     */
    private fun updateDietText(types:Int,diet:String?) {
        val sb = StringBuffer()
        val dietExtSb = StringBuffer()

        // Types other than 1 and 2 add no label and leave dietType unchanged.
        when (types) {
            1 -> {
                dietType = types
                sb.append(resources.getString(R.string.regular))
            }
            2 -> {
                dietType = types
                sb.append(resources.getString(R.string.irregular))
            }
        }

        // savedDiet is updated before the checks below, which read it.
        savedDiet = diet
        var count = 0
        // count is the number of extras placed so far; the first one found goes on the main line
        // after "; ".
        if (!TextUtils.isEmpty(diet) && this.savedDiet?.contains("1") == true) {
            sb.append("; ")
            sb.append(resources.getString(R.string.diet_ext_1))
            count++
        }

        if (!TextUtils.isEmpty(this.savedDiet) && this.savedDiet?.contains("2") == true) {
            when {
                // Once an extra is on the main line, later ones go to the second line.
                count > 0 -> {
                    // The first extra on the second line gets no separator. For example, type 1
                    // with "1234" gives main line "regular; ext1" and second line "ext2; ext3;
                    // ext4", while "24" gives "regular; ext2" and "ext4".
                    if (count > 1) {
                        dietExtSb.append("; ")
                    }
                    dietExtSb.append(resources.getString(R.string.diet_ext_2))
                }
                else -> {
                    sb.append("; ")
                    sb.append(resources.getString(R.string.diet_ext_2))
                }
            }
            count++
        }
        if (!TextUtils.isEmpty(this.savedDiet) && this.savedDiet?.contains("3") == true) {
            when {
                count > 0 -> {
                    if (count > 1) {
                        dietExtSb.append("; ")
                    }
                    dietExtSb.append(resources.getString(R.string.diet_ext_3))
                }
                else -> {
                    sb.append("; ")
                    sb.append(resources.getString(R.string.diet_ext_3))
                }
            }
            count++
        }

        if (!TextUtils.isEmpty(this.savedDiet) && this.savedDiet?.contains("4") == true) {
            when {
                count > 0 -> {
                    if (count > 1) {
                        dietExtSb.append("; ")
                    }
                    dietExtSb.append(resources.getString(R.string.diet_ext_4))
                }
                else -> {
                    sb.append("; ")
                    sb.append(resources.getString(R.string.diet_ext_4))
                }
            }
        }


        // The second line is shown only when it has text and hidden otherwise, so an old value
        // never stays visible.
        mTvHealthdataDiet?.text = sb.toString()
        if (!TextUtils.isEmpty(dietExtSb.toString())) {
            mTvHealthdataDietExt?.visibility = View.VISIBLE
            mTvHealthdataDietExt?.text = dietExtSb.toString()
        } else {
            mTvHealthdataDietExt?.visibility = View.GONE
        }
    }

    /**
     * Applies a loaded profile in order: archive, tags, session user sync, then the personal rows
     * and the activation card. updateUserInfo reads the session user, so the sync must run before
     * it.
     */
    override fun showData(hd: HealthDataInfo) {
        if (hd.archive != null) {
            // The archive is parsed with Gson into an ArchiveEntity and kept for later saves; with
            // no archive the previous one stays.
            healthData = Gson().fromJson<ArchiveEntity>(hd.archive, object : TypeToken<ArchiveEntity>() {}.type)
            bindHealthData(healthData)
        }
        // Runs even without an archive, so the tag grid or its placeholder is always refreshed.
        updateTags(hd.tags)
        if (hd.userInfo != null) {
            // Non-empty server values overwrite the session user field by field; name, sex and
            // birthday, and head each set their own flag.
            val user = AccountSession.currentUser
            var modify:Boolean = false
            var modifyInfo:Boolean = false
            var modifyHead:Boolean = false
            if (!TextUtils.isEmpty(hd.userInfo?.name)){
                if (!TextUtils.equals(user.name, hd.userInfo?.name)){
                    user.name = hd.userInfo?.name!!
                    modify = true
                }
            }
            if (!TextUtils.isEmpty(hd.userInfo?.sex)){
                if (!TextUtils.equals(user.sex, hd.userInfo?.sex)){
                    user.sex = hd.userInfo?.sex
                    modifyInfo = true
                }
            }
            if (!TextUtils.isEmpty(hd.userInfo?.birthday)){
                if (!TextUtils.equals(user.birthday, hd.userInfo?.birthday)){
                    user.birthday = hd.userInfo?.birthday
                    modifyInfo = true
                }
            }
            if (!TextUtils.isEmpty(hd.userInfo?.headImageUrl)){
                if (!TextUtils.equals(user.head, hd.userInfo?.headImageUrl)){
                    user.head = hd.userInfo?.headImageUrl!!
                    modifyHead = true
                }
            }
            // The session is saved once if anything changed.
            if (modify || modifyInfo || modifyHead){
                AccountSession.saveUser()
            }
            // Only name or head changes are posted as a NameHeadPair event; sex or birthday
            // changes are saved but not posted.
            if (modify || modifyHead) {
                EventBusHelper.post(
                    NameHeadPair(
                        user.name,
                        user.head
                    )
                )
            }
        }
        // Runs even when the response has no user info, redrawing from whatever the session holds.
        updateUserInfo(AccountSession.currentUser)
        // The activation row is shown only when both text and url are non-empty; otherwise it is
        // hidden.
        if (!hd.activateCard?.text.isNullOrEmpty() && !hd.activateCard?.url.isNullOrEmpty()) {
            mLlActivate?.visibility = View.VISIBLE
            mTvActivateName?.text = hd.activateCard?.text
            activateUrl = hd.activateCard?.url
        } else {
            mLlActivate?.visibility = View.GONE
        }
    }

    companion object{
        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?){
            context?.startActivity(Intent(context, HealthDataActivity::class.java))
        }

        /**
         * Returns an explicit intent for this activity.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, HealthDataActivity::class.java)
        }
    }
}
