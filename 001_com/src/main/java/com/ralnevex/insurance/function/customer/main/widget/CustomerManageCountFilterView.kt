/*
 * Holds a volume filter panel with five option text views and two callbacks for the caller to set.
 * The text views are looked up by id through delegates, and the callbacks default to empty
 * lambdas, so calling them before assignment has no effect.
 */
package com.ralnevex.insurance.function.customer.main.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import kotlin.properties.ReadOnlyProperty

/**
 * 类描述：业务量搜索框
 */
class CustomerManageCountFilterView : RelativeLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each read runs a fresh findViewById; nothing is cached, so the result depends on the
     * children present at that time.
     */
    private val mNone: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_none) }
    private val mLittle: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_little) }
    private val mMedium: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_medium) }
    private val mConsiderable: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_considerable) }
    private val mAll: TextView by ReadOnlyProperty<Any?, TextView> { _, _ -> findViewById(R.id.tv_all) }

    var doneCallback: (exponentRange: Int) -> Unit = {}

    var closeCallback: () -> Unit = {}

}
