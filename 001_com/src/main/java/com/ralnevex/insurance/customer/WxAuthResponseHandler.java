/*
 * Routes an SDK BaseResp by its type. Auth results post either a CodeHolder or a WxLoginFailEvent,
 * mini-program returns invoke a registered JS callback, and any other type goes to
 * WxRespDispatcher followed by a RespondCode event.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.common.R;
import com.evtelin.EventTracker;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理第三方的回调内容
 */
public class WxAuthResponseHandler {
    public static void handleResponse(Context context, BaseResp response){
        if(response.getType() == ConstantsAPI.COMMAND_SENDAUTH){//授权登录
            // Error codes other than the three handled here leave the switch with no toast, event
            // or tracking.
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_OK: //点击登录，登录成功
                    // The cast relies on COMMAND_SENDAUTH responses being SendAuth.Resp instances;
                    // any other type would throw ClassCastException.
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) response;
                    String code = sendAuthResp.code;
                    CodeHolder res = new CodeHolder(code);
                    EventBus.post(res);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED://点击拒绝
                    ToastUtil.show(R.string.br_wx_user_deny_auth);
                    EventBus.post(new WxLoginFailEvent());
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://点击取消登录

                    ToastUtil.show(R.string.br_wx_user_cancel_login);//点击取消登录
                    // Cancel, unlike deny, also records a tracking event before it posts the
                    // failure.
                    Map map = new HashMap<>();
                    map.put("type","0");
                    EventTracker.trackEventMap(100002,map);
                    EventBus.post(new WxLoginFailEvent());
                    break;
            }
        }else if(response.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){//微信小程序回调
            //微信小程序跳出
            WXLaunchMiniProgram.Resp resp = (WXLaunchMiniProgram.Resp) response;
            JsCallbackRegistry.INSTANCE.invokeCallback(10001,resp.extMsg);
        }else{
            // Dispatch is called before RespondCode is posted, and that event carries the raw
            // errCode.
            WxRespDispatcher.dispatch(context,response);
            EventBus.post(new RespondCode(response.errCode));
        }

    }
}
