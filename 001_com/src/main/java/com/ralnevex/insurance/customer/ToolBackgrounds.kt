package com.ralnevex.insurance.customer

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * The round background behind a tool's icon: the tool's own colour (iconColor, such as "#FF8A3D")
 * when it has a valid one, else a colour of the palette picked by the tool's position.
 */
object ToolBackgrounds {

    private val palette = intArrayOf(
        Color.parseColor("#FF8A3D"),
        Color.parseColor("#1BA2EC"),
        Color.parseColor("#34C77B"),
        Color.parseColor("#F25A5A"),
        Color.parseColor("#8C6CF0"),
        Color.parseColor("#F5B82E")
    )

    fun getBackground(position: Int, iconColor: String?): Drawable {
        val color = iconColor?.takeIf { it.isNotBlank() }
            ?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() }
            ?: palette[Math.floorMod(position, palette.size)]
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }
}
