package com.ralnevex.insurance.customer

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray

/**
 * The places of a voice reply shown as one numbered list card (PoiReferenceFragment); the user
 * picks one by saying its number. Each place is read with the keys PoiGroupList reads.
 */
class PoiReferenceList : BaseModel() {

    /** Parsing appends to this list. */
    val references = ArrayList<PoiReference>()

    /** Returns false at the first element that is not a JSON object. */
    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.optJSONObject(i) ?: return false
            references.add(
                PoiReference(
                    JsonUtils.optStringValue(obj, "poi_title", null),
                    JsonUtils.optStringValue(obj, "address", null),
                    JsonUtils.optStringValue(obj, "poi_distance", null)
                )
            )
        }
        return true
    }

    @Parcelize
    data class PoiReference(val title: String?, val address: String?, val distance: String?) : Parcelable
}
