package com.ralnevex.insurance.customer

import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds a voice reply in the talk server's reply format ("Just Talk Dialog Outputs" holding one
 * Sentence), the form DialogSession and MessageResponse read: present is the Present bit flags
 * (1 popup, 2 notification), status the reply's status code.
 */
object ServerTalkClient {

    @JvmStatic
    fun getFromServerTalk(present: Int, content: String, status: Int): String {
        val sentence = JSONObject()
        sentence.put("Present", present)
        sentence.put("Content", content)
        sentence.put("status", status)
        val outputs = JSONArray().put(JSONObject().put("Sentence", sentence))
        return JSONObject().put("Just Talk Dialog Outputs", outputs).toString()
    }

    /** The reply used when a lookup for the talk reply fails: the assistant does not know. */
    @JvmStatic
    fun requestDefault(): String =
        getFromServerTalk(3, MainApplication.application.getString(R.string.i_do_not_know), 1007)
}
