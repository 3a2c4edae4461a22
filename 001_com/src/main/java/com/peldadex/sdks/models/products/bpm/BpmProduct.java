/*
 * Drives a blood pressure monitor over BLE. The constructor passes the service, write and notify
 * UUIDs to BaseManager and routes each notified packet to a BPMBytesAnalysis, whose callback and
 * layout come from setBpmMeasureCallback and setConnectName. Commands are 9-byte frames queued on
 * mServiceGatt, ending in an XOR check byte.
 */
package com.peldadex.sdks.models.products.bpm;

import android.content.Context;

import com.peldadex.sdks.bases.BaseManager;
import com.peldadex.sdks.bean.SendMessage;
import com.peldadex.sdks.enums.ProductStyle;
import com.peldadex.sdks.interfaces.IDataReadWriteCallback;
import com.peldadex.sdks.interfaces.bpm.BPMMeasureCallback;
import com.peldadex.sdks.utils.BytesUtils;
import com.peldadex.sdks.utils.LogUtils;

public class BpmProduct extends BaseManager {
    private static final String TAG = "BpmManager";
    private        BPMBytesMake     mBPMBytesMake     = new BPMBytesMake();
    private        BPMBytesAnalysis mBPMBytesAnalysis = new BPMBytesAnalysis();


    //血压计的UUID
    private static String UUID = "0000fff0-0000-1000-8000-00805f9b34fb"; //主UUID

    /**
     * fff3 is written and fff4 notifies under service fff0, in the standard Bluetooth base UUID
     * form.
     */
    private static String[] UUID_WRITE = {"0000fff3-0000-1000-8000-00805f9b34fb"};

    private static String[] UUID_NOTIFY = {"0000fff4-0000-1000-8000-00805f9b34fb"};

    public BpmProduct(Context context) {
        super(context, ProductStyle.BPM, UUID, UUID_WRITE, UUID_NOTIFY, true, 300L, null);
        // Set in the constructor so that packets reach the parser from the first notification.
        mServiceGatt.setIDataReadWriteCallback(new IDataReadWriteCallback() {
            @Override
            public void writeData(byte[] data) {
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                LogUtils.i(TAG, "BpmManager--IDataReadWriteCallback-onCharacteristicChanged--读到-" + BytesUtils.bytes2HexStr(data));
                if (mBPMBytesAnalysis != null)
                    mBPMBytesAnalysis.resultAnalysis(data);
            }
        });
    }




    /**
     * 发送收到数据的回复。
     */
    public boolean sendAeceiveSuccessACK() {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = "数据接收成功，停止发送数据";
        // Command byte 0x05; the last byte 0x9C is the XOR of bytes 1–7, as fillXorCode would
        // compute it.
        sendMessage.srcDatas = sendMessage.sendDatas = new byte[]{0x02, 0x40, (byte) 0xDD, 0x04, (byte) 0xFF, (byte) 0xFD, 0x02, 0x05, (byte) 0x9C};
        // True only when a GATT service exists and accepts the message.
        if (mServiceGatt != null && mServiceGatt.addSendMsg(sendMessage)) {
            return true;
        }
        return false;
    }

    /**
     * 切换单位
     */
    public boolean sendSwitUnitCmd(int unit) {
        SendMessage sendMessage = new SendMessage();
        sendMessage.desc = "切换单位 unit = " + unit;
        byte[] bytes = new byte[9];
        bytes[0] = (byte) 0x02;
        bytes[1] = (byte) 0x40;
        bytes[2] = (byte) 0xDD;
        bytes[3] = (byte) 0x04;
        bytes[4] = (byte) 0xFF;
        bytes[5] = (byte) 0xFD;
        bytes[6] = (byte) 0x02;
        // 0 selects mmHg; any other value selects kPa.
        if (unit == 0) {//选择mmhg
            bytes[7] = 6;
        } else { //选择kpa
            bytes[7] = 7;
        }
        // Bytes 1–7 of 0x40, 0xDD, 0x04, 0xFF, 0xFD, 0x02, 0x06 XOR to 0x9F for mmHg; with 0x07
        // the result is 0x9E for kPa.
        fillXorCode(bytes);
        sendMessage.srcDatas = sendMessage.sendDatas = bytes;
        if (mServiceGatt != null && mServiceGatt.addSendMsg(sendMessage)) {
            return true;
        }
        return false;
    }

    /**
     * 校验异或
     */
    private static byte[] fillXorCode(byte[] bytes) {
        byte code = 0;
        // Skips the 0x02 start byte and the check byte itself, and writes the result in place; an
        // empty array throws on the final write.
        for (int i = 1; i < bytes.length - 1; i++) {
            code ^= bytes[i];
        }
        bytes[bytes.length - 1] = code;
        return bytes;
    }

    /**
     * 回调接口到上层
     */
    public void setBpmMeasureCallback(BPMMeasureCallback callback) {
        mBPMBytesAnalysis.setBpmMeasureCallback(callback);
    }

    /**
     * 设置连接上的蓝牙名字
     */
    public void setConnectName(String connectName) {
        if (mBPMBytesAnalysis != null)
            mBPMBytesAnalysis.setConnectName(connectName);
    }


}
