package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import com.ralnevex.insurance.customer.JumpData
import com.google.gson.reflect.TypeToken as ud3ua026ud4

/**
 * The JumpData type argument is kept in this class's generic superclass signature.
 */
internal class BgClickJumpDataType : ud3ua026ud4<JumpData>()
