package com.ralnevex.insurance.customer

/** The result body of the ask/answer calls; callers only check that it came, no field is read. */
class AskAnswerElement
