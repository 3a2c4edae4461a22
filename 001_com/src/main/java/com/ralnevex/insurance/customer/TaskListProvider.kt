package com.ralnevex.insurance.customer

/**
 * The home activities list screen of ItemListPresenter: pages of side bar entries.
 */
interface TaskListProvider : BaseView<List<SideBarQueryEntity>>
