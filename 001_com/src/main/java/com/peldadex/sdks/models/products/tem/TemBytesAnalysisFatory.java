/*
 * Parses notification frames from a thermometer and delivers the decoded results to an
 * ITemMesureResult callback on the main thread. resultAnalysis chooses one of two frame layouts
 * from the connected device name, then switches on a command byte to a handler. Each handler
 * decodes the payload and posts a Runnable through myMainHandler. Nothing is parsed until both the
 * device name and the callback are set. Current readings from either layout share mesurTime and
 * mesurTimeLong, which drop repeats that arrive too close together.
 */
package com.peldadex.sdks.models.products.tem;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.sdks.bean.tem.TemMesureResult;
import com.peldadex.sdks.bean.tem.TemMesureResultHis;
import com.peldadex.sdks.interfaces.tem.ITemMesureResult;
import com.peldadex.sdks.utils.BytesUtils;
import com.peldadex.sdks.utils.LogUtils;
import com.peldadex.sdks.utils.TimeUtils;

public class TemBytesAnalysisFatory {
	private static final String TAG = "TemBytesAnalysisFatory";
	/**
	 * Set through setConnectBluetoothName, and the only input that picks the frame layout; with a
	 * null or unlisted name every frame is ignored.
	 */
	private String connectBluetoothName;
	private String connectBluetoothAddrss;
	/**
	 * Bound to the main looper, so every callback runs on the UI thread whichever thread delivered
	 * the bytes.
	 */
	private Handler myMainHandler = new Handler(Looper.getMainLooper());
	private ITemMesureResult mITemMesureResult;
	/**
	 * Formatted time and epoch milliseconds of the last accepted current reading; they start as
	 * null and 0, so the elapsed-time test passes for the first reading.
	 */
	private String mesurTime;
	private long mesurTimeLong;


	/**
	 * 解析设备返回的数据
	 *
	 * @param bs	协议数据
	 */
	public void resultAnalysis(byte[] bs) {
		// With no callback there is nobody to notify, so the frame is discarded before any logging
		// or parsing.
		if (mITemMesureResult == null) {
			return;
		}
		LogUtils.i(TAG, "resultAnalysis----connectBluetoothName = " + connectBluetoothName
				+ "------connectBluetoothAddrss = " + connectBluetoothAddrss);

		// 根据不同的协议  解析设备返回的结果，并把结果通知给应用层
		if ("e-Belter_TP".equals(connectBluetoothName)
				|| "Belter_TP".equals(connectBluetoothName)) {
			// Both names use the fixed 15-byte layout; calling equals on the constant also copes
			// with a null name.
			resultAnalysisE_ER(bs);
		} else if ("e-Thermometer".equals(connectBluetoothName)) {
			// Shorter layout keyed on byte 0; names matching neither branch are dropped without
			// notice.
			resultAnalysisER(bs);
		}
	}

	/**
	 * 解析协议
	 * @param bs	协议数据
	 */
	private void resultAnalysisER(final byte[] bs) {
		// Two bytes are the minimum because doError and doPoweroff read index 1; doResult checks
		// for four bytes itself.
		if (bs == null || bs.length < 2) {
			return;
		}
		switch (bs[0] & 0xff){
			case 0xee:// 错误帧
				doError(bs);
				break;
			case 0xff:
				doResult(bs);
				break;
			case 0xf0:
				doPoweroff(bs);
				break;
		}
	}

	/**
	 * 解析协议
	 * @param bs	协议数据
	 */
	private void resultAnalysisE_ER(final byte[] bs) {
		// Only frames of exactly 15 bytes are accepted, which covers index 13, the highest index
		// the history handler reads.
		if (bs == null || bs.length != 15) {
			return;
		}
		LogUtils.i(TAG, "resultAnalysis----" + BytesUtils.bytes2HexStr(bs));
		int command = bs[4] & 0xff;
		switch (command) {
			case 0xff: // 返回当前测量结果
				analysisCurrentMesureResult(bs);
				break;
			case 0xaa:  // 历史数据
				analysisHisMesureResult(bs);
				break;
			case 0xdd: // 单位设置成功、结束
				infoNotify(bs);
				break;
			case 0xee:// 指令错误通知
				mesureError(bs);
				break;
		}

	}

