/*
 * Binds each InsuranceData row to a selection icon and a name, and lets a tap on the row toggle
 * the item's checkFlag. The item object itself is changed, so the toggled state remains when
 * convert binds the row again. The listener receives the same instance after the change.
 */
package com.ralnevex.insurance.customer

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class InsuranceIntentionAdapter(textViewResId: Int, dataList: List<InsuranceData>,
                                private val itemClickListener: (InsuranceData)->Unit
): BaseListAdapter2<InsuranceData,BaseViewHolder2>(textViewResId,dataList) {

    override fun convert(helper: BaseViewHolder2, item: InsuranceData) {


        val ivSelected = helper.getView<ImageView>(R.id.iv_selected)
        val tvName = helper.getView<TextView>(R.id.tv_insurance_name)
        // A null checkFlag is shown as not selected, since only an exact true picks the selected
        // icon.
        if (item.checkFlag==true){
            ivSelected?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_activity_more_selected)

        }else{
            ivSelected?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_activity_more_no_selected)
        }

        tvName?.text = item.name

        val llIntention = helper.getView<LinearLayout>(R.id.ll_intention_insurance)


        llIntention?.setOnClickListener{

            if (item.checkFlag==true){
                item.checkFlag = false
                ivSelected?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_activity_more_no_selected)
            }else{
                ivSelected?.background = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_activity_more_selected)
                item.checkFlag = true
            }

              // The callback runs after both the flag and the icon are updated, so it sees the new
              // state.
              itemClickListener.invoke(item)


        }


    }
}
