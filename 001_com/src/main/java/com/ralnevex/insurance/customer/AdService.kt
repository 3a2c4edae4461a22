package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.ralnevex.main.MainApplication
import retrofit2.Response
import java.io.IOException

/** The start screen's ad query over the main gateway (GatewayApi3); run off the main thread. */
object AdService {

    /** The current ad for the cached ad id (0 when none is cached); null when the request fails. */
    fun queryAdvertise(id: Long): Response<ApiResponse<AdEntity>>? {
        val json = Gson().toJson(mapOf("id" to id))
        return try {
            // The handler name is a guess (the tree names none).
            MainApplication.getApiService().callBusinessGateway144(json, "com.lejane.handler.advertise.query").execute()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
