/*
 * Switches the app skin through SkinCompatManager and records skin choices in KvStore. Each load,
 * and each restore that actually runs, first cancels every pending SkinRequestQueue request.
 * resetSkinState chains four steps: saving a skin id, reporting it, marking a user change and
 * restoring the default.
 */
package com.ralnevex.insurance.customer

import java.io.File
import skin.support.SkinCompatManager
import skin.support.content.res.SkinCompatResources

object SkinHelper {


    /**
     * 从文件加载皮肤
     */
    fun loadSkinFromEntity(skinEntity: SkinEntity, listener: SkinCompatManager.SkinLoaderListener) {
        //取消请求
        SkinRequestQueue.get().cancelAll()
        val instance = SkinCompatManager.getInstance()
        val file: File? = skinEntity.cacheFile
        // Without a cached file the method returns after cancelling requests and loads nothing. A
        // skin is loaded by file name only, not by full path.
        val name = file?.name ?: return
        //加载皮肤，999 为自定义的加载策略
        instance.loadSkin(name, listener, 999)
    }


    /**
     * 重置皮肤
     */
    fun resetSkinIfCustom() {
        //取消请求，还原皮肤
        if (!isDefaultSkin2()) {
            // Runs only while a non-default skin is active; otherwise nothing is cancelled or
            // restored.
            SkinRequestQueue.get().cancelAll()
            SkinCompatManager.getInstance().restoreDefaultTheme()
        }
    }

    /**
     * 迎春皮肤加载
     */
    fun loadNewYearSkin(listener: SkinCompatManager.SkinLoaderListener) {
        SkinRequestQueue.get().cancelAll()
        SkinCompatManager.getInstance().loadSkin("skin_new_year.skin", listener, SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS)
    }

    /**
     * 标记最后显示皮肤引导的时间
     */
    fun markSkinGuideShown() {
        KvStore.getDefault().putLong("last_show_skin_guide_time", System.currentTimeMillis())
    }

    /**
     * 重置皮肤信息，包括：
     * 1. 重置皮肤Id
     * 2. 皮肤使用上报
     * 3. 标记是否修改过皮肤为true
     * 4. 还原默认皮肤
     */
    fun resetSkinState() {
        // Id 1 is saved and reported before the default theme is restored.
        val greenSkinVersion = 1L
        SkinManager.saveSkinId(greenSkinVersion)
        SkinManager.reportSkinUsed(greenSkinVersion)
        markUserChangedSkin()
        resetSkinIfCustom()
    }

    /**
     * 是否使用默认皮肤
     */

    fun isDefaultSkin2(): Boolean {
        return SkinCompatResources.getInstance().isDefaultSkin()
    }

    /**
     * 标记用户修改过皮肤
     */
    fun markUserChangedSkin() {
        KvStore.getDefault().putBoolean("has_user_change_skin", true)
    }

}
