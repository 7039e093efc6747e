/*
 * Groups the SDK's shared constants into nested classes by topic: preference keys, provider codes,
 * RECEIVER_CODE results, ACTION strings, bundle extras, GACT numbers, error codes and Url strings.
 * Each String field is filled by StringDecryptor.decrypt during class initialization, so its value
 * exists only at run time and is not a compile-time constant. The int fields are compile-time
 * constants, which the compiler copies into the classes that use them.
 */
package com.welmerix.sdk;

public class WELMERIXConstants {

    /**
     * These nine call decrypt once, in declaration order, when WELMERIXConstants is first
     * initialized; an exception there would surface as ExceptionInInitializerError on first use of
     * the class.
     */
    public final static String firstValue = StringDecryptor.decrypt("");
    public final static String secondValue = StringDecryptor.decrypt("");
    public final static String thirdValue = StringDecryptor.decrypt("");
    public final static String fourthValue = StringDecryptor.decrypt("");
    public final static String fifthValue = StringDecryptor.decrypt("");
    public final static String sixthValue = StringDecryptor.decrypt("");
    public final static String seventhValue = StringDecryptor.decrypt("");
    public final static String eighthValue = StringDecryptor.decrypt("");
    public final static String ninthValue = StringDecryptor.decrypt("");

    /**
     * A nested class is initialized on its own first use, so its decrypt calls run then, not when
     * the outer class loads.
     */
    public static final class PreferenceKey {
        public final static String CAN_TOUCH_OUTSIDE = StringDecryptor.decrypt("");
    }

    /**
     * Twelve provider codes, all computed together the first time any one of them is read.
     */
    public static final class ProviderCode {
        public final static String Alipay = StringDecryptor.decrypt("");
        public final static String Weixinpay = StringDecryptor.decrypt("");
        public final static String Tenpay = StringDecryptor.decrypt("");
        public final static String Yeepay = StringDecryptor.decrypt("");
        public final static String Citicpay = StringDecryptor.decrypt("");
        public final static String Smcpay = StringDecryptor.decrypt("");
        public final static String YunFengWebPay = StringDecryptor.decrypt("");
        public final static String WeiXinWebPay = StringDecryptor.decrypt("");
        public final static String AlipayWebPay = StringDecryptor.decrypt("");
        public final static String WeiXinPayH5 = StringDecryptor.decrypt("");
        public final static String Ulodepay = StringDecryptor.decrypt("");
        public final static String PPTVWebPay = StringDecryptor.decrypt("");
    }

    /**
     * Distinct int result codes, usable as switch case labels because they are compile-time
     * constants; changing a value means recompiling every class that uses it, since the value is
     * copied into them.
     */
    public static final class RECEIVER_CODE {
        public final static int NETWORK_ERROR = 1;
        public final static int INIT_COMPLETE = 2;
        public final static int UPDATEVERSION_UNMOUNTED_SDCARD = 3;
        public final static int UPDATEVERSION_FORCE_DOWNING = 4;
        public final static int ERROR = 5;
        public final static int LOGIN_SUCCESS = 6;
        public final static int LOGOUT_SUCCESS = 7;
        public final static int PAY_COMPLETE = 8;
        public final static int PAY_CANCLE = 10;
    }

    /**
     * Strings computed at run time, so unlike RECEIVER_CODE they cannot serve as switch labels.
     */
    public static final class ACTION {
        public final static String MESSAGE_POSTFIX = StringDecryptor.decrypt("");
        public final static String PAYMENT_WECHAT_SUCCESS = StringDecryptor.decrypt("");
        public final static String PAYMENT_WECHAT_FAIL = StringDecryptor.decrypt("");
        public final static String PAYMENT_WECHAT_CANCLE = StringDecryptor.decrypt("");
    }

    public static final class BundleExtra {
        public final static String KEY_WEB_TITLE = StringDecryptor.decrypt("");
        public final static String KEY_WEB_URL = StringDecryptor.decrypt("");
        public final static String KEY_WEB_REALNAMEPROCESS = StringDecryptor.decrypt("");// 实名认证
        public final static String KEY_FRAME_TYPE = StringDecryptor.decrypt("");
        public final static String KEY_PAY_PRICE = StringDecryptor.decrypt("");
        public final static String KEY_PAY_CHANNEL_INFO = StringDecryptor.decrypt("");
        public final static String KEY_GAME_ORDER_INFO = StringDecryptor.decrypt("");
    }

    /**
     * GACT values 1 to 3, also copied into callers at compile time.
     */
    public static final class GACT {
        public final static int GACT_GAME_ASSETS_INFO = 1;
        public final static int GACT_CREATE_GAME_ORDER = 2;
        public final static int GACT_PAY_TRADE = 3;
    }

    /**
     * Reading any of these error strings first triggers the decrypt calls for the whole group.
     */
    public static final class ErrorCode {
        public final static String ERROR_CODE = StringDecryptor.decrypt("");
        public final static String ERROR_GAMEKEY = StringDecryptor.decrypt("");
        public final static String TSCONFIG_ERRROR = StringDecryptor.decrypt("");
        public final static String INIT_ERROR_LOGIN = StringDecryptor.decrypt("");
        public final static String INIT_ERROR_RERPOT = StringDecryptor.decrypt("");
        public final static String INIT_ERROR_PAY = StringDecryptor.decrypt("");
        public final static String INIT_ERROR_LOGOUT = StringDecryptor.decrypt("");
        public final static String LOOST_ERROR_CONFIG = StringDecryptor.decrypt("");
        public final static String LOOST_ERROR_AAR = StringDecryptor.decrypt("");
    }

    /**
     * Host and endpoint strings, assembled only when Url is first touched.
     */
    public static final class Url {
        public final static String BASE_HOST_RELEASE = StringDecryptor.decrypt("");
        public final static String URL_PUSH_START_DEVICE = StringDecryptor.decrypt("");
        public final static String URL_PUSH_LOGIN_ACCOUNT = StringDecryptor.decrypt("");
        public final static String URL_PUSH_GAME_ROLE = StringDecryptor.decrypt("");
        public final static String URL_PUSH_GAME_ORDER = StringDecryptor.decrypt("");
        public final static String URL_UPDATE_GAME_ORDER = StringDecryptor.decrypt("");
        public final static String URL_GAME_ASSETS_INFO = StringDecryptor.decrypt("");
        public final static String URL_ORDER_RETURN_RESULT = StringDecryptor.decrypt("");
    }
}
