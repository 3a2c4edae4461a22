/*
 * Abstract ItemTyped base; its talkId constructor argument is not stored.
 */
package com.ralnevex.insurance.customer

abstract class TalkCommand(talkId: Long?):ItemTyped {

    companion object


}
