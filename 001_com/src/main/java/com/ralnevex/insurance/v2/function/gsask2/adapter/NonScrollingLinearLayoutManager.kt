/*
 * Linear layout manager that always reports vertical scrolling as disabled, so a list using it
 * does not scroll vertically on its own.
 */
package com.ralnevex.insurance.v2.function.gsask2.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 禁用纵向滚动的 LinearLayoutManager
 */
class NonScrollingLinearLayoutManager(activity: AppCompatActivity) : LinearLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
