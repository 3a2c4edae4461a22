package com.ralnevex.insurance.function.main.entity

/** Where a screen was opened from; 0 (no value) means from a page. */
enum class FromWhere(val value: Int) {
    ANDROID(1)
}
