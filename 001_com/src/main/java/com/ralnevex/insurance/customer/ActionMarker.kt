package com.ralnevex.insurance.customer

/**
 * 一个标记接口
 */
interface ActionMarker
