/*
 * Supplies the fixed command frames sent to a thermometer, each wrapped in a SendMessage with a
 * readable label for TemProduct's send methods. Every frame is a prebuilt public static array.
 * Each factory method creates a new SendMessage but points both sendDatas and srcDatas at that
 * same shared array. Changing an array's contents therefore changes every message built from it
 * later.
 */
package com.peldadex.sdks.models.products.tem;

import com.peldadex.sdks.bean.SendMessage;

public class TemBytesMakeFatory {
	private static final String TAG="TemBytesMakeFatory";
	// 测量结果回应
	public static final byte[] ReceiveSuccessAck = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte)0xfd, 0x29, 0x2b};
	//设置单位
	public static final byte[] setUnitC = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte)0xfd, 0x31, 0x33};
	/**
	 * The frames differ from one another only in their last two bytes; the first five are
	 * identical.
	 */
	public static final byte[] setUnitF = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte)0xfd, 0x32, 0x30};
	// 请求最新历史数据
	public static final byte[] getNewestHistoryData = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte)0xfd, 0x33, 0x31};
	// 读取版本号
	public static final byte[] getVersionInfo = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte)0xfd, 0x34, 0x36};
	// 请求所有历史数据
	public static final byte[] getAllHistoryData = new byte[]{0x02, 0x20, (byte) 0xdd, 0x02, (byte)0xfd, 0x35, 0x37};

	/**
	 * Human-readable labels stored in desc next to each frame.
	 */
	private static final String desc3 = "设置单位为°C";
	private static final String desc4 = "设置单位为°F";
	private static final String desc5 = "请求最新（未上传）历史数据";
	private static final String desc6 = "读取版本号";
	private static final String desc7 = "请求所有历史数据";
	private static final String MEASURE_ACK = "测量结果回应";

	public SendMessage getReceiveSuccessAck() {
		// A fresh SendMessage on every call, but its data fields reference the shared static
		// array, not a copy.
		SendMessage sendMessage = new SendMessage();
		sendMessage.sendDatas =  ReceiveSuccessAck;
		sendMessage.srcDatas = ReceiveSuccessAck;
		sendMessage.desc = MEASURE_ACK;
		return sendMessage;
	}
	/**
	 * 设置到C单位
	 */
	public SendMessage setUnitC() {
		SendMessage sendMessage = new SendMessage();
		sendMessage.desc = desc3;
		// The parser reports a 0xdd frame with sub-code 0xff to the callback as setUnitSuccess.
		sendMessage.sendDatas =  setUnitC;
		sendMessage.srcDatas = setUnitC;
		return sendMessage;
	}

	/**
	 * 设置到F单位
	 */
	public SendMessage setUnitF() {
		SendMessage sendMessage = new SendMessage();
		sendMessage.desc = desc4;
		sendMessage.sendDatas =  setUnitF;
		sendMessage.srcDatas = setUnitF;
		return sendMessage;
	}

	/**
	 * 请求最新历史数据
	 */
	public SendMessage getNewestHistoryData() {
		SendMessage sendMessage = new SendMessage();
		sendMessage.desc = desc5;
		// The parser handles history records as 0xaa frames and reports a 0xdd frame with sub-code
		// 0xfe as the end of the history.
		sendMessage.srcDatas =  getNewestHistoryData;
		sendMessage.sendDatas = getNewestHistoryData;
		return sendMessage;
	}

	/**
	 * 读取版本号
	 */
	public SendMessage getVersionInfo() {
		SendMessage sendMessage = new SendMessage();
		sendMessage.desc = desc6;
		// A 0xdd frame with sub-code 0xfd comes back through getVersion, carrying the value of
		// index 6.
		sendMessage.srcDatas =  getVersionInfo;
		sendMessage.sendDatas =  getVersionInfo;
		return sendMessage;
	}

	/**
	 * 请求所有历史数据
	 */
	public SendMessage getAllHistoryData() {
		SendMessage sendMessage = new SendMessage();
		sendMessage.desc = desc7;
		sendMessage.sendDatas =  getAllHistoryData;
		sendMessage.srcDatas = getAllHistoryData;
		return sendMessage;
	}

}
