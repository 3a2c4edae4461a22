package com.ralnevex.insurance.customer

/**
 * 包含答案id
 * */
class AnswerId(val answerId: Long) {
}
