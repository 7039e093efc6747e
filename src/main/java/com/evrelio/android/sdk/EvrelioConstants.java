/*
 * Groups the SDK's shared constants into nested holder classes: result codes, provider codes,
 * query and bundle keys, broadcast actions, preference keys, request codes and Url strings. Every
 * String constant is computed at class initialization by StringDecryptor.decrypt, so none is a
 * compile-time constant: callers read them at runtime, and they cannot serve as switch case
 * labels. The int constants are compile-time constants that javac copies into calling classes, so
 * changing one needs those callers recompiled. Three public static fields, changeIcon, RState and
 * ISLOGIN, are mutable process-wide state rather than constants.
 */
package com.evrelio.android.sdk;

/**
 * Each nested class is initialized by the JVM on its own first use, so loading EvrelioConstants
 * computes only the top-level Strings. The SCREEN_ORIENTATION values 0, 1, 6 and 7 equal the
 * Android ActivityInfo codes of the same names.
 */
public class EvrelioConstants {

    /**
     * Top-level Strings are computed in textual order during class initialization. If decrypt
     * throws here, the JVM reports ExceptionInInitializerError, and every later access to
     * EvrelioConstants fails with NoClassDefFoundError.
     */
    public static final String UMGAME_CHECK_KEY = StringDecryptor.decrypt("");
    /**请求成功*/
    public static final String RESULT_CODE_SUCCESS = StringDecryptor.decrypt("");
    /**SESSION失效，重新登录*/
    public static final String RESULT_CODE_RELOGIN = StringDecryptor.decrypt("");
    /**平台支付失败*/
    public static final String RESULT_CODE_PAY_BANK = StringDecryptor.decrypt("");
    /**平台支付提示信息*/
    public static final String RESULT_CODE_PAY_MESSAGE = StringDecryptor.decrypt("");
    /**支付错误*/
    public static final String RESULT_CODE_PAY_ERROR = StringDecryptor.decrypt("");
    public static final String ROOT_FILE_NAME = StringDecryptor.decrypt("");
    /** 请求版本号 **/
    public static final int ApiVer = 0x6;
    /**
     * Nothing in this class links ApiVerNo to ApiVer (6), so changing the request version means
     * editing both fields.
     */
    public static final String ApiVerNo = StringDecryptor.decrypt("");
    /**SDK的版本号**/
    public static final int SdkVer = 0x15;
    /**
     * SdkVerNo likewise stands apart from SdkVer, whose value 0x15 is 21 in decimal.
     */
    public static final String SdkVerNo = StringDecryptor.decrypt("");
    /** 横屏 **/
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 0x00;
    /** 竖屏 **/
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0x01;
    /**
     * This flag is not final, unlike its neighbours. It starts false in each new process, any code
     * may reassign it, and it lives in memory only. RState and ISLOGIN below work the same way,
     * with RState starting at SCREEN_ORIENTATION_PORTRAIT (1).
     */
    public static boolean changeIcon = false;
    /** 传感器控制的横屏 **/
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 0x06;
    /** 传感器控制的竖屏 **/
    public static final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = 0x07;
    /** Fragment状态,默认竖屏 **/
    public static int RState = SCREEN_ORIENTATION_PORTRAIT;
    /** 标示登录类型  true:自动登录 false:手动注册 */
    public static boolean ISLOGIN = false;

    /**
     * These Strings are computed the first time any ProviderCode field is read, not when
     * EvrelioConstants itself loads.
     */
    public static final class ProviderCode {
        /** 支付宝支付 **/
        public static final String Alipay = StringDecryptor.decrypt("");
        /** 微信支付 **/
        public static final String Weixinpay = StringDecryptor.decrypt("");
        /**财付通**/
        public static final String Tenpay = StringDecryptor.decrypt("");
        /**易宝**/
        public static final String Yeepay = StringDecryptor.decrypt("");
        /**中信银行支付**/
        public static final String Citicpay = StringDecryptor.decrypt("");
        /**移动MM支付**/
        public static final String Smcpay = StringDecryptor.decrypt("");
        /**云峰web支付**/
        public static final String YunFengWebPay = StringDecryptor.decrypt("");
        /**微信web支付**/
        public static final String WeiXinWebPay = StringDecryptor.decrypt("");
        /**支付宝web支付**/
        public static final String AlipayWebPay = StringDecryptor.decrypt("");
        /**微信H5支付**/
        public static final String WeiXinPayH5 = StringDecryptor.decrypt("");
        /**移通动联(移动MM)**/
        public static final String Ulodepay = StringDecryptor.decrypt("");
        /**PPTVweb支付**/
        public static final String PPTVWebPay = StringDecryptor.decrypt("");
    }

