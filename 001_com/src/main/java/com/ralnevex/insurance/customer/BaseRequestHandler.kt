/*
 * Base for request handlers; handle does nothing and never calls callback unless overridden.
 */
package com.ralnevex.insurance.customer

abstract class BaseRequestHandler {
    open fun handle(task: RequestTask?, callback: TalkActionListener){

    }
}
