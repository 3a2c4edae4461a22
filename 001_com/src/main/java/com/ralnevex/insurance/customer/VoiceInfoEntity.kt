/*
 * A Gson-mapped voice option. Its index and selected fields are @Transient, so Gson skips them,
 * and they hold local UI state.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class VoiceInfoEntity {
    @SerializedName(value = "infoId")
    private var infoId: String? = null

    @SerializedName(value = "voiceDesc")
    private var voiceDesc: String? = null

    @SerializedName(value = "desc")
    private var desc: String? = null

    @SerializedName(value = "name")
    var name: String? = null
        get() {
            // Appends "质" when name is non-null and lacks it, and writes the result back to the
            // field. Later reads therefore do not append it again. A null name stays null.
            if (field?.contains("质") == false) {
                field += "质"
            }
            return field
        }
        private set

    @SerializedName(value = "code")
    var code: String? = null

    @Transient
    var index: Int = 0

    @Transient
    var selected: Boolean = false

    val cleanVoiceDesc: String
        get() {
            var text = ""
            // Prefers voiceDesc and falls back to desc, or to an empty string. When voiceDesc is
            // empty, it is also set to "". The result has tabs, carriage returns and newlines
            // removed, so "a\nb" becomes "ab".
            if (TextUtils.isEmpty(voiceDesc)) {
                voiceDesc = ""
                if (desc?.isNotEmpty() == true) {
                    text = desc!!
                }
            } else {
                text = voiceDesc!!
            }
            return text.replace("\t", "").replace("\r", "").replace("\n", "")
        }
}
