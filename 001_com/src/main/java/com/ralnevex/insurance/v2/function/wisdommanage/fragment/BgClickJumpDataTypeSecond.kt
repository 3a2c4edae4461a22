/*
 * Gson type token for JumpData, the same target type as BgClickJumpDataType.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import com.ralnevex.insurance.customer.JumpData
import com.google.gson.reflect.TypeToken

internal class BgClickJumpDataTypeSecond : TypeToken<JumpData>()