	private void mesureError(final byte[] bs) {
		LogUtils.i(TAG, "---mesureError--- error" + bs[5]);
		myMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mITemMesureResult != null) {
					mITemMesureResult.error(bs[5], connectBluetoothName);
				}
			}
		});
	}

	private void infoNotify(final byte[] bs) {
		// The sub-code at index 5 selects which callback fires; values other than the four listed
		// are ignored.
		int cmd = bs[5] & 0xff;
		if (cmd == 0xff) {// 设置成功
			myMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mITemMesureResult != null) {
						mITemMesureResult.setUnitSuccess();
					}
				}
			});
		} else if (cmd == 0xfe) {// 历史数据获取结束
			myMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mITemMesureResult != null) {
						mITemMesureResult.getHisDataFinish();
					}
				}
			});

		} else if (cmd == 0xfd) {// 版本号信息
			myMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mITemMesureResult != null) {
						mITemMesureResult.getVersion(bs[6] & 0xff);
					}
				}
			});
		} else if (cmd == 0xfc) { // 设备power off 通知
			myMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mITemMesureResult != null) {
						mITemMesureResult.onDevicePoweroff();
					}
				}
			});
		}

	}

	/**
	 * 解析当前测量结果
	 * @param bs		协议数据
	 */
	private void analysisCurrentMesureResult(final byte[] bs) {
		long nowTime = System.currentTimeMillis();
		String mesurTime1 = TimeUtils.formatTime1(nowTime);
		// Drops a reading that formats to the same time string as the last accepted one or comes
		// within 2000 ms of it, e.g. last at 10,000 ms and a repeat at 11,500 ms; a dropped frame
		// leaves the stored time unchanged.
		if (TextUtils.equals(mesurTime, mesurTime1) || (nowTime - mesurTimeLong) < 2000) {
			LogUtils.i(TAG, "体温测量时间一致 被breture");
			return;
		}

		// The stamp is updated before posting, so a burst of repeated frames yields a single
		// callback.
		this.mesurTime = mesurTime1;
		this.mesurTimeLong = nowTime;

		// Indices 6 and 7 form a big-endian value in hundredths: 0x0E,0x4B gives 3659, reported as
		// 36.59.
		float value = (float) (get2ByteValue(bs[6], bs[7]) * 1.0 / 100);
		final TemMesureResult mesureResult = new TemMesureResult(mesurTimeLong, value);
		mesureResult.com_2 = bs[5];
		LogUtils.i(TAG, "接收到当前测量结果 " + mesureResult.toString());
		myMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mITemMesureResult != null) {
					mITemMesureResult.mesureResult(mesureResult);
				}
			}
		});


	}

	/**
	 * 解析历史测量结果
	 * @param bs		协议数据
	 */
	private void analysisHisMesureResult(final byte[] bs) {
		LogUtils.i(TAG, "接收到历史测量结果 " +
				"year =" + bs[8] +
				"   month = " + bs[9] +
				"   day = " + bs[10] +
				"  hour = " + bs[11] +
				"  min = " + bs[12] +
				"  second = " + bs[13]);
		// The device date in indices 8 to 13 is only logged; the record is stamped with the
		// phone's current time.
		long nowTime = System.currentTimeMillis();
		// Integer division by 10 runs before the float step, so the last digit is dropped: 3659
		// becomes 365, then 36.5.
		float value = (float) (get2ByteValue(bs[6], bs[7]) / 10 * 1.0 / 10);
		final TemMesureResultHis mesureResult = new TemMesureResultHis(nowTime, value);
		mesureResult.com_2 = bs[5];
		// Indices 2 and 3 carry the record count and this record's position, stored as signed
		// bytes.
		mesureResult.totalNum = bs[2];
		mesureResult.currentNum = bs[3];
		LogUtils.i(TAG, "接收到历史测量结果 " + mesureResult.toString());
		myMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mITemMesureResult != null) {
					mITemMesureResult.mesureHisResult(mesureResult);
				}
			}
		});
	}

	private void doResult(byte[] temValues) {
		// The caller only guarantees index 1, so the value bytes at 2 and 3 are checked here.
		if (temValues.length<4){
			return;
		}
		long nowTime = System.currentTimeMillis();
		String mesurTime1 = TimeUtils.formatTime1(nowTime);
		// Same duplicate filter as the 15-byte layout but with a 1000 ms window, sharing the same
		// stored time fields.
		if (TextUtils.equals(mesurTime, mesurTime1) || (nowTime - mesurTimeLong) < 1000) {
			LogUtils.i(TAG, "体温测量时间一致 被breture");
			return;
		}

		this.mesurTime = mesurTime1;
		this.mesurTimeLong = nowTime;

		// Indices 2 and 3 are big-endian tenths: 0x01,0x6D gives 365, reported as 36.5.
		float value = (float) (get2ByteValue(temValues[2], temValues[3]) * 1.0 / 10);
		final TemMesureResult mesureResult = new TemMesureResult(mesurTimeLong, value);
		// This layout has no sub-code byte, so com_2 is fixed at 0.
		mesureResult.com_2 = 0;
		LogUtils.i(TAG, "接收到当前测量结果 " + mesureResult.toString());
		myMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mITemMesureResult != null) {
					mITemMesureResult.mesureResult(mesureResult);
				}
			}
		});

	}

	private void doError(byte[] bs) {
		final int errCmd = bs[1] & 0xff;
		LogUtils.i(TAG, "-------doError--------"+"errCmd = " + errCmd);
		myMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mITemMesureResult != null) {
					mITemMesureResult.error( errCmd, connectBluetoothName);
				}
			}
		});
	}

	private void doPoweroff(byte[] temValues) {
		int code = temValues[1] & 0xff;
		// Only code 0xff in index 1 triggers the power-off callback; any other value is ignored.
		if (code == 0xff){
			myMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mITemMesureResult != null) {
						mITemMesureResult.onDevicePoweroff();
					}
				}
			});
		}
	}

	/**
	 * 把2位的byte合并为0-65535的int值
	 */
	private int get2ByteValue(byte b1, byte b2) {
		// Each byte is masked to drop sign extension before the shift, so 0xFF,0xFF yields 65535,
		// not a negative number.
		return ((b1 & 0x000000ff) << 8) | (b2 & 0x000000ff);
	}

	public String getConnectBluetoothAddrss() {
		return connectBluetoothAddrss;
	}

	public String getConnectBluetoothName() {
		return connectBluetoothName;
	}

	public void setConnectBluetoothAddrss(String connectBluetoothAddrss) {
		this.connectBluetoothAddrss = connectBluetoothAddrss;
	}

	public void setConnectBluetoothName(String connectBluetoothName) {
		this.connectBluetoothName = connectBluetoothName;
	}

	public void setTemMesureResult(ITemMesureResult mITemMesureResult) {
		this.mITemMesureResult = mITemMesureResult;
	}
}
