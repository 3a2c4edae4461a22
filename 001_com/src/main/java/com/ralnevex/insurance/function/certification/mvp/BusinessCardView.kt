/*
 * Callbacks BusinessCardPresenter uses to drive its screen: card data, uploaded image path,
 * certification success or failure, and save confirmation, on top of LoadingView.
 */
package com.ralnevex.insurance.function.certification.mvp

import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.TeamParamEntity
import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity
import java.util.ArrayList

interface BusinessCardView: LoadingView {
    fun showCardInfo(info: ValueEntity)
    fun showHeadImage(type:Int, path:String)
    fun onCertificationSuccess()
    fun checkError(errorInfo: String?, locationList: ArrayList<TeamParamEntity> ?= null, authPhone:String ?= null)
    fun onSaveSuccess()
    fun showAuthFail()
}
