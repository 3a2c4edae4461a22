/*
 * Interface that adds nothing to CardSource.
 */
package com.ralnevex.insurance.customer

interface TalkListenerBase:CardSource{


}
