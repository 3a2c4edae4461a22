package com.ralnevex.insurance.customer

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.stock.StockData
import org.json.JSONArray

/**
 * The quotes of a "stock" voice reply, read under StockItem's field names: the JSON array the stock
 * card (StockDetailFragment) reads back.
 */
class MessageEntity : BaseModel() {

    var content: List<StockData.StockItem> = emptyList()

    override fun parse(context: Context, jsonArray: JSONArray, listener: ParseCallback?): Boolean {
        content = Gson().fromJson<List<StockData.StockItem>>(
            jsonArray.toString(), object : TypeToken<List<StockData.StockItem>>() {}.type
        ) ?: emptyList()
        return content.isNotEmpty()
    }
}
