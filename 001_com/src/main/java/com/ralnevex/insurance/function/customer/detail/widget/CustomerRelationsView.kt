/*
 * Shows a customer's chain of relations as avatar items joined by arrows and captions, or a tip
 * panel when there are none. setData picks a layout from the list size and writes labels and
 * display flags onto each CustomerRelation. It then passes each relation to createItemView, which
 * turns those flags into arrow and caption visibility and wires the avatar click. Up to three
 * relations share one row. Four or more use two rows in a snake order, where the second row is
 * filled by inserting at index 0, so it reads right to left. Above six, only the first two and
 * last four relations are drawn.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.customer.CustomerRelation
import com.evtelin.EventTracker
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.BrHeaderView
import kotterknife.bindView

/**
 * A vertical card with one relation container and one tip panel; setData swaps between them and
 * rebuilds the container on every call.
 */
class CustomerRelationsView : LinearLayout {
    /**
     * Holds the horizontal rows that setData creates; kotterknife finds it by id on first read.
     */
    private val mLlContainer: LinearLayout by bindView(R.id.ll_container)
    /**
     * Shown in place of the container when the entity or its relation list is null or empty.
     */
    private val mFlTip: FrameLayout by bindView(R.id.fl_tip)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.br_m_insurance_bg_ffffff_20round)
        // Inflating with this as root attaches the layout's children here, which must happen
        // before the bound fields are first read, since their lookup runs against this view.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_detail_relations, this)
        // Resolve the bound views right after inflation
        mLlContainer
        mFlTip
    }

    /**
     * Builds the rows by mutating the CustomerRelation objects held by data: names, remarks and
     * the flags read by createItemView are all written onto the entity's own list.
     */
    fun setData(data: MeetCustomerEntity?) {
        val relations: ArrayList<CustomerRelation>? = data?.relations
        // A null entity, a null list and an empty list all end up in this branch; the later
        // first() and last() calls rely on it.
        if (data == null || relations == null || relations.isEmpty()) {
            mFlTip.visibility = VISIBLE
            mLlContainer.visibility = GONE
        } else {
            mFlTip.visibility = GONE
            mLlContainer.visibility = VISIBLE
            // Each call adds fresh rows, so without clearing, a second setData would stack new
            // rows under the old ones.
            mLlContainer.removeAllViews()

            val size = relations.size
            // Only relations left with isArchived set get a clickable avatar in createItemView, so
            // this marks all of them and then exempts the two ends; with a single relation, first
            // and last are the same item, so nothing is clickable.
            relations.forEach {
                it.isArchived = true
            }
            relations.first().isArchived = false
            relations.last().isArchived = false
            // One row, left to right; e.g. size 3 gives [r0 → r1 → r2] with only r1's avatar
            // clickable.
            if (size <= 3) {
                // 添加第一行
                val row1 = LinearLayout(context)
                row1.orientation = HORIZONTAL
                row1.setPadding(
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30),
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30)
                )

                mLlContainer.addView(row1)
                relations.forEachIndexed { index, item ->
                    if (index == 0) {
                        // The first item is labeled with the "me" string rather than its own name,
                        // in every branch.
                        item.relationName = context.getString(R.string.br_m_insurance_me)
                        // Sets the default caption for the first item; the next-item check below
                        // replaces it whenever relations[1] has a non-empty sourceDesc.
                        item.remark = getRelationTitle(data)
                    }
                    // An item's caption comes from the following relation's sourceDesc, so the
                    // caption sits on the arrow that leads to that relation; the last item has no
                    // follower and keeps its own remark.
                    if (relations.size > index + 1) {
                        val desc = relations[index + 1].sourceDesc
                        if (!desc.isNullOrEmpty()) {
                            item.remark = relations[index + 1].sourceDesc
                        }
                    }
                    // The right arrow and its caption appear on every item except the last,
                    // because isShareable hides the down views and isVisible hides the left ones.
                    item.isEditable = index != size - 1
                    item.isVisible = false
                    item.isDeletable = false
                    item.isShareable = true
                    val view = createItemView(relation = item)
                    row1.addView(view)
                }
            } else if (size == 4) {
                // 添加第一行
                val row1 = LinearLayout(context)
                row1.orientation = HORIZONTAL
                // Four relations use two centered rows: r0 and r1 on top, then r3 and r2 below,
                // since each is inserted at index 0.
                row1.gravity = Gravity.CENTER
                row1.setPadding(
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30),
                    context.resources.getDimensionPixelSize(dimen.x50),
                    0
                )
                // The top padding goes on the first row and the bottom padding on the second, so
                // together the two rows keep the same outer spacing as the single-row case.
                mLlContainer.addView(row1)
                // 添加第二行
                val row2 = LinearLayout(context)
                row2.orientation = HORIZONTAL
                row2.gravity = Gravity.CENTER
                row2.setPadding(
                    context.resources.getDimensionPixelSize(dimen.x50),
                    0,
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30)
                )
                mLlContainer.addView(row2)

                // Unlike the one-row case, captions are copied from the next relation only when
                // isBasicCustomer() holds, and the first item gets no getRelationTitle caption.
                relations.forEachIndexed { index, item ->
                    if (data.isBasicCustomer() && relations.size > index + 1) {
                        val desc = relations[index + 1].sourceDesc
                        if (!desc.isNullOrEmpty()) {
                            item.remark = relations[index + 1].sourceDesc
                        }
                    }
                    when (index) {
                        // r0 shows a right arrow toward r1.
                        0 -> {
                            item.relationName = context.getString(R.string.br_m_insurance_me)
                            item.isVisible = false
                            item.isEditable = true
                            item.isDeletable = false
                            item.isShareable = false
                            val view = createItemView(relation = item)
                            row1.addView(view)
                        }
                        // r1 shows the down arrow and caption that lead to the second row.
                        1 -> {
                            item.isVisible = false
                            item.isEditable = false
                            item.isDeletable = true
                            item.isShareable = false
                            val view = createItemView(relation = item)
                            row1.addView(view)
                        }
                        // r2 is inserted first at index 0 and then pushed right by r3, so it ends
                        // up under r1 and shows the left arrow toward r3.
                        2 -> {
                            item.isVisible = true
                            item.isEditable = false
                            item.isDeletable = false
                            item.isShareable = true
                            val view = createItemView(relation = item)
                            row2.addView(view, 0)
                        }

                        // The last item has no arrow; it ends up leftmost in the second row.
                        3 -> {
                            item.isVisible = false
                            item.isEditable = false
                            item.isDeletable = false
                            item.isShareable = true
                            val view = createItemView(relation = item)
                            row2.addView(view, 0)
                        }
                    }
                }
            } else if (size in 5..6) {
                // 添加第一行
                val row1 = LinearLayout(context)
                row1.orientation = HORIZONTAL
                // End gravity right-aligns both rows, so the first item of the reversed second row
                // sits directly under r2, where the down arrow points.
                row1.gravity = Gravity.END
                row1.setPadding(
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30),
                    context.resources.getDimensionPixelSize(dimen.x50),
                    0
                )
                mLlContainer.addView(row1)
                // 添加第二行
                val row2 = LinearLayout(context)
                row2.orientation = HORIZONTAL
                row2.gravity = Gravity.END
                row2.setPadding(
                    context.resources.getDimensionPixelSize(dimen.x50),
                    0,
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30)
                )
                mLlContainer.addView(row2)

                // Same rule as the four-item case: the next relation's sourceDesc becomes the
                // caption only for a basic customer.
                relations.forEachIndexed { index, item ->
                    if (data.isBasicCustomer() && relations.size > index + 1) {
                        val desc = relations[index + 1].sourceDesc
                        if (!desc.isNullOrEmpty()) {
                            item.remark = relations[index + 1].sourceDesc
                        }
                    }
                    // Worked layout for size 5: row1 is [r0 → r1 → r2↓] and row2 is [r4 ← r3]; for
                    // size 6, row2 is [r5 ← r4 ← r3].
                    if (index == 0) {
                        item.relationName = context.getString(R.string.br_m_insurance_me)
                        item.isVisible = false
                        item.isEditable = true
                        item.isDeletable = false
                        item.isShareable = false
                        val view = createItemView(relation = item)
                        row1.addView(view)
                    } else if (index == 1) {
                        item.isVisible = false
                        item.isEditable = true
                        item.isDeletable = false
                        item.isShareable = false
                        val view = createItemView(relation = item)
                        row1.addView(view)
                    } else if (index == 2) {
                        // r2 turns the chain downward, so it gets the down arrow instead of a
                        // right arrow.
                        item.isVisible = false
                        item.isEditable = false
                        item.isDeletable = true
                        item.isShareable = false
                        val view = createItemView(relation = item)
                        row1.addView(view)
                    } else if (index == size - 1) {
                        // The last relation is tested before the else branch, so it never gets a
                        // left arrow; each insert at index 0 puts it leftmost in the second row.
                        item.isVisible = false
                        item.isEditable = false
                        item.isDeletable = false
                        item.isShareable = true
                        val view = createItemView(relation = item)
                        row2.addView(view, 0)
                    } else {
                        // The middle items of the second row (r3, and r4 when size is 6) point
                        // left toward the later relations placed before them.
                        item.isVisible = true
                        item.isEditable = false
                        item.isDeletable = false
                        item.isShareable = true
                        val view = createItemView(relation = item)
                        row2.addView(view, 0)
                    }
                }
            } else {
                // Past six relations, only six are drawn: the first two and the last four, e.g.
                // size 9 draws r0, r1, r5, r6, r7 and r8.
                val viewList = ArrayList<CustomerRelation>()
                viewList.addAll(relations.take(2))
                viewList.addAll(relations.takeLast(4))
                // 添加第一行
                val row1 = LinearLayout(context)
                row1.orientation = HORIZONTAL
                row1.gravity = Gravity.END
                row1.setPadding(
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30),
                    context.resources.getDimensionPixelSize(dimen.x50),
                    0
                )
                mLlContainer.addView(row1)
                // 添加第二行
                val row2 = LinearLayout(context)
                row2.orientation = HORIZONTAL
                row2.gravity = Gravity.END
                row2.setPadding(
                    context.resources.getDimensionPixelSize(dimen.x50),
                    0,
                    context.resources.getDimensionPixelSize(dimen.x50),
                    context.resources.getDimensionPixelSize(dimen.x30)
                )
                mLlContainer.addView(row2)

                viewList.forEachIndexed { index, item ->
                    val realIndex = if (index < 2) index else index + size - viewList.size
                    // Index 1 is skipped here because its caption is replaced below with the
                    // hidden count, so a copied sourceDesc would be discarded anyway.
                    if (data.isBasicCustomer() && relations.size > realIndex + 1 && index != 1) {
                        val desc = relations[realIndex + 1].sourceDesc
                        if (!desc.isNullOrEmpty()) {
                            item.remark = relations[realIndex + 1].sourceDesc
                        }
                    }
                    if (index == 0) {
                        item.relationName = context.getString(R.string.br_m_insurance_me)
                        item.isVisible = false
                        item.isEditable = true
                        item.isDeletable = false
                        item.isShareable = false
                        val view = createItemView(relation = item)
                        row1.addView(view)
                    } else if (index == 1) {
                        item.isVisible = false
                        item.isEditable = true
                        item.isDeletable = false
                        item.isShareable = false
                        // The caption on r1's arrow reports how many relations are not drawn, size
                        // − 6; e.g. 3 for size 9, covering r2 through r4.
                        item.remark = context.getString(
                            R.string.br_m_insurance_after_share_count,
                            size - viewList.size
                        )
                        // isPrimary makes createItemView swap r1's right arrow for a different
                        // image, marking the jump over the hidden relations.
                        item.isPrimary = true
                        val view = createItemView(relation = item)
                        row1.addView(view)
                    } else if (index == 2) {
                        // The third drawn item, relations[size − 4], turns the chain downward into
                        // the second row.
                        item.isVisible = false
                        item.isEditable = false
                        item.isDeletable = true
                        item.isShareable = false
                        val view = createItemView(relation = item)
                        row1.addView(view)
                    } else if (index == viewList.size - 1) {
                        // The last relation ends up leftmost in the second row and shows no arrow.
                        item.isVisible = false
                        item.isEditable = false
                        item.isDeletable = false
                        item.isShareable = true
                        val view = createItemView(relation = item)
                        row2.addView(view, 0)
                    } else {
                        // The remaining drawn items fill the second row from right to left, each
                        // showing a left arrow.
                        item.isVisible = true
                        item.isEditable = false
                        item.isDeletable = false
                        item.isShareable = true
                        val view = createItemView(relation = item)
                        row2.addView(view, 0)
                    }
                }
            }
        }

    }

    /**
     * Returns the first item's caption in the one-row layout. A non-empty relationsDesc wins;
     * otherwise the first value in custTypes picks one of three fixed strings, with a general
     * visit title as fallback. A null or empty custTypes also falls through to the visit title,
     * because firstOrNull() yields null.
     */
    fun getRelationTitle(data: MeetCustomerEntity): String {
        val customerTypes = data.custTypes
        val customerType = customerTypes?.firstOrNull()
        // The !! is covered by the isNullOrEmpty check on the same property just above.
        return if (!data.relationsDesc.isNullOrEmpty()) {
            data.relationsDesc!!
        } else if (customerType == 8) {
            context.getString(R.string.br_m_insurance_import_contacts)
        } else if (customerType == 9) {
            context.getString(R.string.br_m_insurance_healthy_visit_activation)
        } else if (customerType == 13) {
            context.getString(R.string.br_m_insurance_customer_type_resource)
        } else {
            context.getString(R.string.br_m_insurance_visit_title)
        }
    }

    /**
     * Inflates one relation item and sets which of its three arrow-and-caption pairs show, using
     * the flags setData wrote. Passing this as parent lets the layout's params be resolved while
     * attachToRoot stays false, so the caller adds the view to a row itself.
     */
    fun createItemView(relation: CustomerRelation): View {
        val inflater = LayoutInflater.from(context)
        val itemView =
            inflater.inflate(R.layout.br_m_insurance_item_customer_detail_relation, this, false) as RelativeLayout
        val ivLeft = itemView.findViewById<ImageView>(R.id.iv_left)
        val ivRight = itemView.findViewById<ImageView>(R.id.iv_right)
        val ivHeadIcon = itemView.findViewById<BrHeaderView>(R.id.bhv_header)
        val ivDown = itemView.findViewById<ImageView>(R.id.iv_down)
        val tvMsg = itemView.findViewById<TextView>(R.id.tv_msg)
        val tvMsgLeft = itemView.findViewById<TextView>(R.id.tv_msg_left)
        val tvMsgDown = itemView.findViewById<TextView>(R.id.tv_msg_down)
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)

        // A non-deletable item hides the down pair with INVISIBLE, which keeps its space in the
        // layout.
        ivDown.visibility = if (relation.isDeletable) View.VISIBLE else View.INVISIBLE
        tvMsgDown.visibility = if (relation.isDeletable) View.VISIBLE else View.INVISIBLE
        // isShareable wins over isDeletable: the down pair is removed from layout entirely, even
        // when isDeletable is set.
        if (relation.isShareable) {
            ivDown.visibility = View.GONE
            tvMsgDown.visibility = View.GONE
        }
        // The left pair shows only for isVisible and the right pair only for isEditable; setData
        // never sets both on one item.
        ivLeft.visibility = if (relation.isVisible) View.VISIBLE else View.GONE
        tvMsgLeft.visibility = if (relation.isVisible) View.VISIBLE else View.GONE
        ivRight.visibility = if (relation.isEditable) View.VISIBLE else View.GONE
        tvMsg.visibility = if (relation.isEditable) View.VISIBLE else View.GONE
        if (relation.isPrimary) {
            ivRight.setImageResource(R.mipmap.br_m_insurance_ic_customer_relation_virtual_arrow_right)
        }
        tvName.text = relation.relationName
        // The same remark goes to all three captions, and the visibility flags above decide which
        // one the user sees.
        tvMsg.text = relation.remark
        tvMsgLeft.text = relation.remark
        tvMsgDown.text = relation.remark
        ivHeadIcon.setHeaderUrl(relation.relationHead, relation.relationId, relation.relationName)
        // Only relations still marked archived by setData get an avatar click; the first and last
        // relations in the list never do.
        if (relation.isArchived) {
            ivHeadIcon.setOnClickListener {
                // The click opens the detail screen only when ClickGuard.allowClick() returns
                // true; the event is tracked before the screen starts.
                if (ClickGuard.allowClick()) {
                    EventTracker.trackCode(100238)
                    // Opens the detail screen for this relation's id, reusing the same activity
                    // type that hosts this view, with isWarningList set to true.
                    CustomerDetailActivity.start(context = context, customerId = relation.relationId, isWarningList = true)
                }
            }
        }
        return itemView
    }

}
