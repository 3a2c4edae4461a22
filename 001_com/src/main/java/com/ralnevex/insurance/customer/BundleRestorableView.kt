/*
 * View contract that adds restoring a page from a Bundle to loading.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle

interface BundleRestorableView : LoadingView {

    /**
     * 用于还原页面
     */
    fun restoreState(bundle: Bundle)
}
