package com.ralnevex.insurance.customer

import android.content.Context
import org.json.JSONArray

/** The recipe of a "cooking" voice reply: the dish name and its text (CookingCardFragment). */
class ContentItemParser : BaseModel() {

    var itemName: String? = null
    var content: String? = null

    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        val obj = jsonArray.optJSONObject(0) ?: return false
        // The JSON keys are a guess (the tree names none).
        itemName = obj.optString("name", null)
        content = obj.optString("content", null)
        return !content.isNullOrEmpty()
    }
}
