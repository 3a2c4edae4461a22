/*
 * Gson type token that keeps HashMap<String, Any>'s generic arguments at runtime.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import com.google.gson.reflect.TypeToken
import java.util.HashMap

internal class BgClickHashMapType : TypeToken<HashMap<String, Any>>()
