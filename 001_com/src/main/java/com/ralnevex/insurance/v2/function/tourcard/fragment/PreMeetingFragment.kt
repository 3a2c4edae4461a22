/*
 * Loads one image from a JSON object held in mContent into the pre-meeting layout. newInstance
 * sets content, card id and layout flag. initViews skips null, empty or "{}" content. Otherwise it
 * parses a JsonObject, treating parse failures as no content, and loads contentImg when that key
 * is present and not JSON null.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.widget.ImageView
import com.ralnevex.insurance.R
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.ralnevex.insurance.customer.BaseFragment
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.loadImageSized
import kotterknife.bindView

class PreMeetingFragment : BaseFragment<NoOpPresenter2>() {

    private var mShowSmallLayout: Boolean by argumentOrNothing()
    private var mCardId: Long? by argumentNullable()
    private var mContent: String? by argumentNullable()

    private val mIvContent: ImageView? by bindView(R.id.iv_content)

    override fun initViews() {
        super.initViews()
        val content = mContent
        // isJson is true exactly when parsing is skipped, so jsonMap stays null and initViews
        // returns at the elvis below.
        val isJson = content.isNullOrEmpty() || "{}" == content
        val jsonMap: JsonObject? = if (isJson) null else try {
            Gson().fromJson(content, JsonObject::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        // Returns early when parsing was skipped or failed, or when the object has no contentImg
        // key.
        val contentImg = (jsonMap?.get("contentImg") ?: return).also {
            // An explicit {"contentImg":null} parses to JsonNull, and that also ends initViews
            // without loading.
            if (it is JsonNull) return
        }
        mIvContent?.loadImageSized(contentImg.asString, 0, 0)
    }

    override fun getLayoutId4(): Int {
        // Same layout whichever size is requested
        return if (mShowSmallLayout) {
            R.layout.br_m_insurance_fragment_pre_meeting
        } else {
            R.layout.br_m_insurance_fragment_pre_meeting
        }
    }

    companion object {
        fun newInstance(content: String, cardId: Long?, showSmallLayout: Boolean): PreMeetingFragment {
            val fragment = PreMeetingFragment()
            fragment.mContent = content
            fragment.mCardId = cardId
            fragment.mShowSmallLayout = showSmallLayout
            return fragment
        }
    }

}
