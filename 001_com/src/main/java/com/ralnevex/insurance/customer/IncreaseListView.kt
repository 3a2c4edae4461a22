package com.ralnevex.insurance.customer

interface IncreaseListView :ProgressView{
   /**
    * Adds the list callback to the ProgressView contract.
    */
   fun showIncreaseList(increaseUserList: List<CollectItemInfoEntity>)
}
