/*
 * Serves one page per card fragment, with the page index mapping straight onto its own list.
 * Clones of the first and last fragments are built once at construction, outside that list. They
 * are made reflectively and tagged through their arguments. getCount reports only the original
 * fragments, so the clones are never pages of this adapter.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import java.lang.reflect.InvocationTargetException

/**
 * Pager adapter of the cards, one page each, for LoopViewPager, which wraps the positions round
 * itself. It also keeps a clone of the first and of the last fragment.
 */
class LoopFragmentAdapter(
    fm: FragmentManager,
    fragments: Array<BaseJaneCardFragment<*>>
) : FragmentPagerAdapter(fm) {

    /**
     * Filled from the constructor array, so later edits to that array do not reach the pages.
     */
    val fragments = ArrayList<BaseJaneCardFragment<*>>()
    var firstClone: BaseJaneCardFragment<*>? = null
    var lastClone: BaseJaneCardFragment<*>? = null


    init {
        this.fragments.addAll(listOf(*fragments))
        // An empty array leaves both clones null; with one fragment, first and last are the same
        // object and get two separate clones.
        if (this.fragments.size > 0) {
            val firstFragment = this.fragments[0]
            firstClone = cloneFragment(firstFragment, firstFragment.arguments)
            val lastFragment = this.fragments[this.fragments.size - 1]
            lastClone = cloneFragment(lastFragment, lastFragment.arguments)
        }
    }

    /**
     * getFragment returns null outside 0 until size, so the !! throws there; positions below
     * getCount stay in range.
     */
    override fun getItem(position: Int): BaseJaneCardFragment<*> {
        // Page p is fragments[p], as MultiCardContainerFragment reads it (getFragment(position)).
        return getFragment(position)!!
    }

    fun getFragment(index: Int): BaseJaneCardFragment<*>? {
        return if (index >= 0 && index < fragments.size) fragments[index] else null
    }

    /**
     * Needs a public no-argument constructor; any reflection failure prints the trace and yields
     * null. Copying the bundle keeps the is_clone flag off the original fragment's arguments.
     */
    fun cloneFragment(
        fragment: BaseJaneCardFragment<*>,
        bundle: Bundle?
    ): BaseJaneCardFragment<*>? {
        try {
            val constructor = fragment.javaClass.getConstructor()
            val result = constructor.newInstance()
            val args = if (bundle != null) Bundle(bundle) else Bundle()
            args.putBoolean("is_clone", true)
            result.arguments = args
            return result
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

    /**
     * Clones are excluded, so three fragments give a count of 3.
     */
    override fun getCount(): Int {
        return fragments.size
    }

}
