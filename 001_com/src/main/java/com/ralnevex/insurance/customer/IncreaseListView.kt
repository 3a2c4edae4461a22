package com.ralnevex.insurance.customer

interface IncreaseListView :ProgressView{
   /**
    * Adds the list callback to the ProgressView contract.
    */
   fun showIncreaseList(increaseUserList: List<CollectItemInfoEntity>)

   /** The error page GsAskPresenter2 shows on a failed load. */
   fun showError() = showNetError()
}
