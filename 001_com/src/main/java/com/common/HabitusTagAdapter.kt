package com.common

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.customer.VoiceInfoEntity
import com.ralnevex.main.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter

/**
 * The habitus tags of the catering habitus setting (TodayCateringHabitusSettingFragment): each
 * shows its name; the trailing entry with code "none" shows the "none" label.
 */
class HabitusTagAdapter(data: List<VoiceInfoEntity>) : TagAdapter<VoiceInfoEntity>(data) {
    override fun getView(parent: FlowLayout, position: Int, t: VoiceInfoEntity): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tag_today_catering_custom_setting, parent, false)
        view.findViewById<TextView>(R.id.text).text =
            if (t.code == "none") parent.context.getString(R.string.today_catering_habitus_no_tip) else t.name
        return view
    }

    /** Selects only the tag at [position]. */
    fun setSelected(position: Int) = setSelectedList(position)
}
