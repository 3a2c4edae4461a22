package com.ralnevex.insurance.customer

/**
 * 方法调用基础结构
 */
data class MethodResultEntity(
        /**方法ID*/
        @JsonField("methodId")
        val methodId: Long,
        /**方法标题*/
        @JsonField("title")
        val title: String,
        /**方法图标*/
        @JsonField("icon")
        val icon: String,
        /**数据块列表*/
        @JsonField("chunkList")
        val chunkList: List<ChunkEntity>
) {

}
