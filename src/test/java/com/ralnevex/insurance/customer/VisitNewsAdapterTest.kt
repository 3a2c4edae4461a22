/*
 * Binds one VisitArticle through VisitNewsAdapter's own view holder and checks that its read count
 * and its follow count each show with their own words, as 阅读 12 and 3人跟进.
 */
package com.ralnevex.insurance.customer

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The article lists open only for an activated agent, so the adapter is driven on its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisitNewsAdapterTest {
    @Test
    fun anArticleShowsItsReadsAndItsFollowUpsUnderTheirOwnWords() {
        val context = RuntimeEnvironment.getApplication()
        // AvatarLoader is given the application context before any row is bound.
        AvatarLoader.setAppContext(context)
        val adapter = VisitNewsAdapter(null).apply { data.add(VisitArticle(title = "重疾险", readCount = 12, followCount = 3)) }
        // A bare FrameLayout serves as the parent, and the holder is then bound to position 0, the
        // one article added.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf("阅读 12", "3人跟进"), listOf(R.id.tv_read_count, R.id.follow)
            .map { holder.itemView.findViewById<TextView>(it).text.toString() })
    }
}
