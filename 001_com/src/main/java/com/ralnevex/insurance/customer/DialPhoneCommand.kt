package com.ralnevex.insurance.customer

import android.content.Context
import org.json.JSONArray

/** The number of a "call"/"phonecall" voice reply, which the home screen dials. */
class DialPhoneCommand : BaseModel() {

    val info = Info()

    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        val obj = jsonArray.optJSONObject(0) ?: return false
        // The JSON key is a guess (the tree names none): CallRecordList's key for a number.
        info.number = obj.optString("phoneNumber", null)
        return !info.number.isNullOrEmpty()
    }

    class Info {
        var number: String? = null
    }
}
