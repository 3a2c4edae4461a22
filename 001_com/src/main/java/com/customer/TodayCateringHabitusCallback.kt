/*
 * Relays today's catering-habitus results, whose entity type comes from a separate health package,
 * to a wrapped callback, with errors forwarded as code and message to onError.
 */
package com.customer

import com.ralnevex.insurance.customer.ApiCallback as ResultCallback
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.main.function.health.huofar.entity.TodayCateringHabitusEntity

internal class TodayCateringHabitusCallback(private val callback: ResultCallback<ApiResponse<TodayCateringHabitusEntity>>)
    : ApiCallback<ApiResponse<TodayCateringHabitusEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<TodayCateringHabitusEntity>) {
        callback.onSuccess(entity)
    }
}
