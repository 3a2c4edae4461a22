package com.ralnevex.insurance.customer

/** The row holder of [BaseListAdapter2] under the names its callers use. */
typealias BaseViewHolder2 = BaseViewHolder3

typealias BaseItemAdapter<T, K> = BaseQuickAdapter<T, K>

typealias BaseHeaderFooterAdapter<T> = BaseQuickAdapter<T, BaseViewHolder3>
