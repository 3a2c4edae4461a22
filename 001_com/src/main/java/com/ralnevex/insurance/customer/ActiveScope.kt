package com.ralnevex.insurance.customer

interface ActiveScope {
    val scope: ActiveItem?
    /**
     * Each implementation gives its own flag; it is not derived from scope.
     */
    val isActive: Boolean
}
