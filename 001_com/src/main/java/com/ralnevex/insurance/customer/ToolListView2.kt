package com.ralnevex.insurance.customer

/**
 * View contract that receives a list of PracticeCardPerson and can be asked to render.
 */
interface ToolListView2: BaseView<List<PracticeCardPerson>> {

    fun render()
}
