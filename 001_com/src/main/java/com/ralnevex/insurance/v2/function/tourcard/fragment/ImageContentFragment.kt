/*
 * Shows the first image from a JSON array of objects held in mContent. newInstance sets content,
 * card id and layout flag through the delegated properties. getLayoutId4 picks the small or
 * regular layout from the flag. initViews then parses the content and loads the first object's
 * contentImg url.
 */
package com.ralnevex.insurance.v2.function.tourcard.fragment

import android.widget.ImageView
import com.ralnevex.insurance.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralnevex.insurance.customer.BaseFragment
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.NoOpPresenter2
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.loadImageSized
import kotterknife.bindView
import java.util.ArrayList

class ImageContentFragment : BaseFragment<NoOpPresenter2>() {

    private var mShowSmallLayout: Boolean by argumentOrNothing()
    private var mCardId: Long? by argumentNullable()
    private var mContent: String? by argumentNullable()

    private val mIvContent: ImageView? by bindView(R.id.image)

    override fun initViews() {
        super.initViews()
        // The anonymous subclass keeps the ArrayList<JsonObject> type, so Gson builds typed list
        // elements.
        val type = object : TypeToken<ArrayList<JsonObject>>() {}.type
        // mContent is expected to look like [{"contentImg":"..."}], and only the first entry
        // matters.
        val jsonMapList: List<JsonObject> = Gson().fromJson(mContent, type)
        // An empty array such as [] leaves the image view unloaded.
        if (jsonMapList.isEmpty()) return
        // A missing contentImg key gives a null url to the loader.
        val contentImg = jsonMapList[0].get("contentImg")?.asString
        // The safe call skips loading when the bound view is absent from the chosen layout.
        mIvContent?.loadImageSized(contentImg, 0, 0)
    }

    override fun getLayoutId4(): Int {
        return if (mShowSmallLayout) {
            R.layout.br_m_insurance_fragment_image_content_small
        } else {
            R.layout.br_m_insurance_fragment_image_content
        }
    }

    companion object {
        fun newInstance(content: String, cardId: Long?, showSmallLayout: Boolean): ImageContentFragment {
            val fragment = ImageContentFragment()
            fragment.mContent = content
            fragment.mCardId = cardId
            fragment.mShowSmallLayout = showSmallLayout
            return fragment
        }
    }

}
