package com.core

/**
 * Posted after a WeChat withdraw request has been answered (WeChatExtractPresenter), so screens
 * showing the balance can refresh.
 */
class ScopeReceiver
