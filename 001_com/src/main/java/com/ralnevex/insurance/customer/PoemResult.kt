package com.ralnevex.insurance.customer

import android.content.Context
import org.json.JSONArray

/** The poems of a "poem" voice reply; the home screen shows the first one (PoemFragment). */
class PoemResult : BaseModel() {

    val poems = ArrayList<Poem>()

    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        for (i in 0 until jsonArray.length()) {
            val obj = jsonArray.optJSONObject(i) ?: return false
            // The JSON keys are a guess (the tree names none).
            poems.add(Poem(obj.optString("title"), obj.optString("author"), obj.optString("content")))
        }
        return poems.isNotEmpty()
    }

    class Poem(val title: String, val author: String, val content: String)
}
