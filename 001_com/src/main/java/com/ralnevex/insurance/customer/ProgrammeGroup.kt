package com.ralnevex.insurance.customer

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray

/**
 * The TV programme listings of a voice reply (programme cards, TvProgrammeFragment): one item
 * per channel, each with the day's time slots.
 */
class ProgrammeGroup : BaseModel() {

    /** Parsing appends to this list. */
    val programmes = ArrayList<Item>()

    /** Returns false at the first element that is not a JSON object. */
    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.optJSONObject(i) ?: return false
            val slots = ArrayList<Slot>()
            obj.optJSONArray("slots")?.let { array ->
                for (j in 0 until array.length()) {
                    val slot = array.optJSONObject(j) ?: continue
                    slots.add(Slot(slot.optString("time"), slot.optString("name")))
                }
            }
            programmes.add(
                Item(obj.optInt("type"), obj.optString("title"), obj.optLong("time"), obj.optLong("mask"), slots)
            )
        }
        return true
    }

    /**
     * One channel: type 1 is a live broadcast (its card goes first), time is the day in ms, and
     * bit i of mask marks slot i as on now or coming up (0 marks none).
     */
    @Parcelize
    data class Item(
        val type: Int,
        val title: String?,
        val time: Long,
        val mask: Long,
        val slots: List<Slot>
    ) : Parcelable

    /** A programme at its start time ("HH:mm"). */
    @Parcelize
    data class Slot(val time: String?, val name: String?) : Parcelable
}
