package com.ralnevex.insurance.customer

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray

/**
 * The call records of a voice reply, shown as a list card (CallRecordFragment, CallLogAdapter):
 * each item is one call with its type code, contact name, number and time in ms (as text).
 */
class CallRecordList : BaseModel() {

    /** Parsing appends to this list. */
    val items = ArrayList<DescriptionItem>()

    /** Returns false at the first element that is not a JSON object. */
    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.optJSONObject(i) ?: return false
            items.add(
                DescriptionItem(
                    obj.optString("type"), obj.optString("name"),
                    obj.optString("phoneNumber"), obj.optString("time", "0")
                )
            )
        }
        return true
    }

    /**
     * One call: type "1" incoming, "4" missed, "2" outgoing, "3" failed, "0" blocked (the codes
     * CallLogAdapter draws).
     */
    @Parcelize
    data class DescriptionItem(
        val type: String?,
        val name: String?,
        val phoneNumber: String?,
        val time: String
    ) : Parcelable
}
