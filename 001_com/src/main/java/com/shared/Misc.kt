package com.shared

import android.view.View
import android.widget.ImageView
import com.ralnevex.insurance.customer.KeyValueStore
import com.ralnevex.insurance.customer.ValidatorUtils
import com.ralnevex.insurance.customer.loadAgentAvatar
import kotlin.random.Random

/** A number of the range picked with the given random source. */
fun randomInRange(range: IntRange, random: Random): Int = range.random(random)

/** The long stored under the key in the named settings file. */
fun getLong2(key: String, def: Long, fileName: String? = null): Long =
    KeyValueStore.getStore(fileName).getLong(key, def) ?: def

/** Whether this is a mobile phone number. */
fun String?.isPhone(): Boolean = this != null && ValidatorUtils.isPhone(this)

/** The child view with this id, looked up on first use. */
fun <V : View> View.findView(id: Int): Lazy<V> = lazy(LazyThreadSafetyMode.NONE) { findViewById<V>(id)!! }

/** A round head image, with the agent placeholder chosen by sex. */
fun loadCircleImg(view: ImageView, url: String?, sex: String?) = view.loadAgentAvatar(url, sex)

/** The clock. */
object TimeUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
