package com.ralnevex.insurance.customer

/**
 * Reply of submitAskLike (user.ask.like); submitAskLike hands no callback on.
 * No caller reads a field of it yet, so it declares none; Gson skips the reply's keys.
 */
class AskLikeResultEntity
