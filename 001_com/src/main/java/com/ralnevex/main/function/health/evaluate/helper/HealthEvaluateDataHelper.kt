/*
 * Loads health evaluation data by trying a JSON file cached under the evaluation directory first,
 * and fetching from a URL if that fails. Both paths pass through verifyData, which parses on the
 * IO dispatcher and returns null for empty, unparseable or invalid JSON. A successful fetch
 * replaces the cache file. The image helpers walk the parsed questions and options and build
 * prefixed image paths.
 */
package com.ralnevex.main.function.health.evaluate.helper

import com.ralnevex.insurance.customer.AppDirectories
import com.ralnevex.insurance.customer.FileUtil as FileUtils
import com.ralnevex.insurance.customer.HealthApiClient
import com.ralnevex.insurance.customer.HealthEvaluateEntity
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.main.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** 健康测评数据加载辅助类 */
object HealthEvaluateDataHelper {

    private val cacheDir = AppDirectories.healthEvaluateDir

    fun deleteImage(
        preUrl: String?,
        url: String?,
    ) {
        // A null or empty url is skipped; otherwise preUrl "a" and url "b" give "a_b.png".
        if (url.isNullOrEmpty()) return
        FileUtils.deleteFile(File(cacheDir, "${preUrl}_$url.png").path)
    }

    fun deleteQaImages(preUrl: String, qaEntity: HealthEvaluateEntity) {
        if (preUrl.isEmpty()) return
        // Visits each question's own image, then every option prompt image, so null lists or
        // prompts are skipped.
        qaEntity.ask?.forEach { item ->
            deleteImage(preUrl, item.img)
            item.options?.forEach { opt ->
                deleteImage(preUrl, opt.prompt?.img)
            }
        }
    }

    /**
     * Null is returned both for malformed JSON and for JSON whose entity fails isValid, so callers
     * treat them alike.
     */
    private suspend fun verifyData(jsonStr: String?): HealthEvaluateEntity? {
        if (jsonStr.isNullOrEmpty()) return null
        return withContext(Dispatchers.IO) {
            try {
                val entity = Gson().fromJson(jsonStr, HealthEvaluateEntity::class.java)
                if (entity.isValid()) entity else null
            } catch (e: Exception) {
                Logger.logError(e, "健康测评数据解析错误")
                null
            }
        }
    }

    /** 获取缓存数据, 失败则重新请求 */
    suspend fun getEvaluateData(key: String?, url: String?): HealthEvaluateEntity? {
        return withContext(Dispatchers.IO) {
            // The key alone names the cache file, e.g. key "k" maps to "k.json".
            val healthFile = File(cacheDir, "$key.json")
            if (healthFile.exists()) {
                var cacheJson: String? = null
                try {
                    cacheJson = FileUtils.readFile(healthFile)
                } catch (e: Exception) {
                    Logger.logValue(cacheJson)
                    Logger.logError(e, "健康测评缓存数据解析错误")
                }
                // A failed read leaves cacheJson null, so it is handled like invalid content:
                // delete and refetch.
                val cacheEntity = verifyData(cacheJson)
                if (cacheEntity != null) return@withContext cacheEntity
                healthFile.delete()
            }

            // On a network failure the existing file is left alone and null is returned.
            val response = HealthApiClient.fetchRawBody(url)
            if (response == null || !response.isSuccessful) {
                ToastUtils.showError()
                return@withContext null
            }
            val json = response.body()?.string()
            val entity = verifyData(json)
            // The old file is removed before writing, so it is gone even when the new data is
            // rejected.
            healthFile.delete()
            if (json == null || entity == null) {
                ToastUtils2.showToast(this, R.string.data_error)
                null
            } else {
                FileUtils.writeStringToFile(healthFile, json)
                entity
            }
        }
    }
}
