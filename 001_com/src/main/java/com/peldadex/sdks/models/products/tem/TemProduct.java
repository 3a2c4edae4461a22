/*
 * Connects a thermometer's Bluetooth link to the frame parser and to the outgoing command queue.
 * The constructor gives the base manager a service UUID and two one-element lists of
 * characteristic UUIDs. It then creates a TemBytesAnalysisFatory and registers a callback that
 * passes each notified byte array straight to that parser. Callers must set the connected device
 * name and a result callback before readings can be decoded, because the parser drops frames
 * otherwise. Commands built by TemBytesMakeFatory go out through sendMsg or sendMsgs.
 */
package com.peldadex.sdks.models.products.tem;

import android.content.Context;

import com.peldadex.sdks.bases.BaseManager;
import com.peldadex.sdks.bean.SendMessage;
import com.peldadex.sdks.enums.ProductStyle;
import com.peldadex.sdks.interfaces.IDataReadWriteCallback;
import com.peldadex.sdks.interfaces.tem.ITemMesureResult;
import com.peldadex.sdks.utils.BytesUtils;
import com.peldadex.sdks.utils.LogUtils;

import java.util.List;

/**
 * 体温计
 */
public class TemProduct extends BaseManager{
    private static final String TAG="TemProduct";
    private TemBytesAnalysisFatory mTemBytesAnalysisFatory;

    public TemProduct(Context context, long connectDelayTime) {
        super(context, ProductStyle.TEM, "0000fff0-0000-1000-8000-00805f9b34fb", new String[]{"0000fff3-0000-1000-8000-00805f9b34fb"}, new String[]{"0000fff4-0000-1000-8000-00805f9b34fb"}, true, connectDelayTime, null);
        // Created before the read/write callback is registered, so a notification never reaches a
        // null parser.
        mTemBytesAnalysisFatory=new TemBytesAnalysisFatory();

        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void onCharacteristicChanged(byte[] value) {
                LogUtils.i(TAG,"ScaleBlue--IDataReadWriteCallback-onCharacteristicChanged--读到-"+ BytesUtils.bytes2HexStr(value));
                // Raw bytes go to the parser unchanged; length checks, layout choice and duplicate
                // filtering all happen there.
                mTemBytesAnalysisFatory.resultAnalysis(value);
            }

            @Override
            public void writeData(byte[] value) {

            }
        });
    }

    /**
     * 发送单个指令的方法
     * @param bleMsg    封装指令
     * @param mark    标记
     */
    public void sendMsg(SendMessage bleMsg, String mark){
        LogUtils.i(TAG,"----sendMsg--"+mark);
        // The mark is only logged; the message is queued as-is through the inherited addSendMsg.
        addSendMsg(bleMsg);
    }

    /**
     * 发送一系列指令的方法
     * @param bleMsgs    指令集合，按指令添加的顺序发送
     * @param mark    标记
     */
    public void sendMsgs(List<SendMessage> bleMsgs, String mark){
        LogUtils.i(TAG,"----sendMsgs--"+mark);
        addSendMsgs(bleMsgs);
    }

    public void setConnectAddress(String connectBluetoothAddrss){
        if(null !=mTemBytesAnalysisFatory)
            mTemBytesAnalysisFatory.setConnectBluetoothAddrss(connectBluetoothAddrss);
    }

    public void setConnectName(String nameStr){
        if(null !=mTemBytesAnalysisFatory){
            // The name must match one the parser checks, such as e-Thermometer, or every incoming
            // frame is discarded.
            mTemBytesAnalysisFatory.setConnectBluetoothName(nameStr);
        }
    }

    /**
     * kg转磅
     * @param indata    kg的值
     * @return  返回磅的值
     */
    public static float kg2lb(float indata) {
        // Multiplies by the fixed ratio 144480/65536; lb2kg divides by the same ratio, so the two
        // reverse each other up to float rounding.
        return (float) (indata * 144480.0 / 65536.0);
    }

    /**
     * 磅转kg
     * @param indata    磅的值
     * @return  返回kg的值
     */
    public static float lb2kg(float indata) {
        return (float) (indata * 65536.0 / 144480.0);
    }

    /**
     * 设置体温计测量结果回调
     * @param mITemMesureResult    回调
     */
    public void setITemResultCallback(ITemMesureResult mITemMesureResult){
        // Passed on to the parser, which skips every frame while no callback is set or it is set
        // to null.
        mTemBytesAnalysisFatory.setTemMesureResult(mITemMesureResult);
    }
}
