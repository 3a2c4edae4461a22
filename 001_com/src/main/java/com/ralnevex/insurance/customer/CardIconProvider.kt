/*
 * Chooses the corner icon resources for a card by its position; only positions 1 and 2 give icons,
 * and any other position gets an empty list.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.main.R.mipmap

object CardIconProvider {

    fun getIconIds(position: Int): MutableList<Int> {
        when(position) {
            1 -> {
                return mutableListOf(
                    mipmap.icon_card_left_top_1,
                    mipmap.icon_card_right_top_1,
                    mipmap.icon_card_right_bottom_1,
                )
            }

            2 -> {
                // Transparent drawables fill the first and third slots, so the list keeps three
                // entries as for position 1.
                return mutableListOf(
                    R.drawable.br_bg_transparent,
                    mipmap.icon_card_right_top_1,
                    R.drawable.br_bg_transparent,
                )
            }
        }
        return mutableListOf()
    }
}
