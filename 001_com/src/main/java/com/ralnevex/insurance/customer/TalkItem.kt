package com.ralnevex.insurance.customer

/** A talk (script) item of the referral and clue lists is a talk entity. */
typealias TalkItem = TalkEntity