    /**
     * Native (1) and Link (2) are compile-time ints, so unlike the String holders they can be used
     * directly as switch case labels.
     */
    public static final class MenuAction {
        /** 功能为原生代码写入 **/
        public static final int Native = 1;
        /** 为访问网址链接 **/
        public static final int Link = 2;
    }

    /**
     * These names are built at runtime rather than being compile-time constants, so compare them
     * with equals: == against a literal is not guaranteed to match.
     */
    public static final class QueryParams {
        /** sdk类别参数 :android **/
        public static final String CLIENT = StringDecryptor.decrypt("");
        /** 游戏角色昵称 **/
        public static final String NICKNAME = StringDecryptor.decrypt("");
        /** 需要复制到剪切板的内容 **/
        public static final String COPY_VALUE = StringDecryptor.decrypt("");
        /**
         * ACT, like its siblings, is fixed once QueryParams initializes. Renaming the field does
         * not change the key text, which comes from the decrypt result.
         */
        public static final String ACT = StringDecryptor.decrypt("");
        /**跳转的目标地址**/
        public static final String CALLBACK = StringDecryptor.decrypt("");
    }

    /**
     * Codes are chained: NETWORK_ERROR 1, INIT_COMPLETE 2, UPDATEVERSION_UNMOUNTED_SDCARD 3,
     * UPDATEVERSION_FORCE_DOWNING 4, ERROR 5, LOGIN_SUCCESS 6, LOGOUT_SUCCESS 7, PAY_COMPLETE 8.
     * PAY_CANCLE is a literal 10, which leaves 9 unused. Inserting one entry mid-chain shifts
     * every later code by one. Inserting two would make PAY_COMPLETE 10, the same as PAY_CANCLE,
     * so keep the values distinct.
     */
    public static final class RECEIVER_CODE {
        /** 网络错误 **/
        public static final int NETWORK_ERROR = 1;
        /** 初始化SDK成功 **/
        public static final int INIT_COMPLETE = NETWORK_ERROR + 1;
        /** 文件系统不可以用 **/
        public static final int UPDATEVERSION_UNMOUNTED_SDCARD = INIT_COMPLETE + 1;
        /** 强制更新 **/
        public static final int UPDATEVERSION_FORCE_DOWNING = UPDATEVERSION_UNMOUNTED_SDCARD + 1;
        /** sdk框架业务错误 **/
        public static final int ERROR = UPDATEVERSION_FORCE_DOWNING + 1;
        /** 登录成功 **/
        public static final int LOGIN_SUCCESS = ERROR + 1;
        /** 退出登录 **/
        public static final int LOGOUT_SUCCESS = LOGIN_SUCCESS + 1;
        /** 支付成功 **/
        public static final int PAY_COMPLETE = LOGOUT_SUCCESS + 1;
        /** 支付取消 **/
        public static final int PAY_CANCLE = 10;
    }

    /**
     * A sender and a receiver match on these action Strings only when both use the same field, so
     * neither side should keep its own copy of a value.
     */
    public static final class ACTION {
        /** 后缀 **/
        public static final String MESSAGE_POSTFIX = StringDecryptor.decrypt("");
        /** 初始化广播 **/
        public static final String INIT_POSTFIX = StringDecryptor.decrypt("");
        /** 登录广播 **/
        public static final String LOGIN_POSTFIX = StringDecryptor.decrypt("");
        /** 退出登录广播 **/
        public static final String LOGOUT_POSTFIX = StringDecryptor.decrypt("");
        /** 结束MainFragment广播 **/
        public static final String FINISH_MAIN_FRAGMENT = StringDecryptor.decrypt("");
        /** 微信支付成功广播 **/
        public static final String PAYMENT_WECHAT_SUCCESS = StringDecryptor.decrypt("");
        /** 微信支付失败广播 **/
        public static final String PAYMENT_WECHAT_FAIL = StringDecryptor.decrypt("");
        /** 微信支付取消广播 **/
        public static final String PAYMENT_WECHAT_CANCLE = StringDecryptor.decrypt("");
    }

