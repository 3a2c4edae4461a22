/*
 * Parses notification packets from a blood pressure monitor and reports them through a
 * BPMMeasureCallback. resultAnalysis picks one of two packet layouts by the stored connection
 * name. Each parser tells a live systolic reading, an error and a final result apart by length and
 * marker bytes, then posts a handler message with code 1, 2 or 3 that handleMsg hands to the
 * callback. The parsers share the last error or result packet so that repeats are dropped.
 */
package com.peldadex.sdks.models.products.bpm;

import android.os.Message;
import android.text.TextUtils;

import com.peldadex.sdks.bean.bpm.BpmMesureResult;
import com.peldadex.sdks.interfaces.bpm.BPMMeasureCallback;
import com.peldadex.sdks.utils.BaseHandle;
import com.peldadex.sdks.utils.BytesUtils;
import com.peldadex.sdks.utils.LogUtils;
import com.peldadex.sdks.utils.TimeUtils;

import java.util.Arrays;

public class BPMBytesAnalysis extends BaseHandle {
    private static final String TAG = "BPMBytesAnalysis";
    private static final int WHAT_DynamicSystolicPressure = 1; // 动态指定发送动态收缩压
    private static final int WHAT_BpmMesureResult = 2; // 测量结果回调
    private static final int WHAT_Error = 3; // 测量异常回调

    /**
     * Null until set; each handleMsg branch checks it, so a message delivered without a callback
     * is dropped.
     */
    private BPMMeasureCallback bpmMeasureCallback;

    /**
     * Compared with Arrays.equals, so a null value never matches an incoming packet.
     */
    private byte[] lastReceiveMesureBytes;//检查是否是重复的数据

    /**
     * Only the exact strings eBlood-Pressure and Belter_BT select a parser; any other name, or
     * null, leaves packets logged but unparsed.
     */
    private String connectName = "Belter_BT";

    public void setBpmMeasureCallback(BPMMeasureCallback callback) {
        this.bpmMeasureCallback = callback;
    }

    @Override
    public void handleMsg(Message msg) {
        // Reads arg1 for codes 1 and 3 and casts obj for code 2, so each sender must fill the
        // matching field.
        if (msg.what == WHAT_DynamicSystolicPressure) {
            if (bpmMeasureCallback != null)
                bpmMeasureCallback.dynamicSystolicPressure(msg.arg1);
        } else if (msg.what == WHAT_Error) {
            if (bpmMeasureCallback != null) {

                bpmMeasureCallback.measureError(connectName,msg.arg1);
            }
        } else if (msg.what == WHAT_BpmMesureResult) {
            if (bpmMeasureCallback != null)
                bpmMeasureCallback.measureResult((BpmMesureResult) msg.obj);
        }
    }

    /**
     * 结果解析
     */
    public void resultAnalysis(byte[] bts) {
        LogUtils.i(TAG, "connectName = " + connectName + "---BPMBytesAnalysis接收到信息：" + BytesUtils.bytes2HexStr(bts));
        if (TextUtils.equals("eBlood-Pressure", connectName)) {
            jiexiBPM_NAME1(bts);
        } else if (TextUtils.equals("Belter_BT", connectName)) {
            jiexiBPM_NAME2(bts);
        }
    }

