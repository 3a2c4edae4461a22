/*
 * Backs a RecyclerView list of agent rows, choosing a holder class by integer view type and
 * binding each row by checking which holder class it got, since the empty convert() hook is not
 * used. Edit rows write what the user types straight back into their bound item and group the
 * typed number with spaces. An edit row that ends its section also opens the keyboard when bound.
 * The footer row switches between a share card and an add button depending on the item it
 * receives. Click callbacks are supplied by the caller and fire only when allowClick() returns
 * true.
 */
package com.ralnevex.insurance.customer

import android.text.Editable
import android.text.Selection
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApplyInfo as ApplyShareItem
import com.ralnevex.insurance.customer.ClickGuard.allowClick
import com.ralnevex.insurance.customer.ShareBannerItem2 as EditAgentEntity
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

class AgentListAdapter(
    private val onAddAgentClick: () -> Unit,
    private val onRemoveAgentClick: (ItemTyped) -> Unit,
    private val onClosePermissionClick: (ItemTyped) -> Unit,
    private val onEditClick: (ItemTyped) -> Unit,
    private val onDeleteClick: (ItemTyped) -> Unit,
    private val onAddClick: () -> Unit,
    list: List<ItemTyped>
) : MultiTypeAdapter<ItemTyped, BaseViewHolder2>(list) {

    companion object {
        /**
         * Text lengths at which the work-number field inserts a space, so digits end up in groups
         * of four: typing the tenth character of "1234 5678" + "9" turns it into "1234 5678 9".
         */
        private val pageSizes = arrayOf(5, 10, 15, 20)
    }

    init {
        // View type 1 has only a layout registered here, so onCreateViewHolder builds it through
        // the superclass branch.
        putLayoutId(1, R.layout.br_m_insurance_item_section_header_add_agent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        // Types 2 to 6 each get a dedicated holder with the callbacks it needs; any other type,
        // including 1, goes to the superclass.
        return when (viewType) {
            4 -> AddAgentViewHolder(
                onAddAgentClick,
                getItemView(R.layout.br_m_insurance_item_activity_add_agent, parent)
            )

            3 -> EditAgentViewHolder(
                onRemoveAgentClick,
                getItemView(R.layout.br_m_insurance_item_activity_edit_agent, parent)
            )

            5 -> OpenedAgentViewHolder(
                onClosePermissionClick,
                getItemView(R.layout.br_m_insurance_item_activity_opened_agent, parent)
            )

            6 -> FootAgentViewHolder(
                onEditClick, onDeleteClick, onAddClick,
                getItemView(R.layout.br_m_insurance_item_activity_foot_agent, parent)
            )

            2 -> OpenedHeaderViewHolder(
                getItemView(R.layout.br_m_insurance_item_section_header_opened_agent, parent)
            )

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Left empty because all binding happens in onBindItem, which also receives the position
     * needed by isSectionEnd.
     */
    override fun convert(holder: BaseViewHolder2, item: ItemTyped) {
    }

    override fun onBindItem(holder: BaseViewHolder2, item: ItemTyped, position: Int) {
        if (holder is EditAgentViewHolder) {
            // Passing the section-end flag as showKeyboard means only the last edit row before an
            // add-agent row, or the list's final row, requests the keyboard.
            holder.bindAgent(item, isSectionEnd(position))
        } else if (holder is OpenedAgentViewHolder) {
            holder.bindOpenedAgent(item)
        } else if (holder is OpenedHeaderViewHolder) {
            holder.bindPersonCount(item)
        } else if (holder is FootAgentViewHolder) {
            holder.bindFootAgent(item)
        }
    }

    // True when the item is the last one or is followed by an add-agent item
    fun isSectionEnd(position: Int): Boolean {
        // With 5 items, position 4 gives true, and position 2 gives true only when item 3 has
        // itemType 4; positions at or past the size give false.
        return if (position >= data.size) {
            false
        } else if (position == data.size.minus(1)) {
            true
        } else {
            data[position.plus(1)].itemType == 4
        }
    }

    fun getAddAgentPosition(addAgentData: ItemTyped): Int {
        return getItemPosition(addAgentData)
    }

    fun addOpenedAgentHeader(openedAgentHeaderData: ItemTyped) {
        addData(openedAgentHeaderData)
    }

    /**
     * Looks up the item's current position and sets it back there so the header row is rebound
     * with its new count.
     */
    fun updateOpenedAgentHeader(openedAgentHeaderData: ItemTyped) {
        val position = getItemPosition(openedAgentHeaderData)
        setData(position, openedAgentHeaderData)
    }

    fun addOpenedAgent(openedAgentData: ItemTyped) {
        addData(openedAgentData)
    }

    /**
     * Removes an edit row. When it ended its section the whole list is refreshed, so the edit row
     * that now ends the section is rebound with the keyboard flag; otherwise only removeAt runs.
     * Neither branch acts when the item is not found (-1).
     */
    fun updateEditAgent(editAgentData: ItemTyped) {
        val position = getItemPosition(editAgentData)
        if (isSectionEnd(position)) {
            if (position != -1) {
                removeAt(position)
                notifyDataSetChanged()
            }
        } else {
            if (position != -1) {
                removeAt(position)
            }
        }
    }

    /**
     * Replaces the item at the last position rather than appending a new one.
     */
    fun addH5Item(H5Data: ItemTyped){
        setData(getLastPosition(),H5Data)
    }

    /**
     * Returns -1 when the list is empty.
     */
    fun getLastPosition() : Int{
        return data.size-1
    }

    class AddAgentViewHolder(
        onAddAgentClick: () -> Unit,
        view: View?
    ) : BaseViewHolder2(view) {
        init {
            view?.setOnClickListener { if (allowClick()) onAddAgentClick() }
        }
    }

    class EditAgentViewHolder(
        onRemoveAgentClick: (ItemTyped) -> Unit,
        view: View?
    ) : BaseViewHolder2(view) {


        /**
         * inputLength keeps the previous text length so the watcher can tell typing forward from
         * deleting.
         */
        private var workNumEdit: EditText? = null
        private var agentData: ItemTyped? = null
        private var inputLength = 0

        init {
            view?.findViewById<ImageView>(R.id.iv_remove)?.setOnClickListener {
                if (allowClick()) agentData?.let { onRemoveAgentClick(it) }
            }
            workNumEdit = view?.findViewById(R.id.et_work_num)
            workNumEdit?.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    super.onTextChanged(s, start, before, count)
                    // While typing forward, insert a space before the last character at each group length
                    if (inputLength < s.length && pageSizes.contains(s.length)) {
                        val numStr1 = s.toString().substring(0, s.length - 1)
                        val numStr2 = s.toString().substring(s.length - 1)
                        // This setText runs the listener again with the spaced text, whose length
                        // is no longer in pageSizes, so the insertion happens once per boundary.
                        workNumEdit?.setText("$numStr1 $numStr2")
                        // Moves the cursor to the end, since setText would otherwise leave it away
                        // from where the user is typing.
                        Selection.setSelection(workNumEdit?.text, workNumEdit?.text?.length ?: 0)
                    }
                    // Records the length for the next call, then the typed text is copied into the
                    // bound item so it survives the row being recycled.
                    inputLength = s.length
                    (agentData as EditAgentEntity).text = s.toString()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }


        fun bindAgent(item: ItemTyped?, showKeyboard: Boolean) {
            // agentData is assigned before setText because setText triggers the watcher, which
            // writes into agentData; in the other order the text would go into the item this
            // recycled holder showed before.
            agentData = item
            workNumEdit?.setText((agentData as EditAgentEntity).text ?: "")
            // The keyboard request is passed to KeyboardUtils with a 500-millisecond argument.
            if (showKeyboard) workNumEdit?.let { KeyboardUtils.showKeyboard(it, 500L) }
        }
    }

    class OpenedAgentViewHolder(
        onClosePermissionClick: (ItemTyped) -> Unit,
        view: View?
    ) : BaseViewHolder2(view) {

        private var agentData: ItemTyped? = null

        private var closeView: TextView? = null
        private var nameView: TextView? = null
        private var workNumView: TextView? = null
        private var teamView: TextView? = null

        init {
            closeView = view?.findViewById(R.id.tv_close)
            nameView = view?.findViewById(R.id.tv_agent_name)
            workNumView = view?.findViewById(R.id.tv_agent_work_num)
            teamView = view?.findViewById(R.id.tv_agent_work_team)
            closeView?.setOnClickListener {
                if (allowClick()) agentData?.let { onClosePermissionClick(it) }
            }
        }

        fun bindOpenedAgent(item: ItemTyped?) {
            agentData = item
            // A null name falls back to the app's unknown-name string; work number and team are
            // shown as they are.
            nameView?.text =
                (item as OpenedAgentEntity).name ?: itemView.context.getString(R.string.br_m_insurance_un_know)
            workNumView?.text = (item as OpenedAgentEntity).workNum
            teamView?.text = (item as OpenedAgentEntity).team
        }

    }

    class OpenedHeaderViewHolder(itemView: View?) : BaseViewHolder2(itemView) {

        private var personCountView: TextView? = null

        init {
            personCountView = itemView?.findViewById(R.id.tv_opened_person_count)
        }

        fun bindPersonCount(item: ItemTyped?) {
            // Items of any other type leave the count text unchanged.
            if (item is OpenedAgentHeaderEntity) {
                personCountView?.text = InsuranceApplication.application.getString(
                    R.string.br_m_insurance_opened_person_count,
                    item.openedCount
                )
            }
        }

    }

    class FootAgentViewHolder(
        onEditClick: (ItemTyped) -> Unit,
        onDeleteClick: (ItemTyped) -> Unit,
        onAddClick: () -> Unit,
        view: View?
    ) : BaseViewHolder2(view) {

        private var agentData: ItemTyped? = null

        private var shareContentLayout: RelativeLayout? = null
        private var h5BackgroundLayout: RelativeLayout? = null
        private var addLayout: RelativeLayout? = null
        private var imageView: ImageView? = null
        private var addIconView: ImageView? = null
        private var titleView: TextView? = null
        private var contentView: TextView? = null
        private var deleteView: TextView? = null
        private var editView: TextView? = null

        init {
            shareContentLayout=view?.findViewById(R.id.rl_share_content)
            h5BackgroundLayout=view?.findViewById(R.id.rl_h5_background)
            addLayout=view?.findViewById(R.id.rl_add)
            imageView=view?.findViewById(R.id.iv_image)
            addIconView=view?.findViewById(R.id.iv_add)
            titleView=view?.findViewById(R.id.tv_title)
            contentView=view?.findViewById(R.id.tv_content)
            deleteView=view?.findViewById(R.id.tv_delete)
            editView=view?.findViewById(R.id.tv_edit)

            editView?.setOnClickListener {
                if (allowClick()) agentData?.let { onEditClick(it) }
            }
            deleteView?.setOnClickListener {
                if (allowClick()) agentData?.let { onDeleteClick(it) }
            }
            addIconView?.setOnClickListener {
                if (allowClick()) onAddClick()
            }
        }

        fun bindFootAgent(item: ItemTyped?) {

            // The share card is shown only when the item is an ApplyShareItem with both applyActId
            // and applyLiteImg set; agentData, which the edit and delete clicks pass on, is
            // assigned only in this branch.
            if (item is ApplyShareItem && item.applyActId != null && item.applyLiteImg != null) {
                agentData = item
                h5BackgroundLayout?.background = ContextCompat.getDrawable(InsuranceApplication.application,R.drawable.br_m_insurance_bg_ffffff_20round)
                shareContentLayout?.visibility = View.VISIBLE
                addLayout?.visibility = View.GONE
                titleView?.text = item.applyShareTitle
                contentView?.run {
                    text = item.applyShareContent
                }
                // Loads the image with corners rounded by the x10 dimension, using the same
                // default icon both as the placeholder and as the error image.
                AvatarLoader.loadRoundedWithPlaceholder(
                    item.applyLiteImg,
                    CommonR.mipmap.br_icon_def_xt_249_249,
                    CommonR.mipmap.br_icon_def_xt_249_249,
                    InsuranceApplication.application.resources.getDimensionPixelSize(DimensR.dimen.x10),
                    imageView
                )
            } else {
                // In every other case the card is hidden and the add layout is shown on the
                // stroked background instead of the plain one.
                shareContentLayout?.visibility = View.GONE
                addLayout?.visibility = View.VISIBLE
                h5BackgroundLayout?.background = ContextCompat.getDrawable(InsuranceApplication.application,R.drawable.br_m_insurance_bg_ffffff_20round_stroke)
            }


        }
    }

}
