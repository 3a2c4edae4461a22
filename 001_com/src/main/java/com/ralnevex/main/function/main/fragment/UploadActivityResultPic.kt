/*
 * Uploads picFile through the fragment's presenter with the scan config's activity id and button
 * method, yielding null without a presenter.
 */
package com.ralnevex.main.function.main.fragment

import java.io.File

fun uploadActivityResultPic(fragment: AiRecognitionFragment, picFile: File): Unit? =
    fragment.presenter?.uploadPic(fragment.scanConfig?.actId.toString(), fragment.scanConfig?.scanButton?.method, picFile)
