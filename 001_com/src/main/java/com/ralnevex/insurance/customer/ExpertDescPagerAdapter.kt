/*
 * Builds one carousel page per expert for a RollPagerView, each showing the expert's avatar, name,
 * title and hospital. getCount pages over mData as given. instantiateItem inflates and fills a
 * page, then attaches it to the container itself. Only taps on a page's description text are
 * forwarded, together with the page position, to the listener set through setOnItemClickListener.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.widget.viewpager.rollviewpager.RollPagerView

/**
 * 专家介绍翻页适配器
 */
class ExpertDescPagerAdapter(viewPager: RollPagerView?, val mData: MutableList<ExpertDescEntity>) : RollPagerAdapter(viewPager) {

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Remembers the container's context each time a page is built.
        context = container.context
        val expert = mData[position]

        val head = expert.head
        val hospital = expert.hospital
        val name = expert.name
        val pos = expert.position

        // Inflated with attachToRoot false because the page is added to the container explicitly
        // below before being returned.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_expert_desc, container, false)
        val head_iv = view.findViewById<ImageView>(R.id.iv_expert_desc)
        val name_tv = view.findViewById<TextView>(R.id.tv_doctor_name)
        val title_tv = view.findViewById<TextView>(R.id.tv_doctor_title)
        val desc_tv = view.findViewById<TextView>(R.id.tv_doctor_desc)
        val hospital_tv = view.findViewById<TextView>(R.id.tv_doctor_hospital)

        // The default expert image serves for both the placeholder and the error case.
        AvatarLoader.loadArgbWithError(head, R.mipmap.default_expert_desc, R.mipmap.default_expert_desc, head_iv)

        // Empty name or title leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(name)) name_tv.text = name
        if (!TextUtils.isEmpty(pos)) title_tv.text = pos

        // The hospital line is hidden when there is no hospital, and shown otherwise.
        if (!TextUtils.isEmpty(hospital)) {
            hospital_tv.visibility = View.VISIBLE
            hospital_tv.text = hospital
        } else {
            hospital_tv.visibility = View.GONE
        }

        // Only the description text is clickable, and it reports the position of the page being
        // built; nothing happens when no listener is set.
        desc_tv.setOnClickListener {
            onItemClickListener?.onItemClick(it, position)
        }
        container.addView(view)
        return view
    }

    var context: Context? = null
    override fun getCount(): Int {
        return mData.size
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