    /**
     * A value put under one of these keys must be read back with the same field, since Bundle
     * lookups match String keys by equals.
     */
    public static final class BundleExtra {
        /** 登录账号 **/
        public static final String KEY_ACCOUT = StringDecryptor.decrypt("");
        /** 登录账号注册个数 **/
        public static final String KEY_REGISTER_COUNT = StringDecryptor.decrypt("");
        /** 错误码 **/
        public static final String KEY_ACTION_CODE = StringDecryptor.decrypt("");
        /** 错误信息 **/
        public static final String KEY_ERROR_MESSAGE = StringDecryptor.decrypt("");
        /** webview 标题 **/
        public static final String KEY_WEB_TITLE = StringDecryptor.decrypt("");
        /** webview link **/
        public static final String KEY_WEB_URL = StringDecryptor.decrypt("");
        public static final String KEY_WEB_REALNAMEPROCESS = StringDecryptor.decrypt("");
        /** 第三方授权 */
        public static final String KEY_FRAME_TYPE = StringDecryptor.decrypt("");
        /** 绑定类型*/
        public static final String KEY_BIND_TYPE = StringDecryptor.decrypt("");
        /**
         * KEY_RECHARGE_ID, like every key here, must differ from the others used in the same
         * Bundle, or a later put replaces the earlier value.
         */
        public static final String KEY_RECHARGE_ID = StringDecryptor.decrypt("");
        /**支付金额*/
        public static final String KEY_PAY_PRICE = StringDecryptor.decrypt("");
        /**支付渠道信息*/
        public static final String KEY_PAY_CHANNEL_INFO = StringDecryptor.decrypt("");
        /**游戏订单号信息*/
        public static final String KEY_GAME_ORDER_INFO = StringDecryptor.decrypt("");
        /**是否是切换账号*/
        public static final String KEY_GAME_CHANGE_ACCOUNT = StringDecryptor.decrypt("");
    }


    /**
     * Each key must stay distinct from the others, or two settings would read and write the same
     * entry.
     */
    public static final class PreferenceKey {

        /**用户平台的ID**/
        public static final String USER_ID = StringDecryptor.decrypt("");
        /**用户自动登录的设备码*/
        public static final String AUTO_CODE = StringDecryptor.decrypt("");
        /**用户登录后生产的TOKEN**/
        public static final String USER_TOKEN = StringDecryptor.decrypt("");
        /**版本更新的接口 VERSION UPDATE**/
        public static final String VER_UPDATE = StringDecryptor.decrypt("");
        /**公告更新的接口 NOTICE UPDATE**/
        public static final String NOTICE_UPDATE = StringDecryptor.decrypt("");
        /**菜单更新**/
        public static final String MEMU_UPDATE = StringDecryptor.decrypt("");
        /**公告地址**/
        public static final String NOTICE_URL = StringDecryptor.decrypt("");
        /**用户中心**/
        public static final String USER_CENTER_URL = StringDecryptor.decrypt("");
        /**显示给用户的菜单信息*/
        public static final String MAIN_MENU_INFO = StringDecryptor.decrypt("");
        /**点击空白区域可以关闭弹窗的权限*/
        public static final String CAN_TOUCH_OUTSIDE = StringDecryptor.decrypt("");
        /**悬浮工具栏X坐标*/
        public static final String FLOAT_MENU_LOCATION_X = StringDecryptor.decrypt("");
        /**悬浮工具栏Y坐标*/
        public static final String FLOAT_MENU_LOCATION_Y = StringDecryptor.decrypt("");
        /** 系统悬浮窗开关*/
        public static final String FLOAT_PERMISSION_SWITCH = StringDecryptor.decrypt("");
        /**主logo背景*/
        public static final String SDK_LOGO = StringDecryptor.decrypt("");
        /**主ICON背景*/
        public static final String SDK_ICON = StringDecryptor.decrypt("");
        /**菜单ICON背景*/
        public static final String SDK_MENY_ICON = StringDecryptor.decrypt("");
        /**公司名称*/
        public static final String COMPANY_NAME = StringDecryptor.decrypt("");
        /**公司缩写名称*/
        public static final String COMPANY_SHORT_NAME = StringDecryptor.decrypt("");
        /**公司主页*/
        public static final String COMPANY_HOME_PAGE = StringDecryptor.decrypt("");
        /**客服QQ*/
        public static final String CUSTOMER_QQ = StringDecryptor.decrypt("");
        /**pid**/
        public static final String PID = StringDecryptor.decrypt("");
        /**appkey**/
        public static final String APPKEY = StringDecryptor.decrypt("");
    }

    /**
     * GACT codes run from 1 through 16 with no gaps or repeats. New codes should take 17 onward so
     * existing values keep their meaning.
     */
    public static final class GACT {

