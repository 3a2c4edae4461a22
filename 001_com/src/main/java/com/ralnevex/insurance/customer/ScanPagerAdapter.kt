/*
 * Serves a fixed, ordered set of card fragments to a ViewPager. The vararg fragments are copied
 * into a list, page p is the p-th fragment, and the page count is the list size.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ralnevex.insurance.function.gsask.fragment.BaseCardFragment
import java.lang.reflect.InvocationTargetException

/**
 * viewpager ViewpagerAdapter
 */
class ScanPagerAdapter(fm: FragmentManager, vararg fragments: BaseCardFragment<*>) : FragmentPagerAdapter(fm) {
    private val fragments = ArrayList<BaseCardFragment<*>>()
    private var firstFragment: BaseCardFragment<*>? = null
    private var lastFragment: BaseCardFragment<*>? = null

    /**
     * With at least one fragment, fresh copies of the first and last are built at construction. A
     * single fragment is copied twice, and an empty adapter leaves both null.
     */
    init {
        this.fragments.addAll(listOf(*fragments))
        if (this.fragments.size > 0) {
            val firstFragment = this.fragments[0]
            this.firstFragment = cloneFragment(firstFragment, firstFragment.arguments)
            val lastFragment = this.fragments[this.fragments.size - 1]
            this.lastFragment = cloneFragment(lastFragment, lastFragment.arguments)
        }
    }

    override fun getItem(position: Int): BaseCardFragment<*> {
        // Page p is fragments[p], as MultiCardContainerFragment reads it (getFragmentAt(position)).
        return getFragmentAt(position)!!
    }

    /**
     * Bounds-checked lookup: with three fragments, position 3 or -1 gives null, which makes
     * getItem throw.
     */
    fun getFragmentAt(position: Int): BaseCardFragment<*>? {
        return if (position < 0 || position >= fragments.size) null else fragments[position]
    }

    /**
     * Needs a public no-argument constructor on the fragment's class. The Bundle is copied, so the
     * source arguments stay untouched, and any of the four caught reflection failures is printed
     * and yields null.
     */
    private fun cloneFragment(base: BaseCardFragment<*>, extras: Bundle?): BaseCardFragment<*>? {
        try {
            val constructor = base.javaClass.getConstructor()
            val fragment = constructor.newInstance()
            val bundle = if (extras != null) Bundle(extras) else Bundle()
            bundle.putBoolean("is_clone", true)
            fragment.arguments = bundle
            return fragment
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return null
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
