package com.ralnevex.insurance.customer

/**
 * @description 占位
 */
class Placeholder2
