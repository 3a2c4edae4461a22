package com.ralnevex.insurance.customer

interface Selectable3<T : Any> : Choice, Displayable {


    /**
     * Uses equals against the key, so only an equal String matches and null never does.
     */
    fun match(const: Any?): Boolean {
        return getKey() == const
    }

    override fun getKey(): String

    override fun getLabel(): String

}
