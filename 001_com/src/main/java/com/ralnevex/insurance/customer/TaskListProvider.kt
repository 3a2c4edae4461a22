package com.ralnevex.insurance.customer

/**
 * A view that receives the list of side bar query entities.
 */
interface ServiceTypeListProvider : BaseView<List<SideBarQueryEntity>>
