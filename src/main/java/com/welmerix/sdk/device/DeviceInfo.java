/*
 * Gathers device, network, app and SDK settings into one signed query string. buildRequestParams
 * fills a TreeMap whose keys sort case-insensitively, taking values from Android system services
 * and from the SdkManager singleton. computeSign joins that map with keys and values lowercased,
 * appends the game key and passes the result to PasswordEncryptor.encrypt. buildQueryString walks
 * the same map in the same sorted order, URL-encodes the values and appends the signature. The
 * root check result is cached in a static field, so only the first call touches the file system.
 */
package com.welmerix.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tandy.android.fw2.utils.DeviceUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.crypto.PasswordEncryptor;
import com.welmerix.sdk.WELMERIXApplication;
import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.handler.SdkManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DeviceInfo {


	/**
	 * Each call builds a new map. The map includes System.currentTimeMillis, so two calls return
	 * different strings and different signatures.
	 */
	public static  String buildRequestParams() {
		// keys are ordered case-insensitively
		Map<String, String> map = new TreeMap<String, String>(new Comparator<String>() {
			// Because both keys are lowercased before comparing, keys that differ only in case
			// count as one entry. A later put then replaces the value but keeps the first key's
			// spelling.
			public int compare(String lhs, String rhs) {
				return compareKeys(lhs, rhs);

			}

			public int compareKeys(String lhs, String rhs) {
				// String.toLowerCase() without an argument uses the default locale, so the sort
				// order can depend on the device language.
				lhs = lhs.toLowerCase();
				rhs = rhs.toLowerCase();
				return lhs.compareTo(rhs);
			}

		});

		// Insertion order here does not affect the output, because the TreeMap re-sorts every key
		// by the comparator above.
		map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		map.put(StringDecryptor.decrypt(""), getPhoneType());
		map.put(StringDecryptor.decrypt(""), Build.VERSION.RELEASE);
		map.put(StringDecryptor.decrypt(""), Build.MODEL);
		map.put(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
		// Stores the same language value as the line above, but under its own key.
		map.put(StringDecryptor.decrypt(""), Locale.getDefault().getLanguage());
		map.put(StringDecryptor.decrypt(""), getNetworkTypeName());
		map.put(StringDecryptor.decrypt(""), getMacAddress());
		map.put(StringDecryptor.decrypt(""), getScreenResolution());
		map.put(StringDecryptor.decrypt(""), getConnectedBssid());
		map.put(StringDecryptor.decrypt(""), getAndroidId());
		map.put(StringDecryptor.decrypt(""), DeviceUtils.getDeviceInfo(WELMERIXApplication.getContext()));
		map.put(StringDecryptor.decrypt(""), getImei());
		map.put(StringDecryptor.decrypt(""), getRootState());
		// Empty values are still written, and both builders append them as they are.
		map.put(StringDecryptor.decrypt(""), "");
		map.put(StringDecryptor.decrypt(""), "");
		map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		map.put(StringDecryptor.decrypt(""), "");
		map.put(StringDecryptor.decrypt(""), "");
		map.put(StringDecryptor.decrypt(""), getGameId());
		map.put(StringDecryptor.decrypt(""), getPayUrl());
		map.put(StringDecryptor.decrypt(""), getSdkVersion());
		map.put(StringDecryptor.decrypt(""), getSdkBuild());
		map.put(StringDecryptor.decrypt(""), getSdkPlatform());
		// Numeric values go through String.valueOf so the map holds only strings.
		map.put(StringDecryptor.decrypt(""), String.valueOf(getSdkCode()));
		map.put(StringDecryptor.decrypt(""), getReportUrl());
		map.put(StringDecryptor.decrypt(""), getAutoCode());
		map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		map.put(StringDecryptor.decrypt(""), WELMERIXApplication.getContext().getPackageName());
		map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		map.put(StringDecryptor.decrypt(""), String.valueOf(3));
		map.put(StringDecryptor.decrypt(""), getRoleCode());
		map.put(StringDecryptor.decrypt(""), getRoleName());
		map.put(StringDecryptor.decrypt(""), getAppVersionName());
		map.put(StringDecryptor.decrypt(""), String.valueOf(getAppVersionCode()));
		map.put(StringDecryptor.decrypt(""), getAreaCode());
		map.put(StringDecryptor.decrypt(""), getAreaName());
		map.put(StringDecryptor.decrypt(""), getServerId());
		map.put(StringDecryptor.decrypt(""), getPlatformId());
		map.put(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
		// The signature is computed from the finished map, so any key added after this point would
		// go out unsigned.
		return buildQueryString(map, computeSign(map));

	}
	private static int getSdkCode() {
		return SdkManager.getInstance().getSdkCode();
	}
	private static String getSdkPlatform() {
		return SdkManager.getInstance().getSdkPlatform();
	}
	private static String getSdkBuild() {
		return SdkManager.getInstance().getSdkBuild();
	}
	private static String getSdkVersion() {
		return SdkManager.getInstance().getSdkVersion();
	}
	/**
	 * Returns an empty string when the permission is missing. Otherwise it returns one of two
	 * labels, chosen by whether the phone type is PHONE_TYPE_NONE or any other type.
	 */
	private static String getPhoneType()
	{
		String phoneTypeName = "";
		if (ActivityCompat.checkSelfPermission(WELMERIXApplication.getContext(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
			TelephonyManager telephony = (TelephonyManager) WELMERIXApplication.getContext().getSystemService(StringDecryptor.decrypt(""));
			int phoneType = telephony.getPhoneType();

			if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
				phoneTypeName = StringDecryptor.decrypt("");
			} else {
				phoneTypeName = StringDecryptor.decrypt("");
			}
		}
		return phoneTypeName;
	}

	/**
	 * classifyNetworkType only returns -1, -101, 0, 1, 2 or 3, and each of these has a case here,
	 * so the default label set at the start is always replaced.
	 */
	public static String getNetworkTypeName() {
		int netType = getNetworkType();   
		String typeName=StringDecryptor.decrypt("");
		switch (netType) {
			case -1:
				typeName=StringDecryptor.decrypt("");
				break;
			case -101:
				typeName=StringDecryptor.decrypt("");
				break;
			case 1:
				typeName=StringDecryptor.decrypt("");
				break;
			case 2:
				typeName=StringDecryptor.decrypt("");
				break;
			case 3:
				typeName=StringDecryptor.decrypt("");
				break;
			case 0:
				typeName=StringDecryptor.decrypt("");
				break;
		}
		return typeName;
	}

	/**
	 * Builds a raw code first: -101 for wifi, -1 when there is no connected network, the
	 * TelephonyManager network type for mobile, and 0 for other connection kinds. An exception
	 * thrown before any assignment also leaves 0.
	 */
	private static int getNetworkType() {
		int netType = 0;
		try {
			ConnectivityManager conn;
			conn = (ConnectivityManager) WELMERIXApplication.getContext().getSystemService(StringDecryptor.decrypt(""));
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable() && (networkInfo.isConnected())) {
				int nType = networkInfo.getType();
				if (nType == ConnectivityManager.TYPE_WIFI) { //wifi网络
					netType = -101;
				} else if (nType == ConnectivityManager.TYPE_MOBILE) { //移动网络
					TelephonyManager tm = (TelephonyManager) WELMERIXApplication.getContext().getSystemService(StringDecryptor.decrypt(""));
					netType = tm.getNetworkType();
				}
			} else {  //无网络
				netType = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		netType = classifyNetworkType(netType);
		return netType;
	}
	/**
	 * Maps TelephonyManager NETWORK_TYPE values to classes and passes -1 and -101 through
	 * unchanged. GPRS, EDGE, CDMA, 1xRTT and iDEN (1, 2, 4, 7, 11) become 1. UMTS, the EVDO and
	 * HSPA types, EHRPD and HSPAP become 2. LTE (13) becomes 3. Anything else, such as 0 or types
	 * above 15, becomes 0. For example, HSPA (10) gives class 2.
	 */
	private static int classifyNetworkType(int networkType) {
		int networkClass;
		switch(networkType) {
			case -1:
				networkClass = -1;
				break;
			case -101:
				networkClass = -101;
				break;
			case 1:
			case 2:
			case 4:
			case 7:
			case 11:
				networkClass = 1;
				break;
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 12:
			case 14:
			case 15:
				networkClass = 2;
				break;
			case 13:
				networkClass = 3;
				break;
			default:
				networkClass = 0;
		}

		return networkClass;
	}
	/**
	 * Returns an empty string when the permission is missing or when a lookup throws, for example
	 * on a null manager or null connection info. Otherwise it returns WifiInfo's value unchanged.
	 */
	public static String getMacAddress() {
		String mac = "";
		if (ActivityCompat.checkSelfPermission(WELMERIXApplication.getContext(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
			try {
				WifiManager wifiManager = (WifiManager) WELMERIXApplication.getContext().getApplicationContext().getSystemService(StringDecryptor.decrypt("")); //Nullable
				WifiInfo wifiinfo = wifiManager.getConnectionInfo(); //Nullable
				mac = wifiinfo.getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mac;
	}

	/**
	 * Returns the width in pixels, then a separator, then the height in pixels. For example, 1080
	 * and 1920 become "1080", the separator, then "1920". The numbers come from the current
	 * display metrics, so they swap when the device is rotated.
	 */
	public static String getScreenResolution() {
		DisplayMetrics displayMetrics = WELMERIXApplication.getContext().getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		String resolution=screenWidth + StringDecryptor.decrypt("") + screenHeight;
		return resolution;
	}

	/**
	 * Returns the connected network's BSSID only when the latest scan results also list it. It
	 * returns null when there is no manager, no scan list, no connection info or no match. It
	 * returns an empty string if any step throws.
	 */
	public static String getConnectedBssid() {
		WifiManager wifiManager = (WifiManager) WELMERIXApplication.getContext().getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
		if (wifiManager == null) {
			return null;
		}
		String bssId = "";
		try {
			List<ScanResult> scanResults = wifiManager.getScanResults();
			WifiInfo connectedWifi = wifiManager.getConnectionInfo();
			if (scanResults == null || connectedWifi == null) {
				return null;
			}
			for (int i = 0; i < scanResults.size(); i++) {
				ScanResult result = scanResults.get(i);
				if (connectedWifi.getBSSID() != null && result != null
						&& connectedWifi.getBSSID().equals(result.BSSID)) {
					return result.BSSID;
				}
			}
		} catch (Exception e) {
			return bssId;
		}
		return null;
	}

	/**
	 * Returns an empty string unless the permission is granted. Otherwise it reads the
	 * Settings.Secure entry with the decrypted name.
	 */
	public static   String getAndroidId() {
		String androidId = "";
		if (ActivityCompat.checkSelfPermission(WELMERIXApplication.getContext(), StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
			return androidId;
		}else {
			androidId= Settings.Secure.getString(WELMERIXApplication.getContext().getContentResolver(), StringDecryptor.decrypt(""));
		}
		return androidId ;
	}

	/**
	 * Returns an empty string when the permission is missing. Otherwise it returns
	 * TelephonyManager.getDeviceId as it is, which may be null.
	 */
	public static String getImei() {
		TelephonyManager telephonyManager = null;
		String deviceId = "";
		if (ActivityCompat.checkSelfPermission(WELMERIXApplication.getContext(), StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
			telephonyManager = (TelephonyManager) WELMERIXApplication.getContext().getSystemService(StringDecryptor.decrypt(""));
			deviceId = telephonyManager.getDeviceId();
		}
		return deviceId ;
	}
	
	// cached root check result: -1 not checked yet, 1 found, 0 not found
	private static int rootStatus = -1;
	/**
	 * The first call builds a path for each entry of fn plus a common suffix. The first path that
	 * exists stores 1 and returns at once; if none exists, 0 is stored. Later calls answer from
	 * rootStatus and never recheck the file system.
	 */
	public static String getRootState() {
		String rootState = null;
		if (rootStatus == 1) {
			rootState = StringDecryptor.decrypt("");
		} else if (rootStatus == 0) {
			rootState = StringDecryptor.decrypt("");
		} else {
			String[] fn = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
			try {
				File file = null;
				for (int i = 0; i < fn.length; i++) {
					file = new File(fn[i] + StringDecryptor.decrypt(""));
					if (file != null && file.exists()) {
						rootStatus = 1;
						return StringDecryptor.decrypt("");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Also reached when an exception stops the loop, so a failed check is cached as not
			// found.
			rootStatus = 0;
			rootState = StringDecryptor.decrypt("");
		}
		return rootState;
	}



	/**
	 * This getter and the ones after it read the current values held by the SdkManager singleton
	 * at call time.
	 */
	public static String getGameId() {
		return SdkManager.getInstance().getGameId();
	}
	public static String getPayUrl() {
		return SdkManager.getInstance().getPayUrl();
	}

	public static String getAutoCode() {
		return SdkManager.getInstance().getAutoCode();
	}
	public static String getReportUrl() {
		return SdkManager.getInstance().getReportUrl();
	}
	public static String getRoleCode() {
		return SdkManager.getInstance().getRoleCode();
	}
	public static String getRoleName() {
		 return SdkManager.getInstance().getRoleName();
	}
	public static String getAppVersionName() {
		return getVersionName(WELMERIXApplication.getContext());
	}
	/**
	 * Returns null when the package manager cannot find this app's own package.
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo =   null;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Widens the int version code to long. The caller turns it into a string for the request map.
	 */
	public static long getAppVersionCode() {
		return getVersionCode(WELMERIXApplication.getContext());
	}
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		int versionCode = 0;
		try {
			versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}
	public static String getAreaCode() {
		return SdkManager.getInstance().getAreaCode();
	}
	public static String getAreaName() {
		return SdkManager.getInstance().getAreaName();
	}
	public static String getServerId() {
		return  SdkManager.getInstance().getServerId();
	}
	public static String getPlatformId() {
		return SdkManager.getInstance().getPlatformId();
	}

	/**
	 * Returns an empty string for an empty map. Otherwise each entry adds the lowercased key, a
	 * separator, the value (lowercased when not empty) and a pair separator. For example, key
	 * Model with value Pixel adds "model", the separator, "pixel", then the pair separator.
	 * Because values are lowercased here but not in the query string, the signature ignores case
	 * in values.
	 */
	public static String computeSign(Map<String, String> map) {
		if (ValidationUtils.isEmpty(map)) { // 没有参数
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (String key : map.keySet()) {
			String value = map.get(key); // 获得值的字符串
			sb.append(key.toLowerCase()); // 参数名
			sb.append(StringDecryptor.decrypt(""));
			if (ValidationUtils.isNotEmpty(value)) {
				sb.append(value.toLowerCase());
			} else {
				sb.append(value);
			}
			sb.append(StringDecryptor.decrypt(""));
		}
		String params = sb.toString();
		params.substring(0, params.lastIndexOf(StringDecryptor.decrypt("")));
		// Cuts the string at the last pair separator, which removes the one appended after the
		// final entry.
		params = params.substring(0, params.lastIndexOf(StringDecryptor.decrypt("")));
		// Adds the game key after one more separator before encrypting, so the output depends on
		// SdkManager's game key as well as on the map.
		params = params + StringDecryptor.decrypt("")+ SdkManager.getInstance().getGameKey();
		return PasswordEncryptor.encrypt(params);
	}

	/**
	 * Keys keep their original case here. Non-empty values are URL-encoded with the one-argument
	 * URLEncoder.encode, which uses the platform's default charset.
	 */
	public static String buildQueryString(Map<String, String> map, String sign) {
		StringBuffer sb = new StringBuffer();
		for (String key : map.keySet()) {
			String value = map.get(key); // 获得值的字符串
			sb.append(key);
			sb.append(StringDecryptor.decrypt(""));
			if (ValidationUtils.isNotEmpty(value)) {
				sb.append(URLEncoder.encode(value));
			} else {
				sb.append(value);
			}
			sb.append(StringDecryptor.decrypt(""));
		}
		String params = sb.toString();
		params.substring(0, params.lastIndexOf(StringDecryptor.decrypt("")));
		// Removes the trailing pair separator left by the loop, the same way computeSign does.
		params = params.substring(0, params.lastIndexOf(StringDecryptor.decrypt("")));
		// Appends the signature after a separator, outside the sorted pairs.
		params += StringDecryptor.decrypt("") + sign;
		return params;
	}
}
