package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.downloadapp.service.DownloadAppService
import com.ralnevex.utils.security.SecurityUtil
import java.util.Locale

class AppDownloadPresenter(view: ListCallback2) : BasePresenter<Any?, ListCallback2?>(view) {
    override fun onSuccess(data: Any?) {
    }

    override fun onFailure(code: Int, message: String?) {
    }

    override fun onFinish() {
    }

    fun updateAppStatus(entity: DownloadAppEntity, status: Int) {
        TaskExecutor2.getInstance().execute(Runnable { applyAppStatus(entity, status) })
    }

    fun parseAppEntities(appList: ArrayList<String>?) {
        if (appList == null || appList.isEmpty()) {
            return
        }
        val entityList: MutableList<DownloadAppEntity> = ArrayList<DownloadAppEntity>()
        for ((_, appString) in appList.withIndex()) {
            // 每条记录的各字段以 $$ 分隔
            val entitySegments: List<String> = appString.split(
                "\\Q$$\\E".toRegex()
            )
            if (entitySegments.isEmpty()) {
                continue
            }
            val entity = DownloadAppEntity()
            entity.packageName = (entitySegments[0])

            if (entitySegments.size > 1) {
                entity.appName = (entitySegments[1])
            }
            if (entitySegments.size > 2) {
                entity.appIcon = (entitySegments[2])
            }
            if (entitySegments.size > 4) {
                entity.downloadUrl = (entitySegments[4])
            }
            if (entitySegments.size > 6) {
                entity.versionName = (entitySegments[6])
            }
            if (entitySegments.size > 8) {
                entity.appUrl = (entitySegments[8])
            }
            if (entitySegments.size > 9) {
                entity.hash = (entitySegments[9])
            }
            if (entitySegments.size > 10) {
                entity.sign = (entitySegments[10])
            }
            if (entitySegments.size > 11) {
                entity.extra = (entitySegments[11])
            }

            if (TextUtils.isEmpty(entity.packageName) || TextUtils.equals(
                    entity.packageName?.uppercase(Locale.getDefault()),
                    "NULL"
                )
            ) {
                continue
            }

            entity.packageMd5 = (SecurityUtil.md5Tohex(entity.packageName))
            entity.size = (FileSizeParser.parseSize(entity.appSize).toLong())
            entity.status = 0
            entity.downloadedSize = (0L)
            entity.timestamp = (0L)
            val existingEntities: MutableList<DownloadAppEntity>? = loadAllEntities()
            if (existingEntities != null) {
                val existing = existingEntities.find { TextUtils.equals(it.packageName, entity.packageName) }
                if (existing != null) {
                    if (existing.status == 8) {
                        if (!entity.filePath.isNullOrEmpty()) {
                            if (!existing.filePath.isNullOrEmpty() && existing.filePath != entity.filePath) {
                                removeApp(existing.packageName)
                            } else {
                                entity.status = (existing.status)
                                entity.downloadedSize = (existing.downloadedSize)
                                entity.timestamp = (existing.timestamp)
                            }
                        } else {
                            entity.status = (existing.status)
                            entity.downloadedSize = (existing.downloadedSize)
                            entity.timestamp = (existing.timestamp)
                        }
                    } else {
                        entity.status = (existing.status)
                        entity.downloadedSize = (existing.downloadedSize)
                        entity.timestamp = (existing.timestamp)
                    }
                }
            }

            entityList.add(entity)
        }
        view?.onDataLoaded(entityList)
    }

    fun removeApp(packageName: String) {
        TaskExecutor2.getInstance().execute { removeFromDatabase(packageName) }
    }

    fun loadAllEntities(): MutableList<DownloadAppEntity>? {
        return AnswerDatabase.getDatabase().loadAll(DownloadAppEntity::class.java)
    }

    companion object {
        private fun applyAppStatus(entity: DownloadAppEntity, status: Int) {
            val existingEntity = AnswerDatabase.getDownloadDb()
                .findByPackageName(entity.packageName)
            if (existingEntity != null) {
                existingEntity.status = status
                entity.status = status
                AnswerDatabase.getDatabase().update(existingEntity)
            } else {
                entity.status = status
                entity.timestamp = System.currentTimeMillis()
                AnswerDatabase.getDatabase().insert(entity)
            }

            EventPoster.post(entity)
        }

        private fun removeFromDatabase(packageName: String) {
            AnswerDatabase.getDownloadDb().deleteByPackageName(packageName)
        }
    }
}
