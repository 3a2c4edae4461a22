package com.ralnevex.insurance.customer

/**
 * 方法调用基础结构
 */
data class MethodResultEntity(
        /**方法ID*/
        @SerializedName("methodId")
        val methodId: Long,
        /**方法标题*/
        @SerializedName("title")
        val title: String,
        /**方法图标*/
        @SerializedName("icon")
        val icon: String,
        /**数据块列表*/
        @SerializedName("chunkList")
        val chunkList: List<ChunkEntity>
) {

}
