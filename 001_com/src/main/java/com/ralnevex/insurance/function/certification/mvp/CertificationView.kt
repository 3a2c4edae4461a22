/*
 * Declares the same view callbacks as BusinessCardView, except that card data arrives through
 * showCardData instead of showCardInfo; it also extends LoadingView.
 */
package com.ralnevex.insurance.function.certification.mvp

import com.ralnevex.insurance.customer.VCardInfoEntity as CardEntity
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.TeamParamEntity
import java.util.ArrayList

interface CertificationView: LoadingView {
    fun showCardData(info: CardEntity)
    fun showHeadImage(type:Int, path:String)
    fun onCertificationSuccess()
    fun checkError(errorInfo: String?, locationList: ArrayList<TeamParamEntity> ?= null, authPhone:String ?= null)
    fun onSaveSuccess()
    fun showAuthFail()
}
