/*
 * Event object that carries one CloudActivateCountEntity refresh result.
 */
package com.ralnevex.insurance.customer

data class ActivateCountRefreshResultEvent(val data: CloudActivateCountEntity)
