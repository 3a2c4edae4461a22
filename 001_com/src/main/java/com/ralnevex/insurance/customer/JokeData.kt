package com.ralnevex.insurance.customer

import android.content.Context
import org.json.JSONArray

/** The joke of a "joke" voice reply: its text and its author's id (JokeFragment). */
class JokeData : BaseModel() {

    var joke: String = ""
    var author: Author? = null

    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        val obj = jsonArray.optJSONObject(0) ?: return false
        // The JSON keys are a guess (the tree names none).
        joke = obj.optString("content")
        author = obj.optJSONObject("author")?.let { Author(it.optString("id", null)) }
        return joke.isNotEmpty()
    }

    class Author(val id: String?)
}
