package com.common

/**
 * Posted after the touch resources changed, so lists showing them reload.
 */
class ResourceRefreshEvent
