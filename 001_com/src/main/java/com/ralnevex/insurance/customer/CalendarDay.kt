package com.ralnevex.insurance.customer

/**
 * One cell of the month birthday calendar (TaskPresenter builds them): the day's label, how many
 * customers have a birthday that day and who they are, and whether the cell is selected, shown
 * and selectable.
 */
class CalendarDay(
    val date: String,
    val customerNum: Int,
    var isSelected: Boolean,
    val isShow: Boolean,
    val isAvailable: Boolean,
    val custInfos: List<CustInfo>?
)
