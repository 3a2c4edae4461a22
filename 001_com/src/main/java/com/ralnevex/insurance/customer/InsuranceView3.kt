package com.ralnevex.insurance.customer

/**
 * Screen contract; content passed to showToast may be null.
 */
interface InsuranceView3 : ProgressView {
  /*
  * show a toast
  * */
  fun showToast(content: String?)

  /**
   * 显示弹窗
   * @param desc String
   * @param title String
   */
  fun showDialog(title: String, desc: String)

  /**
   * 关闭弹窗
   */
  fun dismissDialog()

  /**
   * 是否显示loading
   */
  fun setLoading(isLoading: Boolean)
}
