/*
 * Holds one shared in-memory list of bubble cards. setCards and addCard fill the list and stamp
 * the update time. isExpired empties the list once that stamp is over two minutes old. pickCard
 * draws a random card, or a random fallback from setDefaultCards when the list yields none.
 */
package com.ralnevex.insurance.customer

import java.util.Random

object CardCache {
    private val cardList = ArrayList<BubbleDataEntity>()

    private val defaultCards = ArrayList<BubbleDataEntity>()
    private val selectedIds = ArrayList<Int>()
    /**
     * Starts at 0, so a first isExpired call before any setCards or addCard always reports expired
     * and clears the list.
     */
    private var lastUpdateTime = 0L

    // 距上次更新超过两分钟视为过期,并清空缓存
    fun isExpired():Boolean{
        val now = System.currentTimeMillis()
        // Strictly greater: after an update at time t, a check at t+120000 is still fresh, while
        // t+120001 is expired.
        val expired = now - lastUpdateTime > 120000L
        if(expired){
            cardList.clear()
        }
        return expired
    }
    fun pickCard(): PickResult {
        // Measured before drawing, so the caller is told to refill whenever one card or none was
        // left.
        val needUpdate = cardList.size <=1
        var poll = ListUtils2.pickRandom(cardList)
        // The entity holds its animation links in one String; the "," separator is a guess (the tree names none).
        val ani = poll?.animationUrl?.split(",")?.toMutableList()
        val val2Size = ani?.size ?:0
        // 有多个动画时:复制一份放回列表头部,当前卡片只保留取出的那个动画
        if(val2Size > 1) {
            val pickedVal = ListUtils2.pickRandom(ani)
            // The copy put back at the head keeps the animations not yet picked, while the picked card
            // carries only the chosen animation in extData.
            cardList.add(0, poll!!.copy(animationUrl = ani!!.joinToString(",")))

            if(pickedVal!=null) {
                poll = poll.copy(extData = pickedVal)
            }

        }
        // Fallback cards are used only when the list gave nothing; the cache list itself is not
        // refilled from them.
        if(poll == null && !defaultCards.isEmpty()) {
            val index = Random().nextInt(defaultCards.size)
            poll = defaultCards.elementAt(index)
        }
        return PickResult(poll,needUpdate)
    }
    fun setSelectedIds(data: ArrayList<Int>?){
        if (data != null) {
            selectedIds.clear()
            selectedIds.addAll(data)
        }
    }
    fun getSelectedIds(): ArrayList<Int> {
        // Returns the internal list itself, so a caller that changes it changes the cached ids.
        return selectedIds
    }
    fun setCards(data: List<BubbleDataEntity>) {
        lastUpdateTime = System.currentTimeMillis()
        cardList.clear()
        cardList.addAll(data)
    }

    fun setDefaultCards(data: List<CardInfo>?) {
        // Null or empty input keeps the previous fallback cards.
        if(!data.isNullOrEmpty()){
            defaultCards.clear()
            data?.let {
                it.forEach {
                    // Fallback cards get id 0 and carry only the content text.
                    defaultCards.add(BubbleDataEntity(0,it.content))
                }
            }

        }
    }
    fun addCard(item:BubbleDataEntity){
        lastUpdateTime = System.currentTimeMillis()
        cardList.add(0,item)
    }
    fun isEmpty():Boolean{
        return cardList.isEmpty()
    }
}
