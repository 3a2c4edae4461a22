package com.ralnevex.common.jsbridge

import com.google.gson.reflect.TypeToken as GenericTypeRef

class StatisticsTypeToken : GenericTypeRef<Map<String, Any?>>()
