package com.ralnevex.insurance.customer

/** The loading/error view of a screen under the name its callers use (BaseActivity implements [LoadingView]). */
typealias ProgressView = LoadingView
