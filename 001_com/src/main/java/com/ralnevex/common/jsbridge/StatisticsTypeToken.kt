/*
 * Captures the type Map<String, Any?> so that Gson can build maps from statistics JSON.
 */
package com.ralnevex.common.jsbridge

import com.google.gson.reflect.TypeToken

class StatisticsTypeToken : TypeToken<Map<String, Any?>>()
