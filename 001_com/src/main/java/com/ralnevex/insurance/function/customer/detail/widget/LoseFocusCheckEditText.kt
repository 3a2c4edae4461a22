/*
 * A labeled input row: it inflates a layout that holds a name label, an EditText, a delete icon,
 * an error text with its icon, a required star and two spacers, then styles them from XML
 * attributes. Every edit passes through one TextWatcher. It copies the text into content, shows or
 * hides the delete icon and, when checkNamePattern is set, rewrites or rolls back edits that break
 * the name rules. Losing focus, tapping delete and showErrorIfInvalid all run the caller's
 * validator on content and toggle the error views. textWatchEnabled is shared by the watcher and
 * the setters so that one programmatic setText skips a single round of name checking.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EmojiFilter
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.SimpleTextWatcher

@SuppressLint("Recycle")
class LoseFocusCheckEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Caller-supplied rule run on content. While it is null, losing focus hides the error views,
     * because null == false is false; the delete icon and showErrorIfInvalid show nothing.
     */
    private var validator: ((String) -> Boolean)? = null
    /**
     * Copy of the input text that getContent returns. It is null until the first text change or
     * setContentText.
     */
    private var content: String? = null
    private var checkMode = true
    private var showDel = true
    /**
     * Snapshot taken in beforeTextChanged. onTextChanged writes it back into the field to undo a
     * rejected edit.
     */
    private var previousText: String? = null
    /**
     * One-shot skip flag. Code that is about to call setText clears it; the next onTextChanged
     * pass then sets it back to true and skips the name checks.
     */
    private var textWatchEnabled = true
    private lateinit var tvName: TextView
    private lateinit var tvError: TextView
    private lateinit var etContent: EditText
    private lateinit var ivDel: ImageView
    private lateinit var topSpace: Space
    private lateinit var bottomSpace: Space
    private lateinit var vBottomLine: View
    private lateinit var ivHint: ImageView
    private lateinit var rlContainer: View
    private lateinit var ivStar: ImageView

    /**
     * Read once from the checkNamePattern attribute. When false, onTextChanged returns at once,
     * and textWatchEnabled is never reset by the watcher.
     */
    private var checkNamePattern = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_lose_focus_check_edittext, this)

        // The !! assumes the inflated layout has every one of these ids. A missing id throws
        // during construction.
        tvName = findViewById(R.id.tv_input_name)!!
        tvError = findViewById(R.id.tv_input_hint)!!
        etContent = findViewById(R.id.et_input_content)!!
        ivDel = findViewById(R.id.iv_input_del)!!
        topSpace = findViewById(R.id.top_space)!!
        bottomSpace = findViewById(R.id.bottom_space)!!
        vBottomLine = findViewById(R.id.v_bottom_line)!!
        ivHint = findViewById(R.id.iv_input_hint)!!
        rlContainer = findViewById(R.id.rl_input_container)!!
        ivStar = findViewById(R.id.iv_input_star)!!

        // ===== 属性读取 =====
        val ta = context.obtainStyledAttributes(attrs, R.styleable.br_m_insurance_EditTextLoseFocusCheck)

        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time. The same pattern is used for every text size in this class.
        tvName.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ta.getDimension(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemNameSize,
                context.resources.getDimension(DimensR.dimen.x28)
            )
        )
        tvName.setTextColor(
            ta.getColor(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemNameColor,
                ContextCompat.getColor(context, CommonR.color.br_color_323232)
            )
        )
        tvName.text =
            ta.getText(R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemNameText)

        tvError.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ta.getDimension(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemCheckHintSize,
                context.resources.getDimension(DimensR.dimen.x24)
            )
        )
        tvError.setTextColor(
            ta.getColor(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemCheckHintColor,
                ContextCompat.getColor(context, CommonR.color.br_color_ff3838)
            )
        )
        tvError.text =
            ta.getText(R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemCheckHintText)

        vBottomLine.setBackgroundColor(
            ta.getColor(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemBottomLineColor,
                ContextCompat.getColor(context, CommonR.color.br_color_dedede)
            )
        )
        vBottomLine.visibility =
            if (ta.getBoolean(
                    R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemBottomLineShow,
                    true
                )
            ) View.VISIBLE else View.GONE

        ivStar.visibility =
            if (ta.getBoolean(
                    R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemLeftStarShow,
                    false
                )
            ) View.VISIBLE else View.GONE

        // If the spacer has no layout params yet, apply is skipped and the attribute height is
        // ignored.
        topSpace.layoutParams = topSpace.layoutParams?.apply {
            height = ta.getDimension(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemTopSpaceHeight,
                resources.getDimension(DimensR.dimen.x30)
            ).toInt()
        }

        bottomSpace.layoutParams = bottomSpace.layoutParams?.apply {
            height = ta.getDimension(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemBottomSpaceHeight,
                resources.getDimension(DimensR.dimen.x30)
            ).toInt()
        }

        // The raw android:inputType flags are used as given, with plain text when the attribute is
        // absent.
        etContent.inputType =
            ta.getInt(R.styleable.br_m_insurance_EditTextLoseFocusCheck_android_inputType, InputType.TYPE_CLASS_TEXT)

        etContent.isEnabled =
            ta.getBoolean(R.styleable.br_m_insurance_EditTextLoseFocusCheck_android_enabled, true)

        // Assigning a key listener also sets the input type from getInputType. This block runs
        // after the inputType line, so a non-empty android:digits value wins and limits typing to
        // its characters as text input. An empty value is ignored.
        ta.getString(R.styleable.br_m_insurance_EditTextLoseFocusCheck_android_digits)?.let {
            if (it.isNotEmpty()) {
                etContent.keyListener = object : DigitsKeyListener() {
                    override fun getInputType(): Int = InputType.TYPE_CLASS_TEXT
                    override fun getAcceptedChars(): CharArray = it.toCharArray()
                }
            }
        }

        etContent.hint =
            ta.getText(R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemContentHintText)

        etContent.setHintTextColor(
            ta.getColor(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemContentHintColor,
                ContextCompat.getColor(context, CommonR.color.br_color_b2b2b2)
            )
        )

        etContent.setTextColor(
            ta.getColor(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemContentColor,
                ContextCompat.getColor(context, CommonR.color.br_color_646464)
            )
        )

        etContent.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ta.getDimension(
                R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemContentSize,
                context.resources.getDimension(DimensR.dimen.x28)
            )
        )

        // ===== Emoji + maxLength =====
        val canInputEmoji =
            ta.getBoolean(R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_itemCanInputEmoji, false)
        // -1 marks an absent android:maxLength, so no length filter is added.
        val maxLength =
            ta.getInt(R.styleable.br_m_insurance_EditTextLoseFocusCheck_android_maxLength, -1)

        // This replaces the filters for three of the four cases; for example, maxLength 10 with
        // emoji disallowed installs both filters. With emoji allowed and no maxLength, no branch
        // matches and the EditText keeps whatever filters it already has.
        when {
            maxLength >= 0 && !canInputEmoji ->
                etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength), EmojiFilter())
            !canInputEmoji ->
                etContent.filters = arrayOf(EmojiFilter())
            maxLength >= 0 ->
                etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

        // 是否按姓名格式限制输入
        checkNamePattern = ta.getBoolean(
            R.styleable.br_m_insurance_EditTextLoseFocusCheck_br_m_insurance_checkNamePattern,
            false
        )

        etContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // With showDel on, the icon is visible only while the field is focused and
                // non-empty; otherwise it is made invisible, not gone. The isVisible and
                // isInvisible guards skip redundant updates. content is updated on every path, and
                // the early return only avoids a second setContent.
                if (showDel) {
                    if (etContent.text.length > 0 && etContent.isFocused) {
                        if (!ivDel.isVisible) {
                            ivDel.visibility = VISIBLE
                            ivDel.isEnabled = true
                        }
                        setContent(etContent.text?.toString() ?: "")
                        return
                    } else {
                        if (!ivDel.isInvisible) {
                            ivDel.visibility = INVISIBLE
                            ivDel.isEnabled = false
                        }
                    }
                }
                setContent(etContent.text?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                // Reads the field before the change lands, so previousText holds the last accepted
                // text.
                setPreviousText(etContent.text.toString())
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                super.onTextChanged(s, start, before, count)
                if (!checkNamePattern) return

                // When the flag is false, this pass comes from a setText issued by this class.
                // That includes the nested callback raised by the setText calls below. The flag is
                // restored and nothing is checked.
                if (textWatchEnabled) {
                    var text = s.toString()

                    // 不允许以间隔点开头
                    if (text.startsWith("·")) {
                        textWatchEnabled = false
                        if (text.length > 1) {
                            text = s.subSequence(1, text.length).toString()
                            etContent.setText(text)
                            etContent.setSelection(text.length)
                        } else {
                            etContent.setText("")
                        }
                    }

                    // 超过16个字符时恢复为修改前的内容；输入换行时截掉换行及之后的内容并收起键盘
                    if (text.length > 16 && !text.contains("\n")) {
                        textWatchEnabled = false
                        etContent.setText(previousText)
                        etContent.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        textWatchEnabled = false
                        text = s.subSequence(0, s.toString().indexOf("\n")).toString()
                        etContent.setText(text)
                        etContent.setSelection(etContent.text.toString().length)
                        KeyboardUtils.hideSoftInput(etContent)
                    }

                    // 新输入的字符不符合规则且不是间隔点时，恢复为修改前的内容
                    val str = s.subSequence(start, start + count).toString()
                    if (count > 0 &&
                        !PhoneFormatter.matchesChineseName(str) &&
                        str != "·"
                    ) {
                        textWatchEnabled = false
                        etContent.setText(previousText)
                        etContent.setSelection(etContent.text.toString().length)
                    }

                } else {
                    textWatchEnabled = true
                }
            }
        })

        // On focus loss with checkMode on, the delete icon is hidden and the validator runs on
        // content, or on "" when content is null. With checkMode off, focus loss changes nothing.
        // On gaining focus, the icon shows only if showDel is set and there is text.
        etContent.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && checkMode) {
                ivDel.visibility = INVISIBLE
                ivDel.isEnabled = false

                if (validator?.invoke(content ?: "") == false) {
                    tvError.visibility = VISIBLE
                    ivHint.visibility = VISIBLE
                } else {
                    tvError.visibility = GONE
                    ivHint.visibility = GONE
                }
            } else if (hasFocus) {
                if (showDel && etContent.text.toString().isNotEmpty()) {
                    ivDel.visibility = VISIBLE
                    ivDel.isEnabled = true
                }
            }
        }

        // ClickGuard.allowClick gates repeated taps. Clearing sets content to "" directly and
        // skips one name-check pass. The validator is then run on "", and this path can only show
        // the error, never hide it.
        ivDel.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (checkNamePattern) textWatchEnabled = false
                etContent.setText("")
                content = ""
                if (checkMode) {
                    validator?.let {
                        if (!it("")) {
                            tvError.visibility = VISIBLE
                            ivHint.visibility = VISIBLE
                        }
                    }
                }
            }
        }

        // Taps on the field and on its container both go through focusContent, so the keyboard
        // opens from either.
        etContent.setOnClickListener {
            if (ClickGuard.allowClick()) focusContent()
        }

        rlContainer.setOnClickListener {
            if (ClickGuard.allowClick()) focusContent()
        }
    }

    /** 设置显隐星号 */
    fun setShowStar(show: Boolean) {
        ivStar.visibility = if (show) VISIBLE else GONE
    }

    /** 获取输入内容 */
    fun getContent(): String? {
        return content
    }

    /** 获取提示语 */
    fun getError(): String {
        // Returns the error view's text whether or not the error is currently visible.
        return tvError.text.toString()
    }

    /** 获取名称 */
    fun getName(): String {
        return tvName.text.toString()
    }

    /** 设置校验提示语 */
    fun setErrorText(text: String) {
        tvError.text = text
    }

    /** 设置校验规则回调 */
    fun setValidator(validator: (String) -> Boolean) {
        this.validator = validator
    }

    /** 设置是否需要校验：默认需要校验，不需要校验时隐藏提示文字和图标 */
    fun setCheck(check: Boolean) {
        // Turning checking back on does not show the error again. That waits for the next focus
        // loss, delete tap or showErrorIfInvalid call.
        this.checkMode = check
        if (!check) {
            tvError.visibility = GONE
            ivHint.visibility = GONE
        }
    }

    /** 设置是否显示删除按钮：默认显示，隐藏时删除按钮一直为隐藏状态 */
    fun setShowDel(show: Boolean) {
        // Hiding uses GONE, which frees the icon's space, whereas the watcher and focus logic use
        // INVISIBLE. afterTextChanged stops toggling the icon while showDel is false.
        this.showDel = show
        if (show) {
            if (etContent.text.isNotEmpty() && etContent.isFocused) {
                if (!ivDel.isVisible) {
                    ivDel.visibility = VISIBLE
                    ivDel.isEnabled = true
                }
            } else {
                if (!ivDel.isInvisible) {
                    ivDel.visibility = INVISIBLE
                    ivDel.isEnabled = false
                }
            }
        } else {
            if (!ivDel.isGone) {
                ivDel.visibility = GONE
                ivDel.isEnabled = false
            }
        }
    }

    /** 设置第一行名称字体大小 */
    fun setNameTextSize(textSize: Float) {
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /** 设置第一行名称字体颜色 */
    fun setNameTextColor(color: Int) {
        tvName.setTextColor(color)
    }

    /** 设置第一行名称文本内容 */
    fun setNameText(nameText: String?) {
        tvName.text = nameText
    }

    /** 设置输入框文本内容 */
    fun setContentText(text: String?) {
        // The watcher sets content to the field's string, and the line after setText overwrites it
        // with the argument. So setContentText(null) leaves an empty field while getContent
        // returns null.
        if (checkNamePattern) textWatchEnabled = false
        etContent.setText(text)
        setContent(text)
    }

    /** 设置输入框文本内容颜色 */
    fun setContentTextColor(color: Int) {
        etContent.setTextColor(color)
    }

    /** 设置边框线的颜色 */
    fun setBottomLineColor(color: Int) {
        vBottomLine.setBackgroundColor(color)
    }

    /** 设置底部距离 */
    fun setBottomSpace(spaceHeight: Int) {
        // The height is in pixels. If the spacer has no layout params, the height is not changed.
        val params = bottomSpace.layoutParams
        params?.height = spaceHeight
        bottomSpace.layoutParams = params
    }

    /** 设置顶部距离 */
    fun setTopSpace(spaceHeight: Int) {
        val params = topSpace.layoutParams
        params?.height = spaceHeight
        topSpace.layoutParams = params
    }

    /** 设置文本内容hint颜色 */
    fun setContentHintColor(color: Int) {
        etContent.setHintTextColor(color)
    }

    /** 设置输入框提示文本内容 */
    fun setContentHintText(hintText: String?) {
        etContent.hint = hintText
    }

    /** 设置校验提示文字的字体大小 */
    fun setErrorTextSize(textSize: Float) {
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /** 设置校验提示文字的字体颜色 */
    fun setErrorTextColor(color: Int) {
        tvError.setTextColor(color)
    }

    /** 设置输入框字体大小 */
    fun setContentTextSize(textSize: Float) {
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /** 设置输入框是否可用 */
    fun setContentEnabled(enabled: Boolean) {
        etContent.isEnabled = enabled
    }

    /** 显示错误提示 */
    fun showErrorIfInvalid() {
        // Can only reveal the error views, never hide them. It does nothing while checkMode is off
        // or no validator is set.
        if (checkMode) {
            validator?.let {
                if (!it(content ?: "")) {
                    tvError.visibility = VISIBLE
                    ivHint.visibility = VISIBLE
                }
            }
        }
    }

    /** 聚焦输入框并弹出键盘 */
    fun focusContent() {
        // Focusability is forced on first, so this works even if the layout made the field
        // non-focusable. The cursor then moves to the end of the text before the keyboard is
        // requested.
        etContent.isFocusable = true
        etContent.isFocusableInTouchMode = true
        etContent.requestFocus()
        etContent.text?.toString()?.let {
            etContent.setSelection(it.length)
        }
        KeyboardUtils.showSoftInput(etContent)
    }

    /**
     * Sole writer of content. The watcher and setContentText call it, while the delete click
     * assigns the field directly.
     */
    private fun setContent(content: String?) {
        this.content = content
    }

    /**
     * Called only from beforeTextChanged, so previousText always reflects the text before the
     * latest edit.
     */
    private fun setPreviousText(previousText: String) {
        this.previousText = previousText
    }
}