        /**根据token-获取账号*/
        public static final int GACT_AUTO_ACCOUNT = 1;
        /**注册新账号*/
        public static final int GACT_REGISTER_ACCOUNT = 2;
        /**短信获取*/
        public static final int GACT_PHONE_SHORT = 3;
        /**找回密码*/
        public static final int GACT_FORGET_PASSWD = 4;
        /** 自动登录*/
        public static final int GACT_LOGIN_AUTO = 5;
        /**信息修改界面,绑定手机*/
        public static final int GACT_BIND_MOBILE = 6;
        /**信息修改界面,获取网络头像*/
        public static final int GACT_CHANGE_FACE_URL = 7;
        /**网络请求的手机号*/
        public static final int GACT_GET_USER_PHONE = 8;
        /**请求更换的手机号*/
        public static final int GACT_CHECK_CHANGE_PHONE = 9;
        /**获取游戏上传的信息*/
        public static final int GACT_GAME_ASSETS_INFO = 10;
        /**
         * GACT_CREATE_GAME_ORDER (11), GACT_GAME_AREA (12) and GACT_LOGIN (13) carry no comments.
         * Their link to Url fields such as URL_CREATE_GAME_ORDER and URL_GAME_AREA is by name
         * only, since nothing here ties them together.
         */
        public static final int GACT_CREATE_GAME_ORDER = 11;
        public static final int GACT_GAME_AREA = 12;
        public static final int GACT_LOGIN = 13;
        /**填充用户名称和头像接口数据*/
        public static final int GACT_USER_INFO = 14;
        /**获取支付方式*/
        public static final int GACT_PAY_TRADE = 15;
        /**充值*/
        public static final int GACT_RECHARGE = 16;
    }

    /**
     * BASE_HOST_RELEASE is held apart from the path fields below, and nothing in this class joins
     * them.
     */
    public static final class Url {

        /**正式环境下的域名*/
        public static final String BASE_HOST_RELEASE = StringDecryptor.decrypt("");

        /**用户注册时，发短信*/
        public static final String URL_PHONE_SHORT = StringDecryptor.decrypt("");
        /**获取服务器的帐号(游客)*/
        public static final String URL_AUTO_ACCOUNT = StringDecryptor.decrypt("");
        /**注册新帐号*/
        public static final String URL_REGISTER_ACCOUT = StringDecryptor.decrypt("");
        /**登录*/
        public static final String URL_LOGIN_ACCOUT = StringDecryptor.decrypt("");
        /**自动登录*/
        public static final String URL_LOGIN_AUTO = StringDecryptor.decrypt("");
        /**忘记密码 (用于设置和找回密码)*/
        public static final String URL_FORGET_PASSWD = StringDecryptor.decrypt("");
        /**VERSION UPDATE*/
        public static final String URL_VERSION_UPDATE = StringDecryptor.decrypt("");
        /**接收推送信息的推送设备*/
        public static final String URL_PUSH_START_DEVICE = StringDecryptor.decrypt("");
        /**用户信息修改*/
        public static final String URL_USER_INFO = StringDecryptor.decrypt("");
        /**用户信息修改,更改密码*/
        public static final String URL_CHANGE_PASSWD = StringDecryptor.decrypt("");
        /**用户信息修改,绑定手机*/
        public static final String URL_BIND_MOBILE = StringDecryptor.decrypt("");
        /**用户信息修改,更新/修改网络头像*/
        public static final String URL_CHANGE_FACE_URL = StringDecryptor.decrypt("");
        /**获取用户手机号*/
        public static final String URL_GET_USER_PHONE = StringDecryptor.decrypt("");
        /**用户验证修改手机号码*/
        public static final String URL_CHECK_CHANGE_PHONE = StringDecryptor.decrypt("");
        /**用户登出*/
        public static final String URL_LOGOUT = StringDecryptor.decrypt("");
        /**上传文件*/
        public static final String URL_FILE_UPLOAD = StringDecryptor.decrypt("");
        /**用户服务协议*/
        public static final String URL_USER_AGREEMENT = StringDecryptor.decrypt("");
        /**充值时充值信息界面显示*/
        public static final String URL_ORDER_RECHARGE_INFO = StringDecryptor.decrypt("");
        /**创建订单*/
        public static final String URL_ORDER_CREATE = StringDecryptor.decrypt("");
        /**游戏提交上来的信息*/
        public static final String URL_ORDER_GAME_ASSETS_INFO = StringDecryptor.decrypt("");
        /**
         * URL_CREATE_GAME_ORDER and URL_ORDER_CREATE are separate fields, each set by its own
         * decrypt call.
         */
        public static final String URL_CREATE_GAME_ORDER = StringDecryptor.decrypt("");
        /**token的校验*/
        public static final String URL_TOKEN_CHECK = StringDecryptor.decrypt("");
        /**
         * URL_GAME_AREA, URL_NAME_AUTHENTICATION and URL_PAY_TRADE have no comments. Like the
         * rest, they are final and keep the value computed when Url first initializes.
         */
        public static final String URL_GAME_AREA = StringDecryptor.decrypt("");
        public static final String URL_NAME_AUTHENTICATION = StringDecryptor.decrypt("");
        public static final String URL_PAY_TRADE = StringDecryptor.decrypt("");

    }

}
