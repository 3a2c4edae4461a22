/*
 * Holds a filter panel with five sort-option text views and two caller-set callbacks. The text
 * views are resolved by id through delegates, and the callbacks start as empty lambdas, so calling
 * them before a caller assigns one does nothing.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import kotlin.properties.ReadOnlyProperty

/**
 * 类描述：金币排名搜索框
 */
class CustomerCoinRankFilterView : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The delegate runs findViewById on every read and caches nothing, so each access finds
     * whatever child has that id at that moment.
     */
    private val mSortToday: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_today) }
    private val mSortWeek: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_week) }
    private val mSortMonth: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_month) }
    private val mSortTotal: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_total) }
    private val mSortDefault: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_default) }

    /**
     * Receives an Int named exponentRange; the default is an empty lambda.
     */
    var doneCallback: (exponentRange: Int) -> Unit = {}

    var closeCallback: () -> Unit = {}
}
