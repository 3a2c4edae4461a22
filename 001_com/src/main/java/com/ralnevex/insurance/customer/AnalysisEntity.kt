package com.ralnevex.insurance.customer

/**
 * The cards of the clue result page are ClueResultEntity (counts, rates, date, haveRecord).
 */
typealias AnalysisEntity = ClueResultEntity
