/*
 * Wraps user-account server requests: each method builds a HashMap of parameters, serializes it to
 * JSON with a new Gson, and passes that string with a dotted handler name to a GatewayApi2 call.
 * The returned request is enqueued with an anonymous ResponseCallback that only relays showError
 * to callBack.onError and onSuccess to callBack.onSuccess. The four login and binding methods also
 * nest a device map under "deviceInfo". The object holds no request state of its own. If
 * getApiClient() returns null, the ?. chain sends nothing and the caller's callback is never
 * invoked.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.signin.SigninApplication
import com.google.gson.Gson

import java.util.HashMap

/**
 * Kotlin object, so there is a single instance; Kotlin callers use UserApi directly and others can
 * go through instance, which returns this same object.
 */
object UserApi {

    /** Callers reach the object as UserApi.instance too. */
    val instance: UserApi get() = this

    /**
     * 保存系统设置
     *
     * @param characterType -1 时不提交
     */
    fun saveSetting(voice: Int, characterType: Int, callBack: ApiCallback<ApiResponse<Any?>>) {
        // Typed HashMap<String, Any> so the Int values serialize as JSON numbers rather than
        // strings.
        val map = HashMap<String, Any>()
        map.put("voice", voice)
        // -1 is a sentinel meaning "leave unchanged": saveSetting(1, -1, cb) sends {"voice":1},
        // while saveSetting(1, 2, cb) sends {"voice":1,"characterType":2}.
        if (characterType != -1) {
            map.put("characterType", characterType)
        }
        val gson = Gson()
        val json = gson.toJson(map)
        // The request goes out through postBusinessRequest; other methods use different
        // GatewayApi2 calls, so keep each method paired with the call it already uses when
        // editing.
        getApiClient()?.postBusinessRequest(json, "com.lejane.handler.user.system.setting.save")?.enqueue(object : ResponseCallback<ApiResponse<Any?>>() {
            // The code and message reach the caller unchanged; no retry or mapping happens here.
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(entity: ApiResponse<Any?>) {
                callBack.onSuccess(entity)
            }

        })
    }


