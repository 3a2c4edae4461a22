package com.ralnevex.insurance.customer

/**
 * The image picker's look, as the picker presenters set it: bar, text and background colours,
 * counts and modes, and the factory of the picker's views. The presenters name some settings
 * differently (titleColor and titleTextColor, barBackgroundColor and titleBackgroundColor, ...);
 * each name is kept.
 */
class PickerCallback {
    var statusBarLight = false
    var statusBarColor = 0
    var navigationColor = 0
    var isFullScreen = false
    var titleBarColor = 0
    var titleBackgroundColor = 0
    var barBackgroundColor = 0
    var titleTextColor = 0
    var titleColor = 0
    var completeColor = 0
    var bottomBarColor = 0
    var bottomBarBackgroundColor = 0
    var bottomTextColor = 0
    var textColor = 0
    var backgroundColor = 0
    var previewBackgroundColor = 0
    var maxCount = 9
    var minCount = 0
    var selectMode = 0
    var layoutMode = 0
    var lineSpacing = 0
    var isShowCamera = false
    var spanCount = 4
    var viewFactory: PickerViewFactory? = null

    /** The view factory; the default one while none is set. */
    fun getItemFactory(): PickerViewFactory = viewFactory ?: PickerViewFactory().also { viewFactory = it }
}
