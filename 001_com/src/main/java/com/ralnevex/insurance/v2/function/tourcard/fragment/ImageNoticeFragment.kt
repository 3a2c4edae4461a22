/*
 * Fragment that shows one image taken from JSON text passed in as a string. newInstance stores the
 * content, card id and layout flag as arguments. getLayoutId4 picks the small or full layout from
 * that flag. initViews then parses the content and passes the first entry's image value to
 * loadBlur on the bound ImageView.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.widget.ImageView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.argumentOrNothing as argument
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.loadBlur
import com.google.gson.Gson
import kotterknife.bindView

class ImageNoticeFragment : BaseFragment<DialogViewModel>() {

    private var mShowSmallLayout by argument<Boolean>()
    private var mCardId by argumentNullable<Long>()
    private var mContent by argumentOrNothing<String>()
    private val mIvContent by bindView<ImageView>(R.id.iv_content)

    override fun getLayoutId4(): Int {
        return if (mShowSmallLayout) {
            R.layout.br_m_insurance_fragment_image_notice_small
        } else {
            R.layout.br_m_insurance_fragment_image_notice
        }
    }

    override fun initViews() {
        super.initViews()
        val gson = Gson()
        // The content must be a JSON array of objects; for example,
        // [{"contentImg":"a.png"},{"contentImg":"b.png"}] parses to a two-entry list.
        val jsonArray: List<JsonObject> = gson.fromJson(
            mContent,
            object : TypeToken<ArrayList<JsonObject>>() {}.type
        )
        // Only the first entry's "contentImg" is shown
        if (jsonArray.isNotEmpty()) {
            // A missing contentImg key gives null, and that null is still passed on to loadBlur.
            val contentImg = jsonArray[0]["contentImg"]?.asString
            mIvContent?.loadBlur(contentImg, 0, 0)
        }

    }

    companion object {
        /**
         * cardId may be null, and small selects the compact layout.
         */
        fun newInstance(content: String, cardId: Long?, small: Boolean): ImageNoticeFragment {
            return ImageNoticeFragment().apply {
                this.mContent = content
                this.mCardId = cardId
                this.mShowSmallLayout = small
            }
        }
    }
}
