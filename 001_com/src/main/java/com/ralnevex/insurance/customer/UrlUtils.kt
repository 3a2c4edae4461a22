/*
 * String extensions that add query pairs to URLs and turn strings that do not start with http into
 * intents that can be launched. appendUid builds a uid pair and passes it to appendQuery.
 * buildOpenIntent picks an intent type by the string's scheme prefix. It returns the intent only
 * when some activity can handle it.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/*
* 释义：为URL追加一个query，如果已经包含的话，则什么都不做
* */
fun String.appendQuery(query: String): String {
    var url = this
    // Nothing is added when the pair already follows a ? or &.
    if (!url.contains("&$query") && !url.contains("?$query")) {
        // 如果链接中包含 锚点，则识别锚点
        if (url.contains("#")) {
            val fragment = "#"
            // The pair is inserted before the first '#'. So 'a.com/p#top' with 'x=1' becomes
            // 'a.com/p?x=1#top', and 'a.com/p?y=2#top' becomes 'a.com/p?y=2&x=1#top'.
            url = url.replaceFirst(oldValue = fragment, newValue = "${if (url.contains("?")) {
                if (url.endsWith("&")) {
                    "$query"
                } else {
                    "&$query"
                }
            } else {
                "?$query"
            }}$fragment")
        } else {
            if (url.contains("?")) {
                // A trailing & already separates the pairs, so 'a?y=2&' becomes 'a?y=2&x=1'.
                if (url.endsWith("&")) {
                    url = "$url$query"
                } else {
                    url = "$url&$query"
                }
            } else {
                url = "$url?$query"
            }
        }
    }
    return url
}

fun String.appendUid(uid: Long): String {
    // Only the key is checked, so 'a?uid=5'.appendUid(7) returns 'a?uid=5' unchanged.
    return if (!this.contains("?uid=") && !this.contains("&uid=")) {
        this.appendQuery("uid=$uid")
    } else {
        this
    }
}


fun String.buildOpenIntent(context: Context): Intent? {
    var intent: Intent? = null
    val trimmed = ValidatorUtils.removeWhitespace(this)
    // The http check runs on the copy with whitespace removed, while the scheme checks below use
    // the original string.
    if (trimmed.startsWith("http")) return null
    if (this.startsWith("tel")) {
        val uri = Uri.parse(this)
        intent = Intent(Intent.ACTION_DIAL, uri)
    } else if (this.startsWith("intent:")) {
        // Intent.parseUri throws URISyntaxException on malformed input, and nothing here catches
        // it.
        intent = Intent.parseUri(this, Intent.URI_INTENT_SCHEME)
    } else if (this.startsWith("android-app://")) {
        // The android-app scheme flag needs Android 5.1, so older versions open the URI as a plain
        // ACTION_VIEW.
        intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Intent.parseUri(this, Intent.URI_ANDROID_APP_SCHEME)
        } else {
            val uri = Uri.parse(this)
            Intent(Intent.ACTION_VIEW, uri)
        }
    } else {
        val uri = Uri.parse(this)
        intent = Intent(Intent.ACTION_VIEW, uri)
    }
    // The intent is returned only if at least one activity matches it under MATCH_DEFAULT_ONLY;
    // otherwise the caller gets null.
    if (intent != null && context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
        return intent
    }
    return null
}
