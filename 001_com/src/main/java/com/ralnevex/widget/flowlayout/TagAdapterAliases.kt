package com.ralnevex.widget.flowlayout

/** Other names the tag adapter is used under. */
typealias FlowTagAdapter<T> = TagAdapter<T>

typealias FlowLayoutAdapter<T> = TagAdapter<T>
