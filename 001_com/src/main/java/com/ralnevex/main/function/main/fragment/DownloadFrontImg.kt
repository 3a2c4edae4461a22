/*
 * Fetches the front image named by the result's panel; a missing panel passes null along.
 */
package com.ralnevex.main.function.main.fragment

import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ScanLotteryEntity
import java.io.File

fun downloadFrontImg(result: ScanLotteryEntity): File? =
    AvatarLoader.downloadFileSync(result.panel?.frontImage)
