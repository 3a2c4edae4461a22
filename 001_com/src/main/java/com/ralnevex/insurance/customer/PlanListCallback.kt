/*
 * View callback whose data type is a list of TouchRecord2.
 */
package com.ralnevex.insurance.customer

interface PlanListCallback : BaseView<List<TouchRecord2>>
