/*
 * Wraps an integer action code in an event; the companion hands out one lazily created shared
 * instance each for codes 0 and 2.
 */
package com.ralnevex.main.function.main.event

class FeedsLoadEvent(val action: Int) {
    companion object {
        private val mFeedLoadNone = lazy {
            FeedsLoadEvent(0)
        }
        private val mFeedReload = lazy {
            FeedsLoadEvent(2)
        }


        fun getFeedReload(): FeedsLoadEvent {
            return mFeedReload.value
        }

        fun getFeedLoadNone(): FeedsLoadEvent {
            return mFeedLoadNone.value
        }
    }
}
