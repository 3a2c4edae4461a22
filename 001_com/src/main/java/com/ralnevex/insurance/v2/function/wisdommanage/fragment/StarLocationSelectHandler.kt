/*
 * Category-pick callback for the plan fragment: clears chooseStatus on the previously selected
 * index, sets it on the new one, and stores the new index in the shared IntRef. It then passes
 * every location code of the new category to the presenter.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import kotlin.jvm.internal.Ref

/**
 * @description 星位选择回调：切换分类的选中状态，并把新选中分类下各位置的 code 交给 presenter
 */
internal class StarLocationSelectHandler(private val selectPosition: Ref.IntRef, private val fragment: WisdomManagePlanFragment) : (String, Int) -> Unit {

    override fun invoke(s: String, position: Int) {
        // Picking the current index again does nothing, so its codes are not reloaded.
        if (position == selectPosition.element) {
            return
        }
        if (selectPosition.element in fragment.categoryList.indices) {
            fragment.categoryList[selectPosition.element].chooseStatus = 0
        }
        // The index is stored even when out of range, so a later pick skips the clearing step.
        selectPosition.element = position
        if (position in fragment.categoryList.indices) {
            fragment.categoryList[position].chooseStatus = 1
            val locationEntityList = fragment.categoryList[position].locationEntityList
            if (locationEntityList != null) {
                val list = ArrayList<String>()
                for (itemData in locationEntityList) {
                    list.add(itemData.code)
                }
                fragment.presenter?.loadCodes(list)
            }
        }
    }

}
