/*
 * Card screen that shows one contact's name and a list of phone numbers. createArguments flattens
 * the contact's phone groups into typed ContactPhone entries and packs them, together with the
 * display text, under "ccf_data" and "ccf_t". onViewReady reads those keys back, speaks or shows
 * the text, and fills the list. Tapping a row sends a numbered "call" phrase to the hosting
 * MainActivity.
 */
package com.ralnevex.main.function.aicards.contact

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.ContactCardAdapter
import com.ralnevex.insurance.customer.ContactCardData
import com.ralnevex.insurance.customer.ContactsModel as ContactList
import com.ralnevex.insurance.customer.ContactPhone
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

/**
 * 拨打电话
 */
@SensorsDataFragmentTitle(title = "电话")
class ContactCardFragment :
    BaseJaneCardFragment<DialogViewModel>() {

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    }

    override fun getContentLayoutId() = R.layout.fragment_contact_card

    private val mName: TextView by bindView(R.id.name)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    override fun onViewReady() {
        showTitleRes(R.string.call_phone)

        // The fragment must be created with arguments from createArguments, because a missing
        // "ccf_data" makes the !! throw.
        val data = arguments?.getParcelable<ContactCardData>(
            "ccf_data"
        )!!
        // If no display text was passed, the default contact_tts string is used.
        val t = arguments?.getString("ccf_t") ?: getString(R.string.contact_tts)

        showMessage3(t)

        mName.text = data.name
        val items = data.phones
        // The adapter reports a zero-based position, so the first row becomes 1 in the phrase. The
        // click is ignored when the host activity is not a MainActivity.
        mRecyclerView.adapter =
            ContactCardAdapter(items) { position ->
                activity.takeIf { it is MainActivity }?.let {
                    (it as MainActivity).onQuestionAskedContent(
                        getString(
                            R.string.select_format_call,
                            position + 1,
                        )
                    )
                }
            }
        mRecyclerView.layoutManager = LinearLayoutManager(MainApplication.application)
    }
    companion object {
        /**
         * Phones are appended in the order mobile, home, work, other. A null group is skipped, but
         * every entry inside a group must be non-null.
         */
        fun createArguments(data: ContactList.Contact, displayText:String): Bundle {
            val phones = mutableListOf<ContactPhone>()
            data.mobilePhone?.forEach {
                phones.add(ContactPhone(it!!, "mobile"))
            }
            data.homePhone?.forEach {
                phones.add(ContactPhone(it!!, "home"))
            }
            data.workPhone?.forEach {
                phones.add(ContactPhone(it!!, "work"))
            }
            data.otherPhone?.forEach {
                phones.add(ContactPhone(it!!, "other"))
            }
            return bundleOf(
                "ccf_data" to ContactCardData(data.displayName,data.id,phones),
                "ccf_t" to displayText
            )
        }
    }
}
