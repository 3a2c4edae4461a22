package com.ralnevex.insurance.customer

/** The expert radio's answer (RadioOption prints itself under this name). */
typealias AnswerBean = RadioOption

/** The expert radio item (answer + doctor) as adapters and views of this package name it. */
typealias RadioEntity = ExpertRadioEntity
