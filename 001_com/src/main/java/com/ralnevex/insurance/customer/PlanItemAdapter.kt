/*
 * Renders a list of plan cards where each item's uiType picks a layout from the table built in
 * init, and convert then fills that layout by group: types 2, 4, 5 and 10 show a title, a number
 * and an optional progress bar, types 6 and 7 show a rate row with an arrow, types 8 and 9 show a
 * tip, and type 1 shows an expand or collapse toggle. In every group except type 1,
 * showStarConference swaps the normal texts for a star row whose background and number colour
 * depend on whether userType is 2. The itemWidth property is the only state the adapter keeps
 * between binds, and each type 10 row reads it when bound.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import kotlin.math.max

class PlanItemAdapter(private val items: List<PlanUIDataEntity>) :
    MultiTypeAdapter<PlanUIDataEntity, BaseViewHolder2>(items) {

    /**
     * Applies only to uiType 10 cards. While it is 0 or below, the card keeps the width from its
     * layout. Setting it redraws the rows.
     */
    var itemWidth: Int = 0
        set(value) {
            // The value is stored before notifyDataSetChanged, so the rows rebound by that call
            // read the new width.
            field = value
            notifyDataSetChanged()
        }

    /**
     * The uiType keys here must match the values tested in convert; type 3 is registered but
     * convert binds nothing for it, so it shows its layout as inflated.
     */
    init {
        /**
         * 检测单个目标
         */
        putLayoutId(1, R.layout.br_m_insurance_item_plan_height_65)

        /**
         * 客户目标项
         */
        putLayoutId(
            2,
            R.layout.br_m_insurance_item_plan_height_120,
        )

        // Type 10 reuses the type 2 layout; the only difference in binding is that convert
        // overrides its width from itemWidth.
        putLayoutId(
            10,
            R.layout.br_m_insurance_item_plan_height_120,
        )

        /**
         * 加号占位
         */
        putLayoutId(3, R.layout.br_m_insurance_item_plan_height_120_empty)

        /**
         * 日计划
         */
        putLayoutId(5, R.layout.br_m_insurance_item_plan_height_175)

        /**
         *  本周计划
         */
        putLayoutId(4, R.layout.br_m_insurance_item_plan_height_240)

        /**
         * 本周日计划-单个
         */
        putLayoutId(6, R.layout.br_m_insurance_item_plan_rate_height_120)


        /**
         * 本周日计划-两个
         */
        putLayoutId(7, R.layout.br_m_insurance_item_plan_rate_height_240)


        /**
         * 本周计划-没有客户目标,专注提示-单个
         */
        putLayoutId(8, R.layout.br_m_insurance_item_plan_tip_height_120)


        /**
         * 本周计划-没有客户目标,专注提示-两个
         */
        putLayoutId(9, R.layout.br_m_insurance_item_plan_tip_height_240)

    }

    override fun convert(holder: BaseViewHolder2?, item: PlanUIDataEntity?) {
        // Lower bound for the progress bar: a goal with progress 0, a null progress or a value
        // like 3 still shows 5, while 40 shows 40.
        val minPercent = 5

        // This is null when item is null; then no branch below matches and the row is left
        // unbound, which is also why the item!! in the first three branches is never reached with
        // a null item.
        val viewType = item?.uiType
        /**
         * 客户目标
         */
        if (viewType == 2 || viewType == 10 || viewType == 5 || viewType == 4) {

            // The layoutParams object is read, changed and assigned back, because assigning it is
            // what makes the view lay itself out again with the new width.
            if (item?.uiType == 10){
                if (itemWidth > 0){
                    val linearX = holder?.getView<ConstraintLayout>(R.id.cl_item)
                    val parms = linearX?.layoutParams
                    parms?.width = itemWidth
                    linearX?.layoutParams = parms
                }
            }

            val cl_item = holder?.getView<View>(R.id.cl_item)
            val tv_title = holder?.getView<TextView>(R.id.tv_title)
            val tv_num = holder?.getView<TextView>(R.id.tv_num)
            val pb_zb = holder?.getView<ProgressBar>(R.id.pb_zb)
            val tv_star_title = holder?.getView<TextView>(R.id.tv_star_title)
            val tv_star_num =
                holder?.getView<TextView>(R.id.tv_star_num)
            val tv_star_unit =
                holder?.getView<TextView>(R.id.tv_star_unit)
            val ll_star = holder?.getView<View>(R.id.ll_star)

            // In star mode the second background and star number colour are used only when
            // userType is exactly 2, and the first pair for any other value.
            if (item!!.showStarConference) {
                if (item.userType != 2) {
                    cl_item?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_4round)
                    tv_star_num?.setTextColor(
                        ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_fae905)
                    )
                } else {
                    cl_item?.setBackgroundResource(R.drawable.br_m_insurance_bg_6c12ff_2f12ff_a80_4round)
                    tv_star_num?.setTextColor(
                        ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_2bf1ff)
                    )
                }

                // Rows can be reused for another item, so each branch sets the visibility of every
                // view the other branch changes; leaving one out would keep the previous item's
                // state.
                tv_title?.visibility = View.GONE
                tv_num?.visibility = View.GONE
                pb_zb?.visibility = View.GONE
                tv_star_title?.visibility = View.VISIBLE
                ll_star?.visibility = View.VISIBLE
                tv_star_title?.text = item.tipTitle
                tv_star_num?.text = item.progressValue
                tv_star_unit?.text = item.progressContent
            } else {
                // Outside star mode the background is always the first drawable, whatever userType
                // is.
                cl_item?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_4round)
                tv_title?.visibility = View.VISIBLE
                tv_num?.visibility = View.VISIBLE
                tv_star_title?.visibility = View.GONE
                ll_star?.visibility = View.GONE
                tv_title?.text = item.planItemData?.planItemName
                tv_num?.text = item.planItemData?.title
                // hasProgress is compared with true, so a null planItemData or a null hasProgress
                // hides the bar just as false does.
                if (item.planItemData?.hasProgress == true){
                    pb_zb?.visibility = View.VISIBLE
                    pb_zb?.setProgress(max(minPercent,item.planItemData?.progress?:0))
                }else{
                    pb_zb?.visibility = View.GONE
                }
            }
        } else if ((viewType == 6) || (viewType == 7)) {
            // Types 6 and 7 colour v_bg rather than cl_item and also switch the arrow image
            // between its star and normal versions.
            val v_bg = holder?.getView<View>(R.id.v_bg)
            val tv_title = holder?.getView<TextView>(R.id.tv_title)
            val tv_des = holder?.getView<TextView>(R.id.tv_des)

            val tv_star_title = holder?.getView<TextView>(R.id.tv_star_title)
            val tv_star_num =
                holder?.getView<TextView>(R.id.tv_star_num)
            val tv_star_unit =
                holder?.getView<TextView>(R.id.tv_star_unit)
            val ll_star = holder?.getView<View>(R.id.ll_star)
            val iv_arrow = holder?.getView<ImageView>(R.id.iv_arrow)

            if (item!!.showStarConference) {
                if (item.userType != 2) {
                    v_bg?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_4round)
                    tv_star_num?.setTextColor(
                        ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_fae905)
                    )
                } else {
                    v_bg?.setBackgroundResource(R.drawable.br_m_insurance_bg_6c12ff_2f12ff_a80_4round)
                    tv_star_num?.setTextColor(
                        ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_2bf1ff)
                    )
                }

                iv_arrow?.setBackgroundResource(R.mipmap.br_m_insurance_ic_plan_item_rate_arrow_star_conference)

                tv_title?.visibility = View.GONE
                tv_des?.visibility = View.GONE
                tv_star_title?.visibility = View.VISIBLE
                ll_star?.visibility = View.VISIBLE
                tv_star_title?.text = item.tipTitle
                tv_star_num?.text = item.progressValue
                tv_star_unit?.text = item.progressContent
            } else {
                iv_arrow?.setBackgroundResource(R.mipmap.br_m_insurance_ic_plan_item_rate_arrow)
                v_bg?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_4round)
                tv_title?.visibility = View.VISIBLE
                tv_des?.visibility = View.VISIBLE
                tv_star_title?.visibility = View.GONE
                ll_star?.visibility = View.GONE
                // Outside star mode the same progressValue and progressContent that feed the star
                // row are shown as the plain title and description.
                tv_title?.text = item.progressValue
                tv_des?.text = item.progressContent
            }

        } else if ((viewType == 8) || (viewType == 9)) {//没有客户目标,专注提示-（单个，多个）
            // Types 8 and 9 colour cl_item, held here as v_bg, and do not touch any arrow.
            val v_bg = holder?.getView<View>(R.id.cl_item)
            val tv_title = holder?.getView<TextView>(R.id.tv_title)
            val tv_des = holder?.getView<TextView>(R.id.tv_des)

            val tv_star_title = holder?.getView<TextView>(R.id.tv_star_title)
            val tv_star_num =
                holder?.getView<TextView>(R.id.tv_star_num)
            val tv_star_unit =
                holder?.getView<TextView>(R.id.tv_star_unit)
            val ll_star = holder?.getView<View>(R.id.ll_star)

            if (item!!.showStarConference) {
                if (item.userType != 2) {
                    v_bg?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_4round)
                    tv_star_num?.setTextColor(
                        ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_fae905)
                    )
                } else {
                    v_bg?.setBackgroundResource(R.drawable.br_m_insurance_bg_6c12ff_2f12ff_a80_4round)
                    tv_star_num?.setTextColor(
                        ContextCompat.getColor(InsuranceApplication.application, R.color.br_color_2bf1ff)
                    )
                }

                tv_title?.visibility = View.GONE
                tv_des?.visibility = View.GONE
                tv_star_title?.visibility = View.VISIBLE
                ll_star?.visibility = View.VISIBLE
                tv_star_title?.text = item.tipTitle
                tv_star_num?.text = item.progressValue
                tv_star_unit?.text = item.progressContent
            } else {
                v_bg?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_4round)
                tv_title?.visibility = View.VISIBLE
                tv_des?.visibility = View.VISIBLE
                tv_star_title?.visibility = View.GONE
                ll_star?.visibility = View.GONE
                // Outside star mode the tip texts fill the card instead of the progress fields.
                tv_title?.text = item.tipTitle
                tv_des?.text = item.tipDes
            }
        } else if (item != null) {
            /**
             * 目标计划检测单个目标
             */
            if (item.uiType == 1) {
                val v_check_one_goal = holder?.getView<View>(R.id.cl_item)
                // The toggle row never checks showStarConference; only userType picks its
                // background.
                if (item.userType != 2) {
                    v_check_one_goal?.setBackgroundResource(R.drawable.br_m_insurance_bg_1274ff_123cff_a80_4round)
                } else {
                    v_check_one_goal?.setBackgroundResource(R.drawable.br_m_insurance_bg_6c12ff_2f12ff_a80_4round)
                }

                // The size of the list given to the constructor is read at bind time: with 7 items
                // the row shows the pickup text and icon, with 6 or fewer the expand ones.
                if (items.size > 6) {
                    holder?.setTextRes(
                        R.id.tv_title,
                        R.string.br_m_insurance_wisdom_manage_main_plan_goal_pickup
                    )
                    holder?.setImageRes(
                        R.id.iv_arrow,
                        R.mipmap.br_m_insurance_ic_plan_item_pickup
                    )
                } else {
                    holder?.setTextRes(
                        R.id.tv_title,
                        R.string.br_m_insurance_wisdom_manage_main_plan_goal_expand
                    )
                    holder?.setImageRes(
                        R.id.iv_arrow,
                        R.mipmap.br_m_insurance_ic_plan_item_expand
                    )
                }
            }
        }

    }
}
