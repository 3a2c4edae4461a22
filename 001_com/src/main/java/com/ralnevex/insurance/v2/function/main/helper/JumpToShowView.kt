/*
 * Function object whose every invocation shows the loading indicator of the LoadingView passed to
 * its constructor.
 */
package com.ralnevex.insurance.v2.function.main.helper

import com.ralnevex.insurance.customer.LoadingView

internal class JumpToShowView : (()-> Unit){

    private val view: LoadingView
    constructor(view: LoadingView){
        this.view = view
    }
    override fun invoke(){
        this.showView()
    }

    private fun showView(){
        view.showLoading()
    }
}
