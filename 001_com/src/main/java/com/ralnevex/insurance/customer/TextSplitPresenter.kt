/*
 * Lays out text such as a poem. wrapText splits the text after punctuation marks and, when all
 * pieces share one length, joins them with newlines: two pieces per line when pieces are under 9
 * characters, otherwise one per line. It leaves uniformSplit and sentenceCount describing the last
 * call, so callers read them after it. The model, finish and error callbacks do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class TextSplitPresenter(view: PoemCardView) : BasePresenter<Any, PoemCardView>(view) {
    //是否统一分割
    var uniformSplit = true

    //诗句数
    var sentenceCount: Int = 0

    /**
     * 按标点分句，句长一致时插入换行
     * */
    fun wrapText(text: String?): String {
        if (text == null) {
            return ""
        }
        // Trims characters at or below space from both ends, only to return empty for blank text.
        // In that case the two fields keep their earlier values.
        var startIndex = 0
        var endIndex = text.length - 1
        var newLetter = false
        loop@ while (startIndex <= endIndex) {
            val index = if (newLetter) endIndex else startIndex
            val match: Boolean = text[index] <= ' '
            if (!newLetter) {
                if (match) {
                    startIndex++
                } else {
                    newLetter = true
                }
            } else {
                if (!match) {
                    break@loop
                } else {
                    endIndex--
                }
            }
        }
        if ("" == text.subSequence(startIndex, endIndex + 1).toString()) {
            return ""
        }
        uniformSplit = true
        sentenceCount = 0
        val sentences: MutableList<String> = java.util.ArrayList()
        var lastSplitIndex = 0
        var length = 0
        for (i in 1 until text.length) {
            // A piece ends just after its mark, so "ab,cd," gives "ab," and then "cd,".
            val targets: MutableList<String> = mutableListOf("，", "。", "！", "？", "；", ",", "!", "?", ";")
            if (text.substring(i - 1, i) in targets) {
                sentences.add(text.substring(lastSplitIndex, i))
                if (sentences.size == 1) {
                    length = sentences[0].length
                }
                if (length != text.substring(lastSplitIndex, i).length) {
                    uniformSplit = false
                    break
                }
                lastSplitIndex = i
            }
        }
        // The loop never tests the final character, so the tail is always added here. With no
        // marks at all, length stays 0 and the text counts as non-uniform.
        if (lastSplitIndex < text.length) {
            sentences.add(text.substring(lastSplitIndex, text.length))
            if (length != text.substring(lastSplitIndex, text.length).length) {
                uniformSplit = false
            }
        }
        var result = ""
        if (uniformSplit) {
            for (i in 1..sentences.size) {
                result += sentences[i - 1]
                // With 4 short pieces, a newline goes after the 2nd only, so sentenceCount ends at
                // 1.
                if (length < 9) {
                    if (i % 2 == 0 && i != sentences.size) {
                        result += "\n"
                        sentenceCount++
                    }
                } else if (i != sentences.size) {
                    result += "\n"
                    sentenceCount++
                }
            }
        } else {
            result = text
            // Kotlin's split keeps a trailing empty item, so "ab,cd," counts 3.
            sentenceCount = text.split("""[，。！？；,.!?;]""".toRegex()).size
        }
        return result
    }


    override fun onModelBound(model: Any) {

    }

    override fun onFinish() {

    }

    override fun onError(errorCode: Int, errorMessage: String) {

    }
}
