/*
 * Card message result that adds no fields to BaseWenwenContentEntity.
 */
package com.ralnevex.insurance.customer

class EmptyCardMsgResult: BaseWenwenContentEntity()
