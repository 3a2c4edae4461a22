/*
 * LoadingView that also exposes a refresh operation.
 */
package com.ralnevex.insurance.customer

interface TalkCallback:LoadingView {
    public fun refresh();

}
