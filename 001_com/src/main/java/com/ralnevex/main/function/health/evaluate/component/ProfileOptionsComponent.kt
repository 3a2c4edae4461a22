/*
 * Renders a profile block for a health evaluation with an editable name, a sex selector and a
 * birthday picker, and holds the chosen name, sex and birthday in fields. refresh inflates the
 * view, optionally pre-fills it from the container's stored user info, and wires a text watcher
 * and two click handlers. The dialogs write back into the fields and update the labels.
 * getComponentItem then joins the fields with the stored head URL and be value and writes the
 * result into the container's state. The name watcher shares textChangeEnabled and
 * textBeforeChange across its callbacks, so it can revert or trim input without checking its own
 * edits again.
 */
package com.ralnevex.main.function.health.evaluate.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.insurance.customer.AgeFormatter
import com.ralnevex.insurance.customer.BaseHealthEvaluateComponent
import com.ralnevex.insurance.customer.BirthdayPickerDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ComponentItem
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.EvaluateOptionEntity
import com.ralnevex.insurance.customer.EvaluateQuestionEntity
import com.ralnevex.insurance.customer.EvaluateUserInfoEntity
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ProfileOptionsComponent(
        question: EvaluateQuestionEntity,
        container: HealthEvaluateOptionsComponentContainer,
        parent: LinearLayoutCompat,
        options: List<EvaluateOptionEntity>?
) : BaseHealthEvaluateComponent(question, container, parent, options) {
    /**
     * Snapshot of the name taken in beforeTextChanged while checks are enabled; onTextChanged
     * restores it when the new input is rejected.
     */
    var textBeforeChange: String? = null

    // Cleared before the watcher changes the text itself, so that change is not checked again
    var textChangeEnabled = true

    var name: String? = null
        set(value) {
            field = value
        }

    /**
     * Epoch millis of the birthday, null until the profile is loaded or a date is picked;
     * getComponentItem writes 0 in its place while it is null.
     */
    var birthdayMillis: Long? = null

    var sex: String? = null

    private var sexView: TextView? = null
    private var ageView: TextView? = null
    /**
     * Container state read in refresh; only its headUrl and be survive into the entity built by
     * getComponentItem.
     */
    private var profile: EvaluateUserInfoEntity? = null

    override fun getComponentItem(): ComponentItem {
            // The name, birthday and sex come from the current fields, not from profile, so edits
            // made in this component replace the stored values.
            val newEntity = EvaluateUserInfoEntity(
                    profile?.headUrl,
                    name,
                    birthdayMillis ?: 0L,
                    sex,
                    profile?.be ?: 0
            )
            container!!.setState(newEntity)
            return ComponentItem(host, emptyList())
        }

    override val isInteractive: Boolean
        get() = !name.isNullOrEmpty() && !sex.isNullOrEmpty() && birthdayMillis != null

    override fun refresh() {
        val isYourself = container!!.getEffectValue("is_yourself") == 1.0f
        // Pre-filling happens when the container's is_yourself value is exactly 1.0f or when
        // options are present; otherwise the fields start empty.
        val hasData = isYourself || options != null
        val root = layout!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val profileView = root.inflate(R.layout.view_health_evaluate_profile_option, layout, false) as LinearLayout

        val nameView = profileView.findViewById<EditText>(R.id.name)
        sexView = profileView.findViewById(R.id.sex)
        ageView = profileView.findViewById(R.id.age)

        // Each call inflates and adds a new profile view, and sexView and ageView then point at
        // the newest one.
        layout.addView(profileView)

        profile = container!!.getState()

        if (hasData) {
            val p: EvaluateUserInfoEntity = profile!!
            nameView.setText(p.name, TextView.BufferType.EDITABLE)
            name = p.name
            sex = p.sex
            updateSexText()
            birthdayMillis = p.birthday
            updateAgeText()
        }

        nameView.filters = arrayOf(InputFilter.LengthFilter(16))
        nameView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                name = nameView.text.toString()
            }

            // Drops a leading "·", rejects over-long input, cuts the text at a line break
            // and reverts input with characters not allowed in a name
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // When the flag is false, this call was fired by the watcher's own setText, so it
                // only turns checks back on.
                if (textChangeEnabled) {
                    var currentText = s.toString()
                    if (currentText.startsWith("·")) {
                        textChangeEnabled = false
                        // For example, "·ab" becomes "ab" with the cursor at 2, and a lone "·"
                        // becomes empty.
                        if (currentText.length > 1) {
                            currentText = s.subSequence(1, currentText.length).toString()
                            nameView.setText(currentText)
                            nameView.setSelection(currentText.length)
                        } else {
                            nameView.setText("")
                        }
                    }
                    // Over-long text without a line break is reverted to the snapshot, and the
                    // cursor is placed at the edit's start offset.
                    if (currentText.length > 16 && !currentText.contains("\n")) {
                        textChangeEnabled = false
                        nameView.setText(textBeforeChange)
                        nameView.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        textChangeEnabled = false
                        // For example, "ab\ncd" is cut to "ab", the cursor goes to the end and the
                        // keyboard is hidden, so Enter ends the input.
                        val newText = s.subSequence(0, s.toString().indexOf("\n")).toString()
                        nameView.setText(newText)
                        nameView.setSelection(nameView.text.toString().length)
                        KeyboardUtils.hideKeyboard(nameView)
                    }
                    // Only the inserted span s[start, start + count) is tested, so a deletion
                    // (count 0) is never reverted here.
                    val changedText = s.subSequence(start, start + count).toString()
                    if (count > 0 && !PhoneFormatter.matchesChineseName(changedText)) {
                        // A single inserted "·" passes even though it fails the name check; a
                        // leading one is still dropped above.
                        if (changedText == "·") {
                            return
                        }
                        textChangeEnabled = false
                        nameView.setText(textBeforeChange)
                        nameView.setSelection(nameView.text.toString().length)
                    }
                } else {
                    textChangeEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                if (textChangeEnabled) {
                    textBeforeChange = nameView.text.toString()
                }
            }
        })

        profileView.findViewById<View?>(R.id.sexContainer)?.setOnClickListener(View.OnClickListener {
            if (ClickGuard.allowClick()) {
                showSexDialog()
            }
        })

        profileView.findViewById<View?>(R.id.ageContainer)?.setOnClickListener(View.OnClickListener {
            if (ClickGuard.allowClick()) {
                showBirthdayPicker()
            }
        })
    }

    private fun showBirthdayPicker() {
        try {
            val timeMillis = birthdayMillis
            // With no birthday set, the picker starts from epoch 0.
            val dateObj = Date(timeMillis ?: 0L)
            val calendar = Calendar.getInstance()
            calendar.timeZone = TimeZone.getTimeZone("GMT+8:00")
            calendar.time = dateObj
            val year = calendar[Calendar.YEAR]
            // Calendar months are 0-based, so January (0) is passed to the picker as 1.
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val activity = container!!.getHostActivity() ?: return
            BirthdayPickerDialog.show(activity, year, month, day) { dateString, _ ->
                setBirthday(dateString)
            }
        } catch (e: Exception) {
            // Any failure while computing the initial date falls back to a picker with no preset
            // date.
            showDefaultBirthdayDialog()
        }
    }

    private fun showDefaultBirthdayDialog() {
        val activity = container!!.getHostActivity() ?: return
        BirthdayPickerDialog.show(activity) { dateString, _ ->
            setBirthday(dateString)
        }
    }

    fun setBirthday(birthday: String) {
        // An empty string leaves the previous birthday in place, but the age label is still
        // refreshed.
        if (!TextUtils.isEmpty(birthday)) {
            birthdayMillis = DateFormatUtils.parseDate(birthday, DateFormatUtils.date.get()).time
        }
        updateAgeText()
    }

    private fun showSexDialog() {
        val context = container!!.getHostActivity() ?: return
        // M and F match case-insensitively here to preselect an item; any other value leaves
        // nothing selected (-1).
        val selectedIndex = when {
            "M".equals(sex, ignoreCase = true) -> 0
            "F".equals(sex, ignoreCase = true) -> 1
            else -> -1
        }
        SelectDialog.Builder(context)
                .setItems(
                        arrayListOf(
                                context.getString(CommonR.string.br_male),
                                context.getString(CommonR.string.br_female)
                        )
                )
                .setSelectedIndex(selectedIndex)
                .setItemClickCallback { _, which ->
                    if (which != selectedIndex) {
                        when (which) {
                            0 -> sex = "M"
                            1 -> sex = "F"
                        }
                        updateSexText()
                    }
                }
                .build()
                ?.show()
    }

    private fun updateAgeText() {
        val ts = birthdayMillis
        // With no birthday the label is left as it was, not cleared.
        if (ts != null) {
            // The label is the AgeFormatter.daysSince result followed by the 岁 suffix.
            val age = AgeFormatter.daysSince(ts).toString() + "岁"
            ageView?.text = age
        }
    }

    private fun updateSexText() {
        // Matching here is exact, so any value other than "M" or "F" shows an empty label.
        val display = if (sex == "M") {
            MainApplication.getApplication().getString(CommonR.string.br_male)
        } else if (sex == "F") {
            MainApplication.getApplication().getString(CommonR.string.br_female)
        } else {
            ""
        }
        sexView?.text = display
    }
}
