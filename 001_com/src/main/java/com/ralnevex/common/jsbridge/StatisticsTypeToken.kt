package com.ralnevex.common.jsbridge

import com.lib.GenericTypeRef

class StatisticsTypeToken : GenericTypeRef<Map<String, Any?>>()
