/*
 * Gives each video player callback here an empty body, so the open class can be subclassed to
 * override only the events a caller cares about. Every callback receives the media URL and an
 * untyped vararg of extra objects, which these bodies ignore.
 */
package com.ralnevex.insurance.customer

open class PlayerEventLogger : VideoPlayerCallback {
    override fun onPrepared(url: String, vararg objects: Any?) {}

    override fun onAutoComplete(url: String, vararg objects: Any?) {}

    override fun onClickStartIcon(url: String, vararg objects: Any?) {}

    override fun onClickStartError(url: String, vararg objects: Any?) {}

    override fun onClickStop(url: String, vararg objects: Any?) {}

    /**
     * Fullscreen events come through callbacks separate from their inline counterparts, so a
     * subclass must override both to react in either mode.
     */
    override fun onClickStopFullscreen(url: String, vararg objects: Any?) {}

    override fun onClickResume(url: String, vararg objects: Any?) {}

    override fun onClickResumeFullscreen(url: String, vararg objects: Any?) {}

    override fun onClickSeekbar(url: String, vararg objects: Any?) {}

    override fun onClickSeekbarFullscreen(url: String, vararg objects: Any?) {}

    override fun onClickStartThumb(url: String, vararg objects: Any?) {}

    override fun onClickBlank(url: String, vararg objects: Any?) {}

    override fun onClickBlankFullscreen(url: String, vararg objects: Any?) {}

    override fun onPlayError(url: String, vararg objects: Any?) {}

    override fun onQuitSmallWidget(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekVolume(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekPosition(url: String, vararg objects: Any?) {
    }

    override fun onTouchScreenSeekLight(url: String, vararg objects: Any?) {
    }

}
