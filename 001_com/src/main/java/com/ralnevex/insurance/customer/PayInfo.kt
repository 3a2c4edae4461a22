package com.ralnevex.insurance.customer

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

/** The news of a "news" voice reply, read under NewsModel.Item's names; the news card shows the first. */
class PayInfo : BaseModel() {

    var items: ArrayList<NewsModel.Item>? = null

    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        items = Gson().fromJson<ArrayList<NewsModel.Item>>(
            jsonArray.toString(), object : TypeToken<ArrayList<NewsModel.Item>>() {}.type
        )
        return !items.isNullOrEmpty()
    }
}
