/*
 * Builds the rows of a RecyclerView from a mixed list of AdapterItem wrappers, each pairing a type
 * constant with a payload: description text, a course, an expert, suit and avoid food lists, or a
 * span value. getItemViewType reports the item's type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the payload back and fills that holder. Food rows
 * are assembled in code as a text tag followed by at most five circular images, each opening a
 * nutrition detail screen. Course taps go to an optional SportsClickListener, while expert and
 * food taps check the network before starting an activity.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.expertdoctor.activity.ExpertDetailActivity
import com.ralnevex.main.function.health.huofar.activity.NutritionDetailsActivity

/**
 * The adapter keeps the list it is given and reads it on every count and bind, so callers that
 * change it must notify the adapter. Each item's type must match its payload class, because
 * binding casts the payload by type and a mismatch throws ClassCastException.
 */
class SolartermAdapter(private val context: Context, private val data: List<AdapterItem<*>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater

    /**
     * Resolved once at construction from the application's resources, not the passed context, and
     * used only as an argument to the doctor image loader.
     */
    private val spacing: Int =
        MainApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x4)

    /**
     * Stays null until setListener is called; it is read at click time, not at bind time.
     */
    private var listener: SportsClickListener? = null

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * SPAN and any unknown type both get the footer layout, so an unexpected type still yields a
     * holder instead of failing here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AdapterItem.DESCRIPTION -> {
                val view = inflater.inflate(R.layout.item_solarterm_des, parent, false)
                DescriptionViewHolder(view)
            }
            AdapterItem.SPORTS -> {
                val view = inflater.inflate(R.layout.item_solarterm_sports, parent, false)
                SportsViewHolder(view)
            }
            AdapterItem.DOCTOR -> {
                val view = inflater.inflate(R.layout.item_solarterm_tiaoyang, parent, false)
                DoctorViewHolder(view)
            }
            AdapterItem.FOODS -> {
                val view = inflater.inflate(R.layout.item_solarterm_header, parent, false)
                FoodsViewHolder(view)
            }
            AdapterItem.SPAN -> {
                val view = inflater.inflate(R.layout.item_solarterm_footer, parent, false)
                FooterViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_solarterm_footer, parent, false)
                FooterViewHolder(view)
            }
        }
    }

    /**
     * Dispatches on the item's own type, which agrees with the holder because getItemViewType
     * returns that same value for the position. SPAN and unknown types fall into the empty branch,
     * so the footer keeps its inflated state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (item.type) {
            AdapterItem.DESCRIPTION -> {
                val expandableItemEntity = item.data as ExpandableItemEntity
                val descriptionViewHolder = holder as DescriptionViewHolder
                val type = expandableItemEntity.type
                // Type 1 picks the sports heading and type 2 the solarterm_tiyang heading; any
                // other value leaves the title untouched, so a recycled holder keeps its earlier
                // heading.
                if (type == 1) {
                    descriptionViewHolder.title?.text = context.resources.getString(R.string.solarterm_sports)
                } else if (type == 2) {
                    descriptionViewHolder.title?.text = context.resources.getString(R.string.solarterm_tiyang)
                }
                // The trim predicate strips leading and trailing characters whose code is at or
                // below a space, control characters included, before the HTML is parsed.
                descriptionViewHolder.content?.text = Html.fromHtml(expandableItemEntity.content?.trim { it <= ' ' })

                // Description rows in this adapter always hide the divider.
                descriptionViewHolder.divider?.visibility = View.GONE

                // Runs after the text is set, so toHalfWidth receives the rendered text as a plain
                // string with the markup already removed.
                descriptionViewHolder.content?.let {
                    it.toHalfWidth(
                        descriptionViewHolder.content?.text.toString())
                }
            }
            AdapterItem.SPORTS -> {
                val sportsData = item.data as Course
                val sportsViewHolder = holder as SportsViewHolder
                sportsViewHolder.title?.text = sportsData.title
                sportsViewHolder.content?.text = sportsData.subtitle
                // The same mipmap serves as both placeholders; this row passes the literal 10
                // where doctor rows pass spacing.
                AvatarLoader.loadRoundedWithPlaceholder(
                    sportsData.horizontImage,
                    R.mipmap.bg_habitus_course,
                    R.mipmap.bg_habitus_course,
                    10,
                    sportsViewHolder.img
                )
                // Setting the listener on every bind replaces the previous one, so a recycled
                // holder always reports the course it currently shows.
                sportsViewHolder.doExercise?.setOnClickListener { onSportsClick(it, sportsData) }
            }
            AdapterItem.DOCTOR -> {
                // Field mapping: hospital goes to content, tagName to the name view, position to
                // the doctorTitle view, while tagId is held in the doctorTitle variable and
                // forwarded as the second id on click.
                val doctor = item.data as ExpertDescEntity
                val doctorId = doctor.doctorId
                val doctorHead = doctor.head
                val doctorHospital = doctor.hospital
                val doctorName = doctor.name
                val doctorPosition = doctor.position
                val doctorTitle = doctor.tagId
                val doctorTag = doctor.tagName
                val doctorViewHolder = holder as DoctorViewHolder
                doctorViewHolder.content?.text = doctorHospital
                doctorViewHolder.name?.text = doctorTag
                doctorViewHolder.doctorName?.text = doctorName
                doctorViewHolder.doctorTitle?.text = doctorPosition
                AvatarLoader.loadRoundedWithPlaceholder(
                    doctorHead,
                    R.mipmap.default_expert_recom,
                    R.mipmap.default_expert_recom,
                    spacing,
                    doctorViewHolder.img
                )
                // The lambda captures the ids of this bind, so a recycled row opens the expert it
                // now shows.
                doctorViewHolder.goDoctorDetails?.setOnClickListener {
                    onExpertClick(it, doctorId, doctorTitle)
                }
            }
            AdapterItem.FOODS -> {
                val foods = item.data as SuitAvoidFoods
                val foodsViewHolder = holder as FoodsViewHolder
                bindFoods(foods, foodsViewHolder)
            }
            else -> {

            }
        }
    }


    /**
     * Public and tolerant of null: a null payload hides the title and both food rows and adds
     * nothing.
     */
    fun bindFoods(foods: SuitAvoidFoods?, foodsViewHolder: FoodsViewHolder) {
        if (foods == null) {
            foodsViewHolder.title?.visibility = View.GONE
            foodsViewHolder.badFoods?.visibility = View.GONE
            foodsViewHolder.goodFoods?.visibility = View.GONE
            return
        }

        foodsViewHolder.title?.visibility = View.VISIBLE
        // Holders are reused, so without clearing, the tags and images of an earlier bind would
        // pile up beside the new ones.
        foodsViewHolder.goodFoods?.removeAllViews()
        foodsViewHolder.badFoods?.removeAllViews()

        val goodFoods = foods.suitFoodList
        val badFoods = foods.avoidFoodList

        // Example: a suit list of 2 and a null avoid list keeps the title visible, shows the good
        // row with a tag and 2 images, and hides the bad row.
        if (goodFoods == null && badFoods == null) {
            foodsViewHolder.title?.visibility = View.GONE
            foodsViewHolder.badFoods?.visibility = View.GONE
            foodsViewHolder.goodFoods?.visibility = View.GONE
            return
        }

        // An empty list is treated like a missing one and its row is hidden.
        if (goodFoods != null && goodFoods.isNotEmpty()) {
            foodsViewHolder.goodFoods?.visibility = View.VISIBLE
            addTag(1, foodsViewHolder.goodFoods)
            addFoodImages(foods, foodsViewHolder.goodFoods, 1)
        } else {
            foodsViewHolder.goodFoods?.visibility = View.GONE
        }

        if (badFoods != null && badFoods.isNotEmpty()) {
            foodsViewHolder.badFoods?.visibility = View.VISIBLE
            addTag(2, foodsViewHolder.badFoods)
            addFoodImages(foods, foodsViewHolder.badFoods, 2)
        } else {
            foodsViewHolder.badFoods?.visibility = View.GONE
        }
    }

    // 1 宜  2 忌
    private fun addTag(type: Int, layout: LinearLayout?) {
        // The tag is a TextView built in code with a fixed size from dimension resources and a
        // pixel text size taken from x26.
        val textView = TextView(context)
        val lp = LinearLayout.LayoutParams(
            context.resources.getDimensionPixelOffset(R.dimen.solarterm_diet_tagimg_width),
            context.resources.getDimensionPixelOffset(R.dimen.solarterm_diet_tagimg_height))
        lp.gravity = Gravity.CENTER_VERTICAL
        lp.setMargins(0, 0, context.resources.getDimensionPixelOffset(R.dimen.solarterm_diet_tagimg_marginright),
            0)
        textView.layoutParams = lp
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x26).toFloat())

        // A type other than 1 or 2 sets neither text nor colour, yet the blank label is still
        // added.
        when (type) {
            1 -> {
                textView.text = "宜"
                textView.setTextColor(Color.parseColor("#00b6ff"))
            }
            2 -> {
                textView.text = "忌"
                textView.setTextColor(Color.parseColor("#969696"))
            }
        }

        // Added before the images, so the tag is always the first child of its row.
        layout?.addView(textView)
    }

    /**
     * Shows at most five foods: a list of 8 gives count 5, a list of 3 gives 3, and a null list or
     * null foods gives 0, so the loop does not run.
     */
    private fun addFoodImages(foods: SuitAvoidFoods?, layout: LinearLayout?, type: Int) {
        var count = 0
        when (type) {
            1 -> {
               count =  if (foods?.suitFoodList?.size?:0 > 5) 5
                        else foods?.suitFoodList?.size ?:0
            }
            2 -> {
                count =  if (foods?.avoidFoodList?.size?:0 > 5) 5
                        else foods?.avoidFoodList?.size ?:0
            }
        }
        // Because count never exceeds the list size, every get(i) below stays in range.
        var food: FoodEntity2? = null
        for (i in 0 until count) {
            when (type) {
                1 -> {
                    food = foods?.suitFoodList?.get(i)
                }
                2 -> {
                    food = foods?.avoidFoodList?.get(i)
                }
            }
            var imageView = ImageView(context)
            // each click listener keeps the food of its own iteration
            val foodEnty: FoodEntity2? = food
            // The image is square, using the width dimension for both sides.
            val lp = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelOffset(R.dimen.solarterm_diet_img_width),
                context.resources.getDimensionPixelOffset(R.dimen.solarterm_diet_img_width))
            lp.gravity = Gravity.CENTER_VERTICAL
            imageView.layoutParams = lp
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            AvatarLoader.loadCircleWithPlaceholder(
                food?.img,
                com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249 ,
                com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249,
                imageView
            )
            // Each image sits in a RelativeLayout of the same square size with a left margin, and
            // the wrapper rather than the image receives the click.
            val btLlp = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelOffset(R.dimen.solarterm_diet_img_width),
                context.resources.getDimensionPixelOffset(R.dimen.solarterm_diet_img_width))
            btLlp.setMargins(context.resources.getDimensionPixelOffset(R.dimen.physique_detail_content_left),
                0, 0, 0)
            btLlp.setMargins(context.resources.getDimensionPixelOffset(R.dimen.physique_detail_content_left),
                0, 0, 0)
            val bottomView = RelativeLayout(context)
            bottomView.layoutParams = btLlp
            bottomView.addView(imageView)
            // Passes the food captured for this iteration, not the shared loop variable.
            bottomView.setOnClickListener {
                openNutritionDetails(it,foodEnty)
            }
            layout?.addView(bottomView)
        }
    }


    /**
     * 营养详情
     */
    private fun openNutritionDetails(it: View, foodEnty: FoodEntity2?) {
        // With no network, the user gets the no-network toast and nothing is opened.
        if (!NetworkUtils.isNetworkAvailable(context!!)) {
            ToastUtil.showNoNetwork()
            return
        }
        // Opens the detail screen only when the food and its id are non-null, passing 1 as the
        // second argument; otherwise the click does nothing.
        foodEnty?.id?.let { it.let { id -> NutritionDetailsActivity.Companion.start(context, 1, id) } }
    }

    /**
     * Forwards only the course to the listener; the view is not passed on, and nothing happens
     * while no listener is set.
     */
    fun onSportsClick(view: View, sportsData: Course) {
        listener?.onClick(sportsData)
    }

    /**
     * The network check runs before the activation check, and the detail screen starts only when
     * both pass; both ids are widened to Long and -1 is passed as the last argument.
     */
    private fun onExpertClick(view: View, doctorId: Int, tagId: Int) {
        if (!NetworkUtils.isNetworkAvailable(context!!)) {
            ToastUtil.showNoNetwork()
            return
        }
        if (ActivationChecker.checkActivation()) {
            context!!.startActivity(
                ExpertDetailActivity.createIntent(context, doctorId.toLong(), tagId.toLong(), -1)
            )
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * This value is what onCreateViewHolder receives as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * Reads the list directly, so a position outside it throws IndexOutOfBoundsException.
     */
    fun getItem(position: Int): AdapterItem<*> {
        return data[position]
    }

    /**
     * Each implementation fixes its type constant and exposes its payload; the constants 1 to 5
     * are the view types onCreateViewHolder switches on.
     */
    interface AdapterItem<T> {
        val type: Int
        val data: T

        companion object {
            const val DESCRIPTION = 1
            const val SPORTS = 2
            const val DOCTOR = 3
            const val FOODS = 4
            const val SPAN = 5
        }
    }

    class DescriptionItem(private val desEntity: ExpandableItemEntity) : AdapterItem<ExpandableItemEntity> {
        override val type: Int
            get() = AdapterItem.DESCRIPTION

        override val data: ExpandableItemEntity
            get() = desEntity
    }

    class SportsItem(val entity: Course) : AdapterItem<Course> {
        override val type: Int
            get() = AdapterItem.SPORTS

        override val data: Course
            get() = entity
    }

    class DoctorItem(val entity: ExpertDescEntity) : AdapterItem<ExpertDescEntity> {
        override val type: Int
            get() = AdapterItem.DOCTOR

        override val data: ExpertDescEntity
            get() = entity
    }

    /**
     * The payload may be null, a case bindFoods handles by hiding the food rows.
     */
    class FoodsItem(private val foods: SuitAvoidFoods?) : AdapterItem<SuitAvoidFoods?> {
        override val type: Int
            get() = AdapterItem.FOODS

        override val data: SuitAvoidFoods?
            get() = foods
    }

    /**
     * The span value is stored but not read by onBindViewHolder.
     */
    class SpanItem(private val span: Int) : AdapterItem<Int> {
        override val type: Int
            get() = AdapterItem.SPAN

        override val data: Int
            get() = span
    }

    /**
     * These getters run findViewById on every access rather than caching, so each bind repeats the
     * lookups.
     */
    class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView?
            get() = itemView.findViewById(R.id.content)

        val divider: View?
            get() = itemView.findViewById(R.id.divider)

        val title: TextView?
            get() = itemView.findViewById(R.id.title)
    }

    class SportsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView?
            get() = itemView.findViewById(R.id.content)

        val title: TextView?
            get() = itemView.findViewById(R.id.title)

        val doExercise: TextView?
            get() = itemView.findViewById(R.id.doExercise)

        val img: ImageView?
            get() = itemView.findViewById(R.id.img)
    }

    class DoctorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView?
            get() = itemView.findViewById(R.id.content)

        val name: TextView?
            get() = itemView.findViewById(R.id.name)

        val goDoctorDetails: TextView?
            get() = itemView.findViewById(R.id.goDoctorDetails)

        val doctorName: TextView?
            get() = itemView.findViewById(R.id.doctorName)

        val img: ImageView?
            get() = itemView.findViewById(R.id.img)

        val doctorTitle: TextView?
            get() = itemView.findViewById(R.id.doctorTitle)
    }

    /**
     * Here title is a LinearLayout, so binding only toggles its visibility and never sets text.
     */
    class FoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: LinearLayout?
            get() = itemView.findViewById(R.id.title)

        val goodFoods: LinearLayout?
            get() = itemView.findViewById(R.id.ll_good_foods)

        val badFoods: LinearLayout?
            get() = itemView.findViewById(R.id.ll_bad_foods)
    }

    /**
     * Holder for SPAN items and any unknown type; onBindViewHolder does not fill it.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLlHeaderTitle: LinearLayout?
            get() = itemView.findViewById(R.id.ll_item_solarterm_footer)
    }

    /**
     * Can be called before or after rows are bound, because clicks read the field when they fire.
     */
    fun setListener(listener: SportsClickListener?) {
        this.listener = listener
    }

    /**
     * Receives the course of the tapped sports row.
     */
    interface SportsClickListener {
        fun onClick(course: Course)
    }

}