    /**
     * 发送短信验证码
     *
     * @param phone   手机号<br></br>
     * @param type    短信类型<br></br>
     * 6:语音验证码<br></br>
     * @param callBack 回调
     */
    fun sendCode(phone: String, type: String, callBack: ApiCallback<ApiResponse<AuthCodeInfo>>) {
        // Every value is a String, so pid is sent as the JSON string "5" and not as a number.
        val jsonMap = HashMap<String, String>()
        jsonMap.put("phone", phone)
        jsonMap.put("pid", "5")
        jsonMap.put("type", type)
        val json = Gson().toJson(jsonMap).toString()
        // Only the exact string "6" selects the voice-code handler; any other value, including an
        // empty string, selects the SMS handler. The type field is sent in the body in both cases.
        val method: String = if (type == "6") {
            "com.ralnevex.health.user.voice.code.send"
        } else {
            "com.ralnevex.health.user.sms.code.send"
        }
        getApiClient()?.fetchDeviceList(json, method)?.enqueue(object : ResponseCallback<ApiResponse<AuthCodeInfo>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<AuthCodeInfo>) {
                callBack.onSuccess(response)
            }
        })
    }

    /**
     * 免注册登陆接口
     *
     * @param type          登录类型
     * @param token         认证token
     * @param verifyId      用户验证信息流水号
     * @param imei          IMEI
     * @param serialNo      序列号
     * @param macAddress    WIFI地址
     * @param deviceInfo    设备信息
     * @param phoneModel    手机型号
     * @param versionNo     设备版本号
     * @param resolution    分辨率
     * @param rom_version   ROM版本信息
     * @param callBack      回调
     */
    fun quickLogin(type: Int, token: String, verifyId: String, imei: String?, serialNo: String, macAddress: String?, deviceInfo: String, phoneModel: String, versionNo: String, resolution: String, rom_version: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        // Any is needed because this map mixes the Int type, the String token and verifyId, and
        // the nested device map.
        val param = HashMap<String, Any>()
        param.put("type", type)
        param.put("token", token)
        param.put("verifyId", verifyId)
        val deviceInfoMap = HashMap<String, String>()
        // This device "type" is always the string "1" and is separate from the login type Int at
        // the top level.
        deviceInfoMap.put("type", "1")
        // A null imei leaves the key out of the JSON rather than sending it with a null value;
        // macAddress below is handled the same way.
        if (imei != null) {
            deviceInfoMap.put("imei", imei)
        }
        deviceInfoMap.put("serialNo", serialNo)
        if (macAddress != null) {
            deviceInfoMap.put("macAddress", macAddress)
        }
        deviceInfoMap.put("deviceInfo", deviceInfo)
        deviceInfoMap.put("phoneModel", phoneModel)
        deviceInfoMap.put("versionNo", versionNo)
        deviceInfoMap.put("resolution", resolution)
        // The rom_version parameter is sent under the camel-case key romVersion.
        deviceInfoMap.put("romVersion", rom_version)
        // The nested map serializes as a JSON object, giving a body such as
        // {"type":1,"token":"t","verifyId":"v","deviceInfo":{"type":"1","serialNo":"s",...}}.
        param.put("deviceInfo", deviceInfoMap)
        val gson = Gson()
        val json = gson.toJson(param)
        // The response body stays an untyped JsonElement, so the caller must parse whatever
        // account data the server returns.
        getApiClient()?.fetchAccountInfo(json, "com.ralnevex.health.user.quick.login")?.enqueue(object : ResponseCallback<ApiResponse<JsonElement>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<JsonElement>) {
                callBack.onSuccess(response)
            }
        })
    }

    /**
     * 绑定手机
     *
     * @param thdUid        用户三方id
     * @param phone         手机号
     * @param code          验证码
     * @param imei          IMEI
     * @param serialNo      序列号
     * @param macAddress    WIFI地址
     * @param deviceInfo    设备信息
     * @param phoneModel    手机型号
     * @param versionNo     设备版本号
     * @param resolution    分辨率
     * @param rom_version   ROM版本信息
     * @param callBack      回调
     */
    fun bindPhone(thdUid: Int, phone: String, code: String, imei: String?, serialNo: String, macAddress: String?, deviceInfo: String, phoneModel: String, versionNo: String, resolution: String, rom_version: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        // The body has the same shape as quickLogin, but thdUid, phone and code replace type,
        // token and verifyId at the top level.
        val param = HashMap<String, Any>()
        param.put("thdUid", thdUid)
        param.put("phone", phone)
        param.put("code", code)
        val deviceInfoMap = HashMap<String, String>()
        deviceInfoMap.put("type", "1")
        if (imei != null) {
            deviceInfoMap.put("imei", imei)
        }
        deviceInfoMap.put("serialNo", serialNo)
        if (macAddress != null) {
            deviceInfoMap.put("macAddress", macAddress)
        }
        deviceInfoMap.put("deviceInfo", deviceInfo)
        deviceInfoMap.put("phoneModel", phoneModel)
        deviceInfoMap.put("versionNo", versionNo)
        deviceInfoMap.put("resolution", resolution)
        deviceInfoMap.put("romVersion", rom_version)
        param.put("deviceInfo", deviceInfoMap)
        val gson = Gson()
        val json = gson.toJson(param)
        // Uses fetchAccountInfo like quickLogin and loginByPhone.
        getApiClient()?.fetchAccountInfo(json, "com.ralnevex.health.user.phone.bind")?.enqueue(object : ResponseCallback<ApiResponse<JsonElement>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<JsonElement>) {
                callBack.onSuccess(response)
            }
        })
    }

    /**
     * 授权登陆接口
     *
     * @param type          登陆类型
     * @param openId        用户三方id
     * @param head          头像地址
     * @param nick          昵称
     * @param country       国家
     * @param province      省
     * @param city          城市
     * @param sex           性别
     * @param unionid       unionid
     * @param imei          IMEI
     * @param serialNo      序列号
     * @param macAddress    WIFI地址
     * @param deviceInfo    设备信息
     * @param phoneModel    手机型号
     * @param versionNo     设备版本号
     * @param resolution    分辨率
     * @param rom_version   ROM版本信息
     * @param callBack      回调
     */
    fun thirdPartyLogin(type: String, openId: String, head: String, nick: String, country: String?, province: String, city: String, sex: String, unionid: String?, imei: String?, serialNo: String, macAddress: String?, deviceInfo: String, phoneModel: String, versionNo: String, resolution: String, rom_version: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val param = HashMap<String, Any>()
        // Here type is a String, so it serializes as a JSON string, unlike the Int type in
        // quickLogin.
        param.put("type", type)
        param.put("openId", openId)
        param.put("head", head)
        param.put("nick", nick)
        // country and unionid are the only optional top-level fields; when they are null the key
        // is left out, while head, nick, province, city and sex are always sent.
        if (country != null) {
            param.put("country", country)
        }
        param.put("province", province)
        param.put("city", city)
        param.put("sex", sex)
        if (unionid != null) {
            param.put("unionid", unionid)
        }
        val deviceInfoMap = HashMap<String, String>()
        deviceInfoMap.put("type", "1")
        if (imei != null) {
            deviceInfoMap.put("imei", imei)
        }
        deviceInfoMap.put("serialNo", serialNo)
        if (macAddress != null) {
            deviceInfoMap.put("macAddress", macAddress)
        }
        deviceInfoMap.put("deviceInfo", deviceInfo)
        deviceInfoMap.put("phoneModel", phoneModel)
        deviceInfoMap.put("versionNo", versionNo)
        deviceInfoMap.put("resolution", resolution)
        deviceInfoMap.put("romVersion", rom_version)
        param.put("deviceInfo", deviceInfoMap)
        // toJson already returns a String, so the trailing toString() does not change the body.
        val json = Gson().toJson(param).toString()
        // Third-party login goes through fetchUserSettings, not fetchAccountInfo like the other
        // login calls.
        getApiClient()?.fetchUserSettings(json, "com.ralnevex.health.user.third.login")?.enqueue(object : ResponseCallback<ApiResponse<JsonElement>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<JsonElement>) {
                callBack.onSuccess(response)
            }

        })
    }

    /**
     * 查询档案基本信息
     *
     * @param callBack 回调
     */

    fun queryArchive(callBack: ApiCallback<ApiResponse<ArchiveInfo>>) {
        // No parameters are sent; the body is an empty string instead of a serialized map.
        getApiClient()?.fetchBusinessRecords("", "com.lejane.handler.user.queryarchive")?.enqueue(object : ResponseCallback<ApiResponse<ArchiveInfo>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<ArchiveInfo>) {
                callBack.onSuccess(response)
            }

        })


    }


    /**
     * 获取销售账面总况
     */
    fun getAgentTotalInfo(uid: Long, callBack: ApiCallback<ApiResponse<ResultInfo>>) {
        // The initial capacity of 1 matches the single uid entry.
        val param = HashMap<String, Any>(1)
        // uid is a Long and serializes as a JSON number.
        param.put("uid", uid)
        val json = Gson().toJson(param)
        getApiClient()?.fetchInsurance(json, "com.bradavik.handler.user.agent.total.info")?.enqueue(object : ResponseCallback<ApiResponse<ResultInfo>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(entity: ApiResponse<ResultInfo>) {
                callBack.onSuccess(entity)
            }

        })
    }

    /**
     * 获取用户资料
     */
    fun getUserData(type: Int, callBack: ApiCallback<ApiResponse<PopPayload>>) {
        val param = HashMap<String, Any>()
        // type is the only parameter and is sent as a JSON number.
        param.put("type", type)
        val json = Gson().toJson(param).toString()
        getApiClient()?.fetchBusinessData(json, "com.lejane.handler.user.data")?.enqueue(object : ResponseCallback<ApiResponse<PopPayload>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<PopPayload>) {
                callBack.onSuccess(response)
            }

        })
    }

    /**
     * 手机号短信登陆
     *
     * @param phone         手机号
     * @param code          短信验证码
     * @param imei          IMEI
     * @param serialNo      序列号
     * @param macAddress    WIFI地址
     * @param deviceInfo    设备信息
     * @param phoneModel    手机型号
     * @param versionNo     设备版本号
     * @param resolution    分辨率
     * @param rom_version   ROM版本信息
     * @param callBack      回调
     */
    fun loginByPhone(phone: String, code: String, imei: String?, serialNo: String, macAddress: String?, deviceInfo: String, phoneModel: String, versionNo: String, resolution: String, rom_version: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val param = HashMap<String, Any>()
        param.put("phone", phone)
        // The verification code goes under "checkCode" here, whereas bindPhone sends it under
        // "code".
        param.put("checkCode", code)
        val deviceInfoMap = HashMap<String, String>()
        deviceInfoMap.put("type", "1")
        if (imei != null) {
            deviceInfoMap.put("imei", imei)
        }
        deviceInfoMap.put("serialNo", serialNo)
        if (macAddress != null) {
            deviceInfoMap.put("macAddress", macAddress)
        }
        deviceInfoMap.put("deviceInfo", deviceInfo)
        deviceInfoMap.put("phoneModel", phoneModel)
        deviceInfoMap.put("versionNo", versionNo)
        deviceInfoMap.put("resolution", resolution)
        deviceInfoMap.put("romVersion", rom_version)
        param.put("deviceInfo", deviceInfoMap)
        val gson = Gson()
        val json = gson.toJson(param)
        // Same device block and callback relay as quickLogin; only the top-level fields and the
        // handler name differ.
        getApiClient()?.fetchAccountInfo(json, "com.ralnevex.health.user.phone.login")?.enqueue(object : ResponseCallback<ApiResponse<JsonElement>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<JsonElement>) {
                callBack.onSuccess(response)
            }

        })
    }

    /**
     * 发送短信验证码接口v2
     *
     * @param phone    手机号
     * @param callBack 回调
     */
    fun sendSmsCodeV2(phone: String, callBack: ApiCallback<ApiResponse<AuthCodeInfo>>) {
        // Unlike sendCode, there is no type field and no choice of handler; only phone and pid "5"
        // are sent.
        val map = HashMap<String, String>()
        map.put("phone", phone)
        map.put("pid", "5")
        val json = Gson().toJson(map).toString()
        getApiClient()?.fetchDeviceList(json, "com.ralnevex.health.user.sms.code.send.v2")?.enqueue(object : ResponseCallback<ApiResponse<AuthCodeInfo>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<AuthCodeInfo>) {
                callBack.onSuccess(response)
            }
        })
    }

    /**
     * 校验手机是否绑定某个三方账户
     *
     * @param phone     手机号
     * @param thdUid    用户三方id
     * @param callBack  回调
     */
    fun checkPhoneBind(phone: String, thdUid: Int, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val param = HashMap<String, Any>()
        // thdUid is an Int and serializes as a number, while phone stays a string.
        param.put("thdUid", thdUid)
        param.put("phone", phone)
        val json = Gson().toJson(param)
        // The check goes through fetchUserProfile; the caller reads the bind status from the raw
        // JsonElement.
        getApiClient()?.fetchUserProfile(json, "com.ralnevex.health.user.phone.bind.check")?.enqueue(object : ResponseCallback<ApiResponse<JsonElement>>() {
            override fun showError(code: Int, message: String) {
                callBack.onError(code, message)
            }

            override fun onSuccess(response: ApiResponse<JsonElement>) {
                callBack.onSuccess(response)
            }

        })
    }


    /**
     * SigninApplication.apiService is read again on every call, so each request uses its current
     * value. A null value makes every method here quietly skip its request.
     */
    fun getApiClient(): GatewayApi2? = SigninApplication.apiService
}
