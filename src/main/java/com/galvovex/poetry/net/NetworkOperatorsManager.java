/*
 * Reads SIM, device and network identifiers from the TelephonyManager obtained once in the
 * constructor. Every public method falls back to null, false, 0 or TYPE_UNKNOW when that manager
 * is null, and the operator methods also require a ready SIM. getNetworkOperatorType splits a
 * five-character operator code into a three-digit MCC and a two-digit MNC and maps known MNC
 * values to the TYPE constants, which isCMCCNetworkOperator then tests.
 */
package com.galvovex.poetry.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galvovex.poetry.log.Log;

public class NetworkOperatorsManager {

	/***************** 运营商常量 *****************/
	public final static int TYPE_CHINA_MOBILE = 1;
	public final static int TYPE_CHINA_UNICOM = 2;
	public final static int TYPE_CHINA_TELECOM = 3;
	public final static int TYPE_CHINA_TIETONG = 4;
	/**
	 * Returned for any MCC other than MCC_CHINA, an unlisted MNC, an operator code not five
	 * characters long, a SIM that is not ready, or a missing TelephonyManager.
	 */
	public final static int TYPE_UNKNOW = 5;
	/************* 运营商常量 end *******************/
	private final String MCC_CHINA = "460";
	private TelephonyManager mTelephonyManager;
	private Context context;

	public NetworkOperatorsManager(Context context) {
		this.context = context;
		// getSystemService can return null, which is why each method tests mTelephonyManager
		// before using it.
		mTelephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public boolean isCMCCNetworkOperator() {
		if (mTelephonyManager != null) {
			int type = getNetworkOperatorType();
			if (type == TYPE_CHINA_MOBILE)
				return true;
		}
		return false;
	}

	/**
	 * 获得手机的运营商类型
	 * 
	 * @return 如果是中国移动，则返回{@code TYPE_CHINA_MOBILE};
	 *         如果是中国联通，则返回{@code TYPE_CHINA_UNICOM}
	 *         如果是中国电信，则返回{@code TYPE_CHINA_TELECOM}
	 *         如果是中国铁通，则返回{@code TYPE_CHINA_TIETONG}， 如果非中国网络运营商，则返回{@code TYPE_UNKNOW}
	 */
	public int getNetworkOperatorType() {
		int result = TYPE_UNKNOW;

		if (mTelephonyManager != null) {
			// 获得sim卡的状态
			int iSimState = mTelephonyManager.getSimState();
			if (iSimState == TelephonyManager.SIM_STATE_READY) {
				// 获得手机的MCC和MNC
				String simOperatorString = mTelephonyManager.getSimOperator();
				// Only five-character codes are parsed: "46001" gives mcc "460" and mnc "01",
				// hence TYPE_CHINA_UNICOM, while a six-character code with a three-digit MNC stays
				// TYPE_UNKNOW.
				if (simOperatorString.length() == 5) {
					String mcc = simOperatorString.substring(0, 3);
					String mnc = simOperatorString.substring(3);
					if (mcc.equals(MCC_CHINA)) {
						// 是中国的手机，继续判断网络类型
						if (mnc.equals("00") || mnc.equals("02")
								|| mnc.equals("07")) {
							// 中国移动的运营商代码是00，02，07
							result = TYPE_CHINA_MOBILE;
						} else if (mnc.equals("01") || mnc.equals("06")) {
							// 中国联通的运营商代码是01，06
							result = TYPE_CHINA_UNICOM;
						} else if (mnc.equals("03") || mnc.equals("05")) {
							// 中国电信的运营商代码是03，05
							result = TYPE_CHINA_TELECOM;
						} else if (mnc.equals("20")) {
							// 中国铁通的运营商代码是20
							result = TYPE_CHINA_TIETONG;
						}
					}
				}
			} else
				Log.w("The sim card is not ready");
		}
		return result;
	}

	/**
	 * 得到手机SIM卡所属的运营商
	 * 
	 * @return SIM卡所属的运营商（MCC+MNC），SIM卡未就绪或格式不符时返回null
	 */
	public String getSimOperator() {
		String result = null;

		if (mTelephonyManager == null) {
			result = null;
		} else {
			// 获得sim卡的状态
			int iSimState = mTelephonyManager.getSimState();
			if (iSimState == TelephonyManager.SIM_STATE_READY) {
				result = mTelephonyManager.getSimOperator();
				// A code of any other length, including an empty one, becomes null, so
				// getSimOperatorMNC can rely on substring(3) yielding two characters.
				if (result.length() != 5) {
					result = null;
				}
			} else {
				result = null;
				Log.w("The sim card is not ready");
			}
		}
		return result;
	}

	/**
	 * 得到手机SIM卡所属的运营商的MNC，如中国移动的MNC是00
	 * 
	 * @return SIM卡所属运营商的MNC，无法获取时返回null
	 */
	public String getSimOperatorMNC() {
		String result = getSimOperator();
		// "46002" gives "02"; a null from getSimOperator is returned unchanged.
		if (!TextUtils.isEmpty(result))
			result = result.substring(3);
		return result;
	}

	/**
	 * 获得手机的电话号码
	 * 
	 * @return 手机的电话号码
	 */
	public String getPhoneNumber() {
		String result = null;

		if (mTelephonyManager == null) {
			result = null;
		} else {
			result = mTelephonyManager.getLine1Number();
		}
		return result;
	}

	/***
	 * 获取模拟手机号码，当无法获取真正的手机号码时生成
	 * 
	 * @return
	 */
	public String getSimulativePhoneNumber() {
		String result = null;

		if (mTelephonyManager == null) {
			result = null;
		} else {
			String deviceId = mTelephonyManager.getDeviceId();

			// A null device id, or one shorter than 8 characters, gives the fixed fallback number.
			if (deviceId == null || deviceId.length() < 8) {
				result = "13988888888";
			} else {
				// The result is "139" plus the last 8 characters of the device id, so
				// "355123456789012" gives "13956789012".
				StringBuilder sb = new StringBuilder();
				sb.append("139");
				if (deviceId.length() >= 8)
					sb.append(deviceId.substring(deviceId.length() - 8));
				result = sb.toString();
			}
		}
		return result;
	}

	/**
	 * 获得手机的IMSI
	 * 
	 * @return 手机的IMSI
	 */
	public String getSimId() {
		String result = null;

		if (mTelephonyManager == null) {
			result = null;
		} else {
			result = mTelephonyManager.getSubscriberId();
		}
		return result;
	}

	/**
	 * 获得sim卡的序列号
	 * 
	 * @return 手机的sim卡序列号
	 */
	public String getSimSerialNumber() {
		String result = null;

		if (mTelephonyManager == null) {
			result = null;
		} else {
			result = mTelephonyManager.getSimSerialNumber();
		}
		return result;
	}

	/**
	 * 获得网络类型
	 * 
	 * @return 手机的网络类型，无法获取时返回0
	 */
	public int getNetworkType() {
		// 0 matches TelephonyManager's NETWORK_TYPE_UNKNOWN, so callers cannot tell a missing
		// manager from an unknown network type.
		int result = 0;

		if (mTelephonyManager == null) {
			result = 0;
		} else {
			result = mTelephonyManager.getNetworkType();
		}
		return result;
	}
}
