package com.ralnevex.insurance.function.customer.main.activity

import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import com.util.ClickGuard
import com.ralnevex.insurance.customer.HabitusView
import com.util.ImageLoader
import com.ralnevex.insurance.customer.KeyboardUtils
import com.util.PhoneFormatter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import kooterknife.bindView

class CustomerVisitRecordsEditActivity :
    BaseActivity<CustomerVisitRecordsEditPresenter>(), HabitusView, View.OnClickListener {
    private val customerContainer by bindView<android.view.View>(R.id.customerContainer)
    private val imageContainer by bindView<android.view.View>(R.id.imageContainer)
    private val nameView by bindView<android.view.View>(R.id.name)
    private val uploadContainer by bindView<android.view.View>(R.id.upload_container)
    private val actionNameView by bindView<android.view.View>(R.id.tv_action_name)
    private val timeTagView by bindView<android.view.View>(R.id.tv_time_tag)
    private val timeTagsLayout by bindView<android.view.View>(R.id.flowLayout_time_tags)
    private val mRlNote by bindView<android.view.View>(R.id.rl_note)
    private val contactResultLayout by bindView<android.view.View>(R.id.rl_contact_result)
    private val contentContainer by bindView<android.view.View>(R.id.contentContainer)
    private val mRlOfficerName2 by bindView<android.view.View>(R.id.rl_officer_name_2)
    private val currentMeeting by bindView<android.view.View>(R.id.current_meeting)

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_visit_records_edit_title)
        // Only one time tag can be selected at a time.
        flowLayoutTimeTags?.setMaxSelectCount(1)
        // Tag positions count from zero and visit types from one, so position 0 becomes visit type
        // 1.
        setOnChildClickListeners(resultTagsContainer) { visitTypePosition ->
            presenter?.setVisitType(visitTypePosition + 1)
        }
        flowLayoutTimeTags?.setOnSelectListener { selectedSet, position ->
            onTimeTagsSelected(selectedSet, position)
        }
        submit?.setOnClickListener(this)
        secondOptionView?.setOnClickListener(this)
        deleteView?.setOnClickListener(this)
        rlInformationRate?.setOnClickListener(this)
        rlNote?.setOnClickListener(this)
        fifthOptionView?.setOnClickListener(this)
        rlContactResult?.setOnClickListener(this)
        rlMeetingIntent?.setOnClickListener(this)
        rlMeetingTime?.setOnClickListener(this)
        tvRetry?.setOnClickListener(this)
        rlBillResult?.setOnClickListener(this)
        //输入框字符最长为17
        tvRemarkName?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(17))
        tvRemarkName?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                //获取这次将要改变的字符串
                val beforeStr = officerName1Input!!.text.toString()
                // Keeps the text from before this edit so a rejected edit can be undone by
                // restoring it.
                phoneNumber = beforeStr
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Every programmatic setText below first sets this flag to false, so the
                // onTextChanged it re-triggers is swallowed by the else branch, which turns the
                // flag back on. Without that, each revert would be checked again as a fresh edit.
                if (isDocumentChanged) {
                    var charSequence = s.toString()
                    //判断·符号合法性
                    if (charSequence.startsWith("·")) {
                        isDocumentChanged = false
                        if (charSequence.length > 1) {
                            //把·去除
                            charSequence = s.subSequence(1, charSequence.length).toString()
                            officerName1Input?.setText(charSequence)
                            officerName1Input?.setSelection(charSequence.length)
                        } else
                            officerName1Input?.setText("")
                    }
                    // More than 16 characters without a newline reverts to the earlier text. The
                    // cursor goes to where the edit began.
                    if (charSequence.length > 16 && !charSequence.contains("\n")) {
                        isDocumentChanged = false
                        officerName1Input?.setText(phoneNumber)
                        officerName1Input?.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        isDocumentChanged = false
                        officerName1Input?.setText(
                            s.subSequence(
                                0, s.toString().indexOf("\n", 0, false)
                            ).toString()
                        )
                        officerName1Input?.setSelection(officerName1Input?.text.toString().length)
                        KeyboardUtils.hideKeyboard(this@CustomerVisitRecordsEditActivity)
                    }
                    //获取这次将要改变的字符串
                    val afterStr = s.subSequence(start, start + count).toString()
                    //判断输入字符是否为中文字符,如果不合法，则不让输入该字符
                    if (count > 0 && (!PhoneFormatter.matchesChineseName(afterStr) && afterStr != "·")) {
                        // Only insertions are checked (count > 0), so deleting always passes. An
                        // inserted chunk that is neither a Chinese name match nor a single "·"
                        // rolls back the whole field.
                        isDocumentChanged = false
                        officerName1Input?.setText(phoneNumber)
                        officerName1Input?.setSelection(officerName1Input?.text.toString().length)
                    }
                } else isDocumentChanged = true
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // These rows start hidden whatever the loaded data is.
        rlOfficerName1?.visibility = View.GONE
        rlOfficerNo1?.visibility = View.GONE
        hiddenOptionView?.visibility = View.GONE
        officerNo2Layout?.visibility = View.GONE
        imageView?.setOnClickListener {
            // ClickGuard drops rapid repeat taps, so one tap opens one preview.
            if (ClickGuard.allowClick()) {
                val imageFilePath = imageViewFrom?.getTag(tagImagePath)
                // A preview loads only when the tag holds a Uri. Any other tag, or none, does
                // nothing.
                if (imageFilePath != null && imageFilePath is Uri) {
                    imageViewFrom?.let { target ->
                        ImageLoader.load(imageFilePath.toString(), target)
                            .listener { _, _ -> }
                            .show(this@CustomerVisitRecordsEditActivity)
                    }
                }
            }
        }
        // Call type 0 hides all detail rows; otherwise they follow the contact result and visit state
        presenter?.callTypeLiveData?.observe(this) { type ->
            if (type != null && type == 0) {
                // Call type 0 clears a contact result that maps to 2 or 3. The other call types
                // clear one that maps to 1 or 5. Setting the value also notifies the contact
                // result observer, which reworks the same rows.
                if (rateIdMap[presenter?.contactResultLiveData?.value] == 2 || rateIdMap[presenter?.contactResultLiveData?.value] == 3) presenter?.contactResultLiveData?.value = ""
                phoneLayout?.visibility = View.GONE
                signLayout?.visibility = View.GONE
                visitTimeLayout?.visibility = View.GONE
                remarkLayout?.visibility = View.GONE
                dateLayout?.visibility = View.GONE
                bottomLayout?.visibility = View.GONE
                officerNo2LayoutFrom?.visibility = View.GONE
            } else {
                // When visibleFlag is false, only call type 0 changes anything here. Other types
                // leave the rows as they are.
                if (visibleFlag == false) return@observe
                if (rateIdMap[presenter?.contactResultLiveData?.value] == 1 || rateIdMap[presenter?.contactResultLiveData?.value] == 5) presenter?.contactResultLiveData?.value = ""
                // Phone and visit time rows hide for contact results 1, 4 and 5. A result missing
                // from rateIdMap looks up as null, so those rows stay visible.
                phoneLayout?.visibility =
                    if (rateIdMap[presenter?.contactResultLiveData?.value] != 1 && rateIdMap[presenter?.contactResultLiveData?.value] != 4 && rateIdMap[presenter?.contactResultLiveData?.value] != 5) View.VISIBLE else View.GONE
                visitTimeLayout?.visibility =
                    if (rateIdMap[presenter?.contactResultLiveData?.value] != 1 && rateIdMap[presenter?.contactResultLiveData?.value] != 4 && rateIdMap[presenter?.contactResultLiveData?.value] != 5) View.VISIBLE else View.GONE
                // The sign row has one more rule: meeting intent must not map to 1 or 2.
                signLayout?.visibility =
                    if (rateIdMap[presenter?.contactResultLiveData?.value] != 1 && rateIdMap[presenter?.contactResultLiveData?.value] != 4 && rateIdMap[presenter?.contactResultLiveData?.value] != 5 && rateNameMap[presenter?.meetingIntentLiveData?.value] != 1 && rateNameMap[presenter?.meetingIntentLiveData?.value] != 2) View.VISIBLE else View.GONE
                // The remark, date, bottom and officerNo2LayoutFrom rows need two things. The sign
                // result must equal the value taken from rateColorMap's keys, and the contact
                // result must not be 1, 4 or 5.
                remarkLayout?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[presenter?.contactResultLiveData?.value] != 4 && rateIdMap[presenter?.contactResultLiveData?.value] != 5 && rateIdMap[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
                dateLayout?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[presenter?.contactResultLiveData?.value] != 4 && rateIdMap[presenter?.contactResultLiveData?.value] != 5 && rateIdMap[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
                bottomLayout?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[presenter?.contactResultLiveData?.value] != 4 && rateIdMap[presenter?.contactResultLiveData?.value] != 5 && rateIdMap[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
                officerNo2LayoutFrom?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[presenter?.contactResultLiveData?.value] != 4 && rateIdMap[presenter?.contactResultLiveData?.value] != 5 && rateIdMap[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
            }
        }
        // Uses the same visibility rules as the non-zero call type branch, worked out again from
        // the new contact result.
        presenter?.contactResultLiveData?.observe(this) { str ->
            phoneLayout?.visibility =
                if (rateIdMap[str] != 1 && rateIdMap[str] != 4 && rateIdMap[str] != 5) View.VISIBLE else View.GONE
            signLayout?.visibility =
                if (rateIdMap[str] != 1 && rateIdMap[str] != 4 && rateIdMap[str] != 5 && rateNameMap[presenter?.meetingIntentLiveData?.value] != 1 && rateNameMap[presenter?.meetingIntentLiveData?.value] != 2) View.VISIBLE else View.GONE
            timeView?.text = str
            visitTimeLayout?.visibility =
                if (rateIdMap[str] != 4 && rateIdMap[str] != 5 && rateIdMap[str] != 1) View.VISIBLE else View.GONE
            remarkLayout?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[str] != 4 && rateIdMap[str] != 5 && rateIdMap[str] != 1) View.VISIBLE else View.GONE
            dateLayout?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[str] != 4 && rateIdMap[str] != 5 && rateIdMap[str] != 1) View.VISIBLE else View.GONE
            bottomLayout?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[str] != 4 && rateIdMap[str] != 5 && rateIdMap[str] != 1) View.VISIBLE else View.GONE
            officerNo2LayoutFrom?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.ᵎᵔˈ() && rateIdMap[str] != 4 && rateIdMap[str] != 5 && rateIdMap[str] != 1) View.VISIBLE else View.GONE
        }
        // Meeting intent changes reset the sign row from the intent alone.
        presenter?.meetingIntentLiveData?.observe(this) { str ->
            signLayout?.visibility =
                if (rateNameMap[str] != 1 && rateNameMap[str] != 2) View.VISIBLE else View.GONE
            remarkView?.text = str
        }
        // Sign result changes set these four rows from the sign result alone.
        presenter?.signResLiveData?.observe(this) {
            remarkLayout?.visibility = if (it == rateColorMap.keys.ᵎᵔˈ()) View.VISIBLE else View.GONE
            dateLayout?.visibility = if (it == rateColorMap.keys.ᵎᵔˈ()) View.VISIBLE else View.GONE
            bottomLayout?.visibility = if (it == rateColorMap.keys.ᵎᵔˈ()) View.VISIBLE else View.GONE
            officerNo2LayoutFrom?.visibility =
                if (it == rateColorMap.keys.ᵎᵔˈ()) View.VISIBLE else View.GONE
        }
    }
}
