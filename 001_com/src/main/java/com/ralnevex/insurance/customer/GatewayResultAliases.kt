package com.ralnevex.insurance.customer

// Result types that InsuranceApi and ApiService name, standing in the tree under another name.

/** queryCardReplies: one page of replies (dataList, haveNextPage). */
typealias AccountEntity = DiscussReplyResponseDataEntity

/** queryCardFlyMessages: the fly messages of a card (dataList). */
typealias AnswerPage = CardFlyMsgResponseEntity

/** queryExtCards: one page of plan cards (cardEntities, batchNum, haveNextPage). */
typealias MetaEntity = PlanExtCardEntity

/** querySuperviseCards: one page of supervise cards, like querySuperviseTypeCards. */
typealias SuperviseCardResponse = QueryPlanCardResult

/** fetchRecommendArticles / search: a page of visit articles. */
typealias ListModel = VisitArticleListResponse

/** queryStudyList: the study articles. */
typealias ArticleListEntity = LearnListResponseEntity

/** queryRandomArticles: the hot recommendations (recommends, serverTime). */
typealias HotRecommendResponse = HotRecommendResponseEntity

/** queryQuestionConfigPage: one page of question skills. */
typealias GsAskSkillListResponse = GsAskSkillListResponseEntity

/** queryManagementTools: the management tool list. */
typealias ManagementToolResult = ManagementToolResultEntity

/** queryFeedbackCount: the answer counts. */
typealias AskFeedbackCountEntity = GsAskFeedbackCountEntity

/** getGiftExchangeList: one page of gift exchanges. */
typealias GiftExchangeListEntity = GiftExchangeEntity

/** queryGiftList: the gifts a customer can exchange, as listGifts returns them. */
typealias GiftListResult = CoinGiftResult

/** fetchCardShareInfo: the card's share (transmit) info. */
typealias CardShareInfoEntity = CardMsgTransmitInfo

/** saveCustomerDocuments reply. */
typealias DocumentSaveResult = DocumentSaveResultEntity

/** shareInvite: the share info of the invitation. */
typealias InviteShareResult = ShareInfoEntity

/** queryLocalCustDetail: the visit records not yet uploaded. */
typealias ListingEntity = CustomerVisitUnUploadRecordEntity

/** savePremium reply (premiumId). */
typealias PremiumSaveResult = PremiumSaveResultEntity2

/** queryMeetingConfigs: the meeting types. */
typealias SmallMeetingConfigResult = TypeListResponse

/** queryUnpublishedMeetings: the unpublished meeting. */
typealias UnpublishedMeetingResult = SmallMeetingEntity

/** getMeetingScope: the meeting's scope. */
typealias DataEntity = SmallMeetingScopeResponseEntity

/** queryCardList: the practice cards. */
typealias CardListResult = PracticeCardEntity

/** queryScanSignApplyActs: one page of activities (pageIndex/haveNextPage/dataList). */
typealias ScanSignApplyActListResult = ActivityInfoResult

/** queryCustomerFeature: the feature configs. */
typealias FeatureConfigResult = List<FeatureConfigEntity>

/** queryByMethod: one page of meetings (meetingList, popPanel, sidebar, haveNextPage). */
typealias ScanListEntity = MeetingListResponseEntity
typealias MeetingListResponse = MeetingListResponseEntity

/** queryCustomerSummaryPanel: the tabloid panel that CustomerTabloidDialogFragment shows. */
typealias TaskInfo = TabloidPanelEntity

/** getPlanPanelInfo: the coins panel that GotCoinsDialogFragment shows. */
typealias PlanPanelInfoEntity = CoinsPanelEntity

/** saveUgc: a label of the card (id, label). */
typealias UgcLabel = UgcLabelInfoEntity

/** queryShareCustomers page, as InsuranceListPresenter names it. */
typealias CustomerPage = ShareCustomerResult

/** queryRandomCard: the card to share. */
typealias ShareArticle2 = WenwenShareArticle

/** savePremium: the premium info sent. */
typealias PremiumInfo = DocumentPremiumInfoEntity

/** updateArchive / queryArchive reply: the health archive. */
typealias ArchiveUpdateResult = CardInfo2
typealias ArchiveInfo = CardInfo2

/** queryPhoneVisits page, as the order list presenters name it. */
typealias OrderListData = PhoneVisitRecordsListResult

/** queryTotalRank reply, as CoinGiftPresenter names it. */
typealias RankResponse = TotalRankResult

/** queryQuasiIncreaseDetail: the increase detail (agent, banners, evaluate and report links). */
typealias QuasiIncreaseDetail = IncreaseDetailResponse

/** addCustomerMark reply, as CustomerMarkResponseCallback names it. */
typealias CustomerMarkResponseEntity = CustomerMarkInfo

/** replyAgentTouch: the touch result (TouchCustomerPresenter names it TouchDetail, its screen TouchResultEntity). */
typealias ReplyResult = TouchResultEntity

/** The untreated visit records page (PageData2 prints itself under this name). */
typealias CustomerVisitRecordsUntreatedListResult = PageData2

/** The recommending agent (ActivateResultEntity prints itself under this name). */
typealias RecommendPerson = ActivateResultEntity

/** The favourites page (GatewayApi3.callBusinessGateway28 reply). */
typealias HealthCollectContract = ResponseType1

/** The share banner types of a visit article (types); ShareInfoPresenter hands its result to ResultCallback3. */
typealias ShareBannerTypeResponseEntity = DetailEntity

/** A supervise (ask) message of the messages page (AskSuperviseMessage has its fields). */
typealias SuperviseMessage = AskSuperviseMessage

/** A poster template of the visit lists (VisitArticleListResponse already names it HolidayTemplate). */
typealias VisitTemplate = HolidayTemplate
