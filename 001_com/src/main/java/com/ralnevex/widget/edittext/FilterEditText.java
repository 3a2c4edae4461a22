/*
 * Restricts typed input with InputFilters that updateFilters rebuilds after the constructors load
 * the XML attributes and again whenever a setter changes a setting. With a positive maxLength the
 * field gets a length cap, plus, unless regexFlag is 1, a filter that accepts only chunks matching
 * matchesAllowedPattern. Otherwise it gets one filter that drops a lone space unless blanks are
 * allowed, and drops any chunk containing a CJK-block character when Chinese is not allowed.
 */
package com.ralnevex.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralnevex.widget.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class FilterEditText extends EditText {

	public boolean allowChinese;
	public boolean allowBlank;
	public int     maxLength;
	/**
	 * regexFlag is not read from XML, so pattern filtering stays on unless setRegexFlag(1) is
	 * called.
	 */
	public int     regexFlag = 2;
	public final Context context;

	/**
	 * 判断是否为中文字符
	 */
	public boolean isCjkChar(char c) {
		boolean result = false;
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		// Punctuation and full-width blocks count as well as ideographs, so a full-width comma is
		// treated as Chinese too.
		if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			result = true;
		}
		return result;
	}

	/**
	 * 判断是否包含中文
	 */
	public boolean containsChinese(String src) {
		// An empty string has no characters to test and returns false.
		char[] chars = src.toCharArray();
		for (int i = 0; i < src.length(); i++) {
			if (isCjkChar(chars[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据配置类型初始过滤器
	 */
	public final void updateFilters() {
		if (maxLength > 0) {
			if (regexFlag == 1) {
				setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			} else {
				// 长度限制 + 中文、大小写英文、数字过滤
				setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength), new InputFilter() {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						// Returning "" rejects the whole inserted chunk and null keeps it
						// unchanged; this check matches only a chunk that is exactly one space.
						if (!allowBlank && " ".equals(source)) {
							return "";
						}
						// In this branch allowChinese is never consulted and the pattern alone
						// decides, so a pasted "ab c" is dropped because the space is outside the
						// allowed class.
						if (!matchesAllowedPattern(source.toString())) {
							return "";
						}
						return null;
					}
				} });
			}
		} else {
			// 空格与中文过滤
			setFilters(new InputFilter[] { new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

					if (!allowBlank && " ".equals(source)) {
						return "";
					}
					if (!allowChinese && containsChinese(source.toString())) {
						return "";
					}
					return null;
				}
			} });
		}
	}

	/**
	 * 是否匹配 中文+大小写英文+数字 正则表达式
	 */
	public boolean matchesAllowedPattern(String s) {
		// Allows one or more characters from U+4E00 to U+9FA5, underscore, ASCII letters, digits
		// and dot. The empty chunk of a deletion fails the match, but the "" returned for it is
		// the same empty replacement, so deleting still works.
		Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9\\.]+$");// 正则表达式
		Matcher m = p.matcher(s);// 操作的字符串
		return m.matches();
	}

	/**
	 * 是否允许输入中文
	 */
	public void setAllow_chinese(boolean allow_chinese) {
		this.allowChinese = allow_chinese;
		updateFilters();
	}

	/**
	 * 是否允许输入空格，默认false
	 */
	public void setAllow_blank(boolean allow_blank) {
		this.allowBlank = allow_blank;
		updateFilters();
	}

	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * 限制最大长度
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		updateFilters();
	}

	public int getRegexFlag() {
		return regexFlag;
	}

	/**
	 * 根据生成的type类型配置过滤
	 * 
	 * @param regex
	 *            为 1 时仅限制长度，其他值时同时过滤 中文+大小写英文+数字
	 */
	public void setRegexFlag(int regex) {
		this.regexFlag = regex;
		updateFilters();
	}

	public FilterEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LoadAttributes(attrs);
	}

	public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LoadAttributes(attrs);
	}

	/**
	 * 加载参数
	 */
	private void LoadAttributes(AttributeSet attrs) {
		// The defaults are maxLength 0, which means no cap and the space/Chinese filter,
		// allowBlank false and allowChinese true.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_FilterEditText);
		maxLength = mTypedArray.getInteger(R.styleable.br_lib_widget_FilterEditText_maxLength, 0);
		allowBlank = mTypedArray.getBoolean(R.styleable.br_lib_widget_FilterEditText_allow_blank, false);
		allowChinese = mTypedArray.getBoolean(R.styleable.br_lib_widget_FilterEditText_allow_chinese, true);
		updateFilters();
	}

}
