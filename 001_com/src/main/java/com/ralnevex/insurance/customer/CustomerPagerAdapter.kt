/*
 * Backs a ViewPager with a fixed list of card fragments, one page per fragment. getItem and
 * getFragment index the same list, and getCount is its size. On construction the adapter also
 * builds new copies of the first and last fragments. Each copy is made through the fragment's
 * no-arg constructor and gets a copy of the source arguments plus an is_clone flag.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragmentV2
import java.lang.reflect.InvocationTargetException

/**
 * 滑动卡片适配器，首尾页为克隆的 Fragment
 */
class CustomerPagerAdapter(
    fm: FragmentManager,
    fragmentArray: Array<BaseJaneCardFragmentV2<*>>
) : FragmentPagerAdapter(fm) {

    /**
     * Filled from the constructor array, so later changes to that array do not change the pages.
     */
    private val fragments = ArrayList<BaseJaneCardFragmentV2<*>>()
    private var firstFragment: BaseJaneCardFragmentV2<*>? = null
    private var lastFragment: BaseJaneCardFragmentV2<*>? = null

    init {
        fragments.addAll(fragmentArray.asList())
        // An empty array leaves both copies null. With a single fragment, both copies come from
        // that one fragment but are separate instances.
        if (fragments.size > 0) {
            fragments[0].let { firstFragment = cloneFragment(it, it.arguments) }
            fragments[fragments.size - 1].let { lastFragment = cloneFragment(it, it.arguments) }
        }
    }

    /**
     * The !! throws if position is outside 0 until getCount().
     */
    override fun getItem(position: Int): BaseJaneCardFragmentV2<*> {
        // Page p is fragments[p], as MultiCardContainerFragment2 reads it (getFragment(position)).
        return getFragment(position)!!
    }

    fun getFragment(location: Int): BaseJaneCardFragmentV2<*>? {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        return if (location >= 0 && location < fragments.size) {
            fragments[location]
        } else null
    }

    private fun cloneFragment(fragment: BaseJaneCardFragmentV2<*>, arg: Bundle?): BaseJaneCardFragmentV2<*>? {
        var newFragment: BaseJaneCardFragmentV2<*>? = null
        try {
            // This needs a public no-arg constructor; if that or the reflective call fails, the
            // caught exception leaves newFragment null.
            val constructor = fragment.javaClass.getConstructor()
            newFragment = constructor.newInstance() as BaseJaneCardFragmentV2<*>
            // Bundle(arg) copies the mappings, so adding is_clone does not change the source
            // fragment's arguments.
            val args = if (arg != null) Bundle(arg) else Bundle()
            args.putBoolean("is_clone", true)
            newFragment.setArguments(args)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        return newFragment
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
