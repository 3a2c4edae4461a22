/*
 * Holds two shared, named sentinel objects; the private constructor keeps the class itself from
 * being instantiated.
 */
package com.ralnevex.insurance.customer

/**
 * @description 用作哨兵值的标记对象
 */
class DecisionMarkers private constructor() {
    companion object {
        val NO_DECISION: Any = BracketedSymbol("NO_DECISION")

        val RETRY_ATOMIC: Any = BracketedSymbol("RETRY_ATOMIC")
    }
}
