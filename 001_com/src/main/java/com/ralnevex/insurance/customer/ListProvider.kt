/*
 * Declares a view contract that receives a list of VisitArticle items.
 */
package com.ralnevex.insurance.customer

interface ListProvider : BaseView<List<VisitArticle>>
