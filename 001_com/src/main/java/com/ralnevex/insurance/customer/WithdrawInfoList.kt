package com.ralnevex.insurance.customer

/**
 * Reply of the uc gateway call GatewayApi3.callUcGateway117: the WeChat withdrawals not yet
 * drawn (QuestionPresenter names it WeChatWithdrawInfoList, its items WeChatWithdrawInfo;
 * WithdrawInfoCallback names an item WithdrawInfo).
 */
typealias WithdrawInfoList = WeChatWithdrawInfoResponseEntity
typealias WeChatWithdrawInfoList = WeChatWithdrawInfoResponseEntity
typealias WeChatWithdrawInfo = WeChatWithdrawInfoEntity
typealias WithdrawInfo = WeChatWithdrawInfoEntity
