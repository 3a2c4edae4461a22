/*
 * Shows a banner title once as a scrolling ticker that hides itself when done. setData works on
 * the given lifecycle scope: it hides the view for an empty title, then on the IO dispatcher looks
 * up the title in LocalStore. An unseen title is stored, an event is posted, and the text is set
 * and animated on the main thread; a title already stored just hides the view. animateIn fades the
 * scroll view in, slides the content row across, fades it out and sets the view GONE. Tapping the
 * content row opens StarListActivity.
 */
package com.ralnevex.insurance.function.main.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.Contact
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.InsuranceBanner
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.SignTheBillPlaceholder
import com.common.setAnimatorListeners
import com.ralnevex.insurance.function.starlist.activity.StarListActivity
import kotterknife.bindView
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StarListReminderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val mScrollView: HorizontalScrollView by bindView(R.id.hscv)
    val mTvContent: TextView by bindView(R.id.tv_content)
    private val mLlContent: LinearLayout by bindView(R.id.ll_content)

    private fun onReminderClick(context: Context, view: View) {
        StarListActivity.start(context)
    }

    fun setData(coroutineScope: LifecycleCoroutineScope, awardBanner: InsuranceBanner?) {
        coroutineScope.launch {
            val content = awardBanner?.title
            // A null or empty title hides the view and stores nothing.
            if (TextUtils.isEmpty(content)) {
                visibility = GONE
                return@launch
            }

            withContext(Dispatchers.IO) {
                try {
                    // a reminder text is shown only the first time it is seen
                    if (LocalStore.getInstance().findByContent(content) == null) {
                        val contact = Contact()
                        contact.lastName = content
                        // The current time in milliseconds goes into groupId.
                        contact.groupId = System.currentTimeMillis()
                        contact.sortOrder = Contact.defaultFlag
                        contact.firstName = Contact.SLOT_25
                        LocalStore.getInstance().insert(contact)

                        EventBusHelper.post(SignTheBillPlaceholder())

                        withContext(Dispatchers.Main) {
                            mTvContent.text = content
                            // Posting defers the animation so it reads widths after the new text
                            // has had a chance to lay out.
                            mTvContent.post {
                                animateIn(this@StarListReminderView)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            visibility = GONE
                        }
                    }
                } catch (e: Exception) {
                    // On any failure, the code tries to delete the record stored for this title.
                    try {
                        LocalStore.getInstance().deleteByContent(content)
                    } catch (e: Exception) {
                        // cleanup failures are ignored
                    }
                }
            }
        }
    }

    companion object {
        private fun animateIn(view: StarListReminderView) {
            // The row starts shifted by the scroll view's inner width, which is its width minus
            // both paddings, so it begins just past the right edge.
            val contentWidth = (view.mScrollView.width - view.mScrollView.paddingStart - view.mScrollView.paddingEnd).toFloat()
            view.mLlContent.translationX = contentWidth

            view.mScrollView.animate()?.alpha(1f)?.setDuration(700)
            // scrolls at 100 px per second, at least 100 ms
            val step2Duration = (max((contentWidth + view.mLlContent.width) / 100 * 1000, 100f)).toLong()

            // The row travels from +contentWidth to -rowWidth, the same distance used for the
            // duration, and starts once the 700 ms fade-in ends.
            view.mLlContent.animate()
                .translationX(-view.mLlContent.width.toFloat())
                .setStartDelay(700)
                .setDuration(step2Duration)
                .setAnimatorListeners({
                    // After the slide ends, a 700 ms fade-out runs and then the view is set GONE.
                    view.mScrollView.animate()?.alpha(0f)?.setDuration(700)
                        ?.setAnimatorListeners({
                            view.visibility = View.GONE
                        })
                })
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_startlist_reminder, this, true)
        // Only the content row takes clicks, not the whole view.
        mLlContent.setOnClickListener { onReminderClick(context, it) }
    }
}
