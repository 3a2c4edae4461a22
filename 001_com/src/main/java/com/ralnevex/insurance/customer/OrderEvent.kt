package com.ralnevex.insurance.customer

/**
 * An order change told to the screens that show it: OrderListPresenter reloads its list on status
 * 2 and shows loading otherwise; the home screen speaks [text].
 */
class OrderEvent(val status: Int = 0, val text: String = "")
