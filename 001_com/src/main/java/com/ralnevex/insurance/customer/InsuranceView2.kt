/*
 * Callback contract for a screen that renders recommendation results and three scored cards backed
 * by weight, fat and BMR progress standards. It also receives share links, poster image sizes,
 * status and selection changes, and spoken or shown prompts, most of them tied to a point value.
 * It extends ProgressView, so implementers also take on whatever that declares.
 */
package com.ralnevex.insurance.customer

interface InsuranceView2 : ProgressView {
    fun showResults(results: List<ControlRecommendEntity>)
    fun showCourseCard(point: Float, bmrProgressStandard: WeightProgressStandard, progress: Float, text: String,content:String)
    fun showMakeMoneyCard(point: Float, bmrProgressStandard: FatProgressStandard, progress: Float, text: String, content: String)
    fun showHealthCard(point: Float,bmrProgressStandard: BmrProgressStandard,progress: Float,text: String,content:String)
    /**
     * The error may be null, so implementers need their own fallback text.
     */
    fun showError(error: String?)
    fun showSelectedIndex(selected: Int)
    fun showShareLink(point: String, content: String)
    fun setStatus(status: Int)
    fun showPosterImage(first: String?, second: String?, height: String, imageWidth: Float, imageHeight: Float, imageHeightFloat: Float)
    fun showAudioHint(point: Float, audioUrl: String)
    fun playVoice(point: Float,audioUrl: String)
    fun speakNumber(point: Float,content:String)
    fun speakTip(point: Float,content: String)
    fun showNotice(point: Float,content: String)
    fun speakText(point:Float,content:String)
    fun updateProgress(progress: Float)
    fun showTitle(title: String)
}
