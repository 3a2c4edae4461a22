/*
 * Handles a scanned QR result for its category. It decodes the raw string, parses it as JSON and
 * requires non-empty cid and ctimemills values, then opens OperateActivity at scanUrlTemplate with
 * both values added as query parameters. An empty result, a missing template, or any exception
 * during decoding or parsing restarts the scan; the empty and failure cases first show a toast.
 * refresh starts the scan and reset stops it.
 */
package com.ralnevex.main.function.main.fragment

import android.text.TextUtils
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.CategoryItem
import com.google.gson.JsonObject
import com.ralnevex.insurance.customer.ScanHostActivity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.main.R
import com.ralnevex.utils.security.SecurityUtil
import com.google.gson.Gson

class QrCodeResultHandler(host: ScanHostActivity, title:String?, private val scanUrlTemplate:String?):CategoryItem(host,title){
    override fun onScanResult(result: String?) {
        category?.hostContext?.let{ context ->
            if(result.isNullOrEmpty()){
                ToastUtil.show(R.string.site_activity_scan_error_tip_no_code)
                category?.restartScan()
                return
            }
            try {
                // The scan stops before decoding, and it is not restarted on the success path that
                // opens a page.
                category?.stopScan(true)
                val codeString = SecurityUtil.qrCodeDecode(result).toString(Charsets.UTF_8)
                val map:JsonObject? = Gson().fromJson(codeString, JsonObject::class.java)
                // A missing cid or ctimemills member makes map[...] null, and .asString then
                // throws; the catch below handles this the same way as a failed require.
                require(!(map == null || TextUtils.isEmpty(map["cid"].asString) ||
                        TextUtils.isEmpty(map["ctimemills"].asString))){ "二维码缺少必要信息" }
                if(scanUrlTemplate.isNullOrEmpty()){
                    category?.restartScan()
                }else{
                    OperateActivity.start(context, scanUrlTemplate.appendQuery("cid=${map["cid"].asString}&ctimemills=${map.get("ctimemills").asString}"))
                }
            }catch (e:Exception){
                e.printStackTrace()
                ToastUtil2.show(this,"暂不支持识别这种类型的二维码哦～")
                category?.restartScan()
            }
        }
    }

    override fun refresh() {
        category?.startScan()
    }

    override fun reset() {
        category?.stopScan()
    }
}