    /**
     * 血压计测量反馈信息解析 血压计名字是 eBlood-Pressure，的结果解析
     */
    private void jiexiBPM_NAME1(byte[] bts) {
        if (bts == null || bts.length == 0) {
            return;
        }

        // The value is built from a zero first byte and bts[1].
        if (bts.length == 2 && bts[0] == 0x20) {//2位，开始测量命令时反馈 动态收缩压信息
            // Clearing the duplicate guard at the start of a measurement lets its error or result
            // through even when the bytes equal the previous one.
            lastReceiveMesureBytes=null;
            int dynamicSystolicPressure = BytesUtils.getIntFrom2Byte((byte) 0, bts[1]);
            sendMessageValue(WHAT_DynamicSystolicPressure, dynamicSystolicPressure);
            return;
        }


        // -1, -2, -1 are the signed forms of 0xFF, 0xFE, 0xFF; the error code is in bts[3].
        if (bts.length == 4 && bts[0] == -1 && bts[1] == -2 && bts[2] == -1) {//4位异常信息回调
            LogUtils.i(TAG, "BPMBytesAnalysis--" + "接收测量--有异常：" + bts[3]);
            // A repeat of the last error or result packet is only logged, so one reading cannot
            // fire the callback twice.
            if (Arrays.equals(lastReceiveMesureBytes, bts)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉");
            } else {
                lastReceiveMesureBytes=bts;
                int errorCode = BytesUtils.getIntFrom2Byte((byte) 0, bts[3]);
                sendMessageValue(WHAT_Error, errorCode);
            }
            return;
        }


        // Any 12-byte packet counts as a result without a marker check; bts[0] is read at indexes
        // 0 and 5, the pressures come from pairs 1–2 and 3–4, and the pulse from 7–8.
        if (bts.length == 12) {//12位测量结果信息解析
            if (Arrays.equals(lastReceiveMesureBytes, bts)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉");
            } else {
                lastReceiveMesureBytes=bts;
                BpmMesureResult result = new BpmMesureResult();
                result.mesureUnit = BytesUtils.getByteHLByIndex(bts[0], 0);
                result.mesureStation = BytesUtils.getByteHLByIndex(bts[0], 5);
                result.systolicPressure = BytesUtils.getIntFrom2Byte(bts[1], bts[2]);//收缩压
                result.diastolicPressure = BytesUtils.getIntFrom2Byte(bts[3], bts[4]);//舒张压
                result.pulse = BytesUtils.getIntFrom2Byte(bts[7], bts[8]);//脉率
                // The time is taken on arrival, not read from the packet.
                result.testTime = TimeUtils.getCurrentTime1();
                // Removes a result still queued before posting, so only the newest one is pending.
                removeMessages(WHAT_BpmMesureResult);
                sendMessageObj(WHAT_BpmMesureResult, result);
            }
        }
    }


    /**
     * 血压计测量反馈信息解析 血压计名字是 Belter_BT，的结果解析
     */
    private void jiexiBPM_NAME2(byte[] bts) {
        if (bts == null || bts.length == 0) {
            return;
        }

        // Frames start with 0x02 and bts[2] gives the type: -48 (0xD0) is a live pressure in
        // bts[5], -45 (0xD3) is an error with its code in bts[7], and -47 (0xD1) is a result.
        if (bts.length == 7 && bts[0] == 0x02 && bts[2] == -48) {//7位，开始测量命令时反馈 动态收缩压信息
            int dynamicSystolicPressure = BytesUtils.getIntFrom2Byte((byte) 0, bts[5]);
            sendMessageValue(WHAT_DynamicSystolicPressure, dynamicSystolicPressure);
            lastReceiveMesureBytes=null;
            return;
        }

        if (bts.length == 9 && bts[0] == 0x02 && bts[2] == -45) {//9位异常信息回调-错误信息-接收测量--有异常
            if (Arrays.equals(lastReceiveMesureBytes, bts)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉-接收测量--有异常");
            } else {
                lastReceiveMesureBytes=bts;
                LogUtils.i(TAG, "BPMBytesAnalysis--" + "接收测量--有异常：" + bts[7]);
                int errorCode = BytesUtils.getIntFrom2Byte((byte) 0, bts[7]);
                sendMessageValue(WHAT_Error, errorCode);
            }
        }

        // Same fields as the 12-byte layout shifted by four: bts[4] for unit and station,
        // pressures at 5–6 and 7–8, pulse at 11–12.
        if (bts.length == 17 && bts[0] == 0x02 && bts[2] == -47) {//17位测量结果信息解析
            if (Arrays.equals(lastReceiveMesureBytes, bts)) {
                LogUtils.i(TAG, "BPMBytesAnalysis接收到重复的数据被摒弃掉");
            } else {
                lastReceiveMesureBytes=bts;
                BpmMesureResult result = new BpmMesureResult();
                result.mesureUnit = BytesUtils.getByteHLByIndex(bts[4], 0);
                result.mesureStation = BytesUtils.getByteHLByIndex(bts[4], 5);
                result.systolicPressure = BytesUtils.getIntFrom2Byte(bts[5], bts[6]);//收缩压
                result.diastolicPressure = BytesUtils.getIntFrom2Byte(bts[7], bts[8]);//舒张压
                result.pulse = BytesUtils.getIntFrom2Byte(bts[11], bts[12]);//脉率
                result.testTime = TimeUtils.getCurrentTime1();
                removeMessages(WHAT_BpmMesureResult);
                sendMessageObj(WHAT_BpmMesureResult, result);
            }
        }
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }
}
