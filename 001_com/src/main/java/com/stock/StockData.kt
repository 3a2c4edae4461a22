package com.stock

/** The quotes the stock card shows (its JSON array, read by Gson under these field names). */
class StockData {
    /**
     * One stock, or one market index, with every value as the server's text: prices and amounts
     * as decimals, the change with its sign, time as epoch milliseconds.
     */
    class StockItem {
        var name: String = ""
        var code: String = ""
        var curPrice: String = ""
        var openPrice: String = ""
        var priceHigh: String = ""
        var priceLow: String = ""
        var priceEnd: String = ""
        var volume: String = ""
        var amount: String = ""
        var change_amount: String = ""
        var changeRate: String = ""
        var time: String = ""
    }
}
