package com.ralnevex.insurance.customer

/**
 * A web page that also shows how many customers are interested in its article.
 */
interface PersonView : PageView {

    fun onResult(entity: PersonDetail)
}
