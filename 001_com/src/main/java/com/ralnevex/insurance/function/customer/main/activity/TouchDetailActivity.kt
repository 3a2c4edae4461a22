/*
 * Shows the detail of one customer contact record, picked by a touch id that `start` puts into the
 * launch intent under "touch_id". `initData` reads that id back and asks `CustomerTagPresenter2`
 * to load it, and the loaded record comes back through `onEvent`. `onEvent` fills the header,
 * name, note, gender icon, location, formatted time, type tags, media strip and the
 * rating-or-evaluation area. The media adapter is only created in `initView`, so a record
 * delivered before that call would keep its pictures out of the strip. Tapping a media item opens
 * the video player for type 2 and an image preview for any other type.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerTagPresenter2
import com.ralnevex.insurance.customer.DateFormatUtils
import com.ypx.imagepicker.ImagePicker
import com.ralnevex.insurance.customer.OverlayListener
import com.ralnevex.insurance.customer.TouchDetailResultEntity
import com.ralnevex.insurance.customer.TouchDetailShowImageAdapter as TouchPicAdapter
import com.shared.bindCustomerTypeLabel
import com.ralnevex.insurance.v2.function.practicecard.helper.PreviewPresenter
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.widget.ratingbar.RatingBarView

import kotterknife.bindView

class TouchDetailActivity : BaseActivity<CustomerTagPresenter2>(), OverlayListener {

    companion object {
        /**
         * With a null context nothing is started; the key "touch_id" must match the one `initData`
         * reads.
         */
        fun start(
            context: Context?,
            touchId: Long
        ) {
            context?.startActivity(
                Intent(context, TouchDetailActivity::class.java)
                    .putExtra("touch_id", touchId)
            )
        }
    }


    /**
     * Stays 0 until `initData` runs, and is also 0 when the intent carries no "touch_id" extra.
     */
    private var touchId: Long = 0

    private val tvLocation: TextView? by bindView<TextView>(R.id.tv_location)
    private val note: TextView? by bindView<TextView>(R.id.note)
    private val rvImg: RecyclerView? by bindView<RecyclerView>(R.id.rv_img)

    private val brHeader: BrHeaderView? by bindView<BrHeaderView>(R.id.bhv_header)
    private val name: TextView? by bindView<TextView>(R.id.name)
    private val content: TextView? by bindView<TextView>(R.id.content)
    private val ivGender: ImageView? by bindView<ImageView>(R.id.iv_gender)
    private val tflType: TagFlowLayout? by bindView<TagFlowLayout>(R.id.tfl_type)
    private val container: NestedScrollView? by bindView<NestedScrollView>(R.id.container)
    private val tvStar: TextView? by bindView<TextView>(R.id.tv_star)
    private val rbvStar: RatingBarView? by bindView<RatingBarView>(R.id.rvb_star)

    /**
     * Created in `initRecyclerView`; while it is null, `onEvent` skips the picture list.
     */
    private var adapter: TouchPicAdapter? = null

    /**
     * Copies the input into a new list so that a null and an empty list both hide the tag layout;
     * for example [10, 3] shows the gold image tag first and then a text label for type 3.
     */
    private fun setTypeTags(data: ArrayList<Int>?) {
        val items = ArrayList<Int>()
        if (data != null) items.addAll(data)
        if (items.isEmpty()) {
            tflType?.visibility = View.GONE
        } else {
            tflType?.visibility = View.VISIBLE
            val customerTypeAdapter = object : TagAdapter<Int>(items) {
                private fun createTagView(
                    parent: FlowLayout,
                    position: Int,
                    type: Int
                ): View {
                    val v = LayoutInflater.from(parent.context).inflate(
                        R.layout.br_m_insurance_item_customer_type,
                        parent,
                        false
                    )
                    val tvType = v.findViewById<TextView>(R.id.tv_type)
                    val ivGoldType = v.findViewById<ImageView>(R.id.iv_gold_type)
                    // Type 10 gets the gold image instead of a text label; every other value is
                    // passed to `bindCustomerTypeLabel` to set the text.
                    if (type == 10) {
                        ivGoldType.visibility = View.VISIBLE
                        tvType.visibility = View.GONE
                    } else {
                        ivGoldType.visibility = View.GONE
                        tvType.visibility = View.VISIBLE
                        bindCustomerTypeLabel(tvType, type, false)
                    }
                    return v
                }

                override fun getView(parent: FlowLayout, position: Int, data: Int) =
                    createTagView(parent, position, data)


            }
            tflType?.adapter = customerTypeAdapter
            //客户类型
        }
    }

    private fun initRecyclerView() {
        // Null items are ignored; a type 2 item with a null `wholeUrl` does nothing, and any other
        // type previews only its own URL at index 0.
        adapter = TouchPicAdapter {
            if (it != null) {
                if (it.type == 2) {
                    it.wholeUrl?.let { url ->
                        startActivity(VideoPlayerActivity.createIntent(this, url, "", true, true, true))

                    }
                } else {

                    ImagePicker.preview(this, PreviewPresenter(), arrayListOf(it.wholeUrl), 0, null)


                }
            }
        }

        // Pictures scroll sideways in a single row.
        rvImg?.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        rvImg?.adapter = adapter

    }


    override fun initData(bundle2: Bundle?) {
        // If the presenter is null, no load is requested and the screen keeps its layout defaults.
        touchId = intent.getLongExtra("touch_id", 0)
        presenter?.loadTags(touchId)
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_touch_detail
    }

    override fun getContentView(): View? {
        return container
    }

    override fun initView() {
        titleBarView.setTitle(getString(R.string.br_m_insurance_ai_face_meet_detail_title))
        // The rating bar is made non-clickable here; its value is only ever set from the record in
        // `onEvent`.
        rbvStar?.isClickable = false
        initRecyclerView()
    }


    /**
     * A null record leaves every view as it was.
     */
    override fun onEvent(data: TouchDetailResultEntity?) {
        data ?: return
        brHeader?.setHeaderUrl(data.getHeadUrl(), data.getCustId(), data.getDisplayName())
        name?.text = data.getDisplayName()
        note?.text = data.getContentOrDefault()
        val sex = data.getSex()
        // Any non-empty value shows the icon, and a value other than "M" or "F" gets the default
        // customer icon from `getGenderIcon`.
        if (sex.isNullOrEmpty()) {
            ivGender?.visibility = View.GONE
        } else {
            ivGender?.visibility = View.VISIBLE
            ivGender?.setImageResource(getGenderIcon(sex))
        }
        tvLocation?.text = data.getPoiAddress()
        // A missing touch time falls back to the current time, so the line shows "now" rather than
        // staying empty.
        content?.text = getString(
            R.string.br_m_insurance_customer_meeting_records_edit_content,
            DateFormatUtils.formatMillis(
                data.getTouchTime() ?: System.currentTimeMillis(),
                DateFormatUtils.dateTimeSecondSlash.get()
            )
        )

        setTypeTags(data.getCustTypes())
        // A null picture list leaves whatever the adapter held before.
        data.getPicList()?.let { picList ->
            adapter?.setNewData(picList)
        }


        // Non-empty evaluation text always wins over stars; with no evaluation and star 3 the bar
        // shows 3, while a null or 0 star shows the "no star" text.
        val evaStr = data.getEvaluation()
        if (evaStr.isNullOrEmpty()) {//是否显示星星，没有评价的情况下才会显示星星
            val star = data.getStar() ?: 0
            if (star > 0) {//有星星
                rbvStar?.setStar(star, false)
                rbvStar?.visibility = View.VISIBLE
                tvStar?.visibility = View.GONE
            } else {//没有星星
                rbvStar?.visibility = View.GONE
                tvStar?.visibility = View.VISIBLE
                tvStar?.text = getString(R.string.br_m_insurance_touch_detail_star_no)
            }
        } else {//有评语的情况下，隐藏星星，显示评语
            rbvStar?.visibility = View.GONE
            tvStar?.visibility = View.VISIBLE
            tvStar?.text = evaStr
        }
    }

    /**
     * Only the exact strings "M" and "F" map to gender icons; everything else, including null,
     * falls through to the default icon.
     */
    private fun getGenderIcon(sex: String?): Int {
        return if (sex == "M") {
            R.mipmap.br_m_insurance_ic_my_qr_code_gender_male
        } else if (sex == "F") {
            R.mipmap.br_m_insurance_ic_my_qr_code_gender_female
        } else {
            R.mipmap.br_m_insurance_ic_customer_def
        }
    }


    override fun createPresenter(): CustomerTagPresenter2? {
        return CustomerTagPresenter2(this)
    }
}
