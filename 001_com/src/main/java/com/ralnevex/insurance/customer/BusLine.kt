package com.ralnevex.insurance.customer

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray

/**
 * The bus lines of a voice reply, shown as a list card (BusFragment): each entry is a line name
 * with the stations it serves.
 */
class BusLine : BaseModel() {

    /** Parsing appends to this list. */
    val busItems = ArrayList<Entry>()

    /** Returns false at the first element that is not a JSON object. */
    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.optJSONObject(i) ?: return false
            val stations = obj.optJSONArray("stations")?.let { array ->
                List(array.length()) { array.optString(it) }
            }
            busItems.add(Entry(obj.optString("name"), stations))
        }
        return true
    }

    @Parcelize
    data class Entry(val name: String?, val stations: List<String>?) : Parcelable
}
