/*
 * Callback contract that extends ProgressView and receives a possibly null VipService.
 */
package com.ralnevex.insurance.customer

interface ButtonActionListener: ProgressView{
    //服务事件
    fun onAction(entity: VipService?)
}
