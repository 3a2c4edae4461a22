package com.ralnevex.insurance.customer

// Names of the MVP screens' types that stand in the tree under another name.

/** The worth-info reply (queryWorthInfo): the three like counts. */
typealias ItemEntity = ValuableCustomerEntity

/** The agent city list view (ShareRecordPresenter's; SelectAgentCityDialogFragment implements it). */
typealias LocationListView = com.common.AgentCityView

/** The archive reply of queryArchive (userInfo, personalizedRecStatus) that SettingPresenter hands to its view. */
typealias EntityType4 = CardInfo2

/** The health archive (queryArchive/updateArchive reply: userInfo, tags, bonus, status, activateCard, archive JSON). */
typealias HealthDataEntity = CardInfo2
