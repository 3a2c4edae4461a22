package com.ralnevex.insurance.customer

/** The POI a new face-to-face meeting is filed under (PoiSearchActivity's result). */
typealias MeetingCreateParams = PoiItemEntity

/** One page of the agents who scanned a sign-in code (ScanAgentPresenter, ManagerItemView). */
typealias ManagerItem = ScanAgentInfoList

/** A gift of the choice list (ExchangePresenter builds them from the award records). */
typealias ChoiceGiftItem = TouchGiftEntity

/** The agent's total info (agent.total.info): issue7 pointed the imports of this name at AIUserInfo. */
typealias ResultInfo = AIUserInfo
