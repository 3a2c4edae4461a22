package com.ralnevex.insurance.customer

/** The POI a new face-to-face meeting is filed under (PoiSearchActivity's result). */
typealias MeetingCreateParams = PoiItemEntity

/** One page of the agents who scanned a sign-in code (ScanAgentPresenter, ManagerItemView). */
typealias ManagerItem = ScanAgentInfoList

/** A gift of the choice list (ExchangePresenter builds them from the award records). */
typealias ChoiceGiftItem = TouchGiftEntity

/** The agent's total info (agent.total.info): the imports of this name stand for AIUserInfo. */
typealias ResultInfo = AIUserInfo

/** A share banner of the visit article share page (ShareBannerListResponse.shareBanners). */
typealias ListItem = ShareBannerEntity

/** The share banner list screen of com.customer.ListPresenter. */
typealias IndexCallback = ListView

/** One page of share banners (queryShareBannerList). */
typealias CustomerMarkEntity = ShareBannerListResponse

/** The activity shown on a banner (actId, titles, place, dates, state); WisdomManageAdapter2 hands it to LiveActivityStateView. */
typealias BannerData = ActivityBannerData

/** The share event stored for a visit record on the device (LocalStore.queryShareEventRecord). */
typealias ShareEventRecordEntity = ShareEventRecord
