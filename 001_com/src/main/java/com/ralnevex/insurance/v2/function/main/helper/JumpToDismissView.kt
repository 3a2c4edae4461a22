/*
 * A no-argument function object that, when invoked, hides the loading indicator of the LoadingView
 * given at construction.
 */
package com.ralnevex.insurance.v2.function.main.helper

import com.ralnevex.insurance.customer.LoadingView

internal class JumpToDismissView : (()-> Unit){

    private val view: LoadingView
    constructor(view: LoadingView){
        this.view = view
    }
    override fun invoke(){
        this.dismissView()
    }

    private fun dismissView(){
        view.dismissLoading()
    }
}
