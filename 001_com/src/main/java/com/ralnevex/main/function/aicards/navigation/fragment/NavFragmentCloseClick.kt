/*
 * When invoked as a close action, pops the given NavFragment back if isShowBack is true, otherwise
 * closes it.
 */
package com.ralnevex.main.function.aicards.navigation.fragment

class NavFragmentCloseClick(
    private val isShowBack: Boolean,
    private val fragment: NavFragment
) : (() -> Unit) {

    override fun invoke() {
        if (isShowBack) {
            fragment.popBack()
        } else {
            fragment.close()
        }
    }


}
