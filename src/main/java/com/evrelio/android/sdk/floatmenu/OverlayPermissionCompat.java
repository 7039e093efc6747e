/*
 * Checks and requests the permission to draw over other apps, picking one implementation by
 * platform level when the class loads. Below KitKat the permission counts as granted. From KitKat
 * a reflective app-ops check is used, and requests open a settings screen chosen by RomUtils
 * device detection. From Marshmallow the platform call Settings.canDrawOverlays decides, and
 * requests go to a settings action unless the display build matches. Screens opened from an
 * Activity are started for result with sRequestCode, and isGranted compares against that code so a
 * caller handling an activity result can tell this request apart.
 */
package com.evrelio.android.sdk.floatmenu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.tandy.android.fw2.utils.FilePathHelper;
import com.evrelio.android.sdk.StringDecryptor;

import java.lang.reflect.Method;
import java.util.List;

public class OverlayPermissionCompat {

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Request code for every startActivityForResult call here; 0x8f74 is 36724, which fits in the
     * low 16 bits.
     */
    private static int sRequestCode = 0x8f74;

    /**
     * Set once by the static initializer below; check and request only delegate to it.
     */
    static PermissionImpl impl;

    private interface PermissionImpl {

        boolean hasPermission(Context context);
        void requestPermission(Activity activity);
    }

    /**
     * A result that arrives after this is changed still carries the old code, so isGranted rejects
     * it.
     */
    public static void setRequestCode(final int requestCode) {
        sRequestCode = requestCode;
    }

    public static boolean check(final Context context) {
        return impl.hasPermission(context);
    }

    public static void request(final Activity activity) {
        impl.requestPermission(activity);
    }

    /**
     * The prompt appears only while a stored boolean flag is set, and it defaults to true when no
     * value is stored. The positive button calls request. Nothing here clears the flag, and the
     * dialog has no negative button.
     */
    public static void inquire(final Activity activity) {
        FilePathHelper helper = FilePathHelper.getInstance();
        if (helper.getBoolean(StringDecryptor.decrypt(""), true)) {
            new AlertDialog.Builder(activity)
            .setMessage(StringDecryptor.decrypt(""))
            .setPositiveButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                      @Override
                          public void onClick(DialogInterface dialog, int which) {
                          request(activity);
                      }
            }).show();
        }
    }

    /**
     * Returns true only when the code matches the current sRequestCode and the permission check
     * passes. A result from another screen with a different code returns false without running the
     * check.
     */
    public static boolean isGranted(final Context context, final int requestCode) {
        return (requestCode == sRequestCode) && check(context);
    }

    static {
        // The Marshmallow test must come first, because devices at M or later also pass the KitKat
        // test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            impl = new Api23Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new Api19Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    /**
     * Before KitKat no runtime check exists here, so the permission is reported as granted and a
     * request is a no-op.
     */
    private static class BaseImpl implements PermissionImpl {
        @Override
        public boolean hasPermission(final Context context) {
            return true;
        }

        @Override
        public void requestPermission(final Activity activity) {
            // do nothing;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static class Api19Impl extends BaseImpl {

        @Override
        public boolean hasPermission(final Context context) {
            // Passes Build.VERSION_CODES.N as the app-ops operation number to checkOp.
            return checkOp(context, Build.VERSION_CODES.N);
        }

        @Override
        public void requestPermission(final Activity activity) {
            // Device checks run in this order, and only the first match opens a screen. A device
            // that matches none only gets a log entry and no screen.
            if (RomUtils.hasSecondaryRomProp()) {
                requestSecondaryRomPermission(activity);
            } else if (RomUtils.hasPrimaryRomProp()) {
                requestPrimaryRomPermission(activity);
            } else if (RomUtils.isDisplayMatch()) {
                requestDisplayRomPermission(activity);
            } else if (RomUtils.isManufacturerMatch()) {
                requestManufacturerRomPermission(activity);
            } else {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

        /**
         * Calls a hidden AppOpsManager method by reflection with the operation, the calling uid
         * and the package name. Outside a binder call, Binder.getCallingUid returns this process's
         * own uid. Any failure, such as a missing method, a null manager or a wrong return type,
         * is logged and yields false, so a check that cannot run reads as not granted.
         */
        boolean checkOp(final Context context, final int op) {
            AppOpsManager manager = (AppOpsManager)context.getSystemService(StringDecryptor.decrypt(""));
            boolean result = false;
            try {
                Method method = AppOpsManager.class.getDeclaredMethod(StringDecryptor.decrypt(""), int.class, int.class, String.class);
                int mode = ((Integer)method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName())).intValue();
                result = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                Log.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            }
            return result;
        }

        /**
         * 只做判断，避免非必要异常捕获。
         * 对于具体执行结果不会实际验证，比如权限被禁止等等。
         */
        static boolean startIfResolvable(final Context context, final Intent intent) {
            // Returning false lets callers try another target; requestSecondaryRomPermission uses
            // it to switch to a second class name.
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivitySafely(context, intent);
                return true;
            } else {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return false;
            }
        }

        static void startActivitySafely(final Context context, final Intent intent) {
            // From an Activity the screen is started for result, so the caller receives
            // sRequestCode. Other contexts need FLAG_ACTIVITY_NEW_TASK and get no result back.
            // setFlags replaces any flags already on the intent.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, sRequestCode);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        static void requestSecondaryRomPermission(final Context context) {
            // getSecondaryVersion returns -1 when the property cannot be parsed, and -1 matches
            // neither branch below, so nothing starts.
            int version = RomUtils.getSecondaryVersion();
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("") + version);
            // Version 5 opens a screen addressed by a package URI built from this app's name.
            // Versions above 5 target an explicit component and fall back to a second class name
            // if the first does not resolve. Versions below 5 start nothing.
            if (version == 5) {
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(Uri.fromParts(StringDecryptor.decrypt(""), context.getPackageName(), null));
                startIfResolvable(context, intent);
            } else if (version > 5) {
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), context.getPackageName());
                intent.setClassName(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
                if (!startIfResolvable(context, intent)) {
                    intent.setClassName(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                    startIfResolvable(context, intent);
                }
            }
        }

        static void requestPrimaryRomPermission(final Context context) {
            try {
                Intent intent = new Intent();

                double version = RomUtils.getPrimaryVersion();
                Log.e(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("") + version);
                // This is an exact double comparison: only a parsed value of exactly 3.1 takes the
                // first component. The 4.0 default from getPrimaryVersion and every other value
                // take the second.
                if (version == 3.1) {
                    intent.setComponent(new ComponentName(
                            targetPackage, primaryComponent));
                } else {
                    // 其他
                    intent.setComponent(new ComponentName(
                            targetPackage, secondaryComponent));
                }
                // startActivitySafely does not check whether the intent resolves, so the
                // exceptions below pick a fallback target instead.
                startActivitySafely(context, intent);
            } catch (SecurityException e) {
                Log.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
                // manifest文件没有注册对应的Activity
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        targetPackage, fallbackComponent));
                startIfResolvable(context, intent);
            } catch (ActivityNotFoundException e) {
                Log.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
                // 该机型没有这个Activity
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt("")));
                startIfResolvable(context, intent);
            } catch (Exception e) {
                // Any other failure shows a long toast and logs the stack trace, and no screen is
                // opened.
                Toast.makeText(context,
                        StringDecryptor.decrypt(""),
                        Toast.LENGTH_LONG).show();
                Log.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
            }
        }

        /**
         * This starts without a resolvability check, so an ActivityNotFoundException here reaches
         * the caller of request.
         */
        static void requestDisplayRomPermission(final Context context) {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setClassName(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            intent.putExtra(StringDecryptor.decrypt(""), context.getPackageName());
            startActivitySafely(context, intent);
        }

        static void requestManufacturerRomPermission(final Context context) {
            Intent intent = new Intent();
            intent.setClassName(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            startActivitySafely(context, intent);
        }

        /**
         * Component names shared by the branches and fallbacks of requestPrimaryRomPermission;
         * they are set when Api19Impl is initialised.
         */
        static final String targetPackage = StringDecryptor.decrypt(""); //$NON-NLS-1$
        static final String fallbackComponent = StringDecryptor.decrypt(""); //$NON-NLS-1$
        static final String primaryComponent = StringDecryptor.decrypt(""); //$NON-NLS-1$
        static final String secondaryComponent = StringDecryptor.decrypt(""); //$NON-NLS-1$

    }

    @TargetApi(Build.VERSION_CODES.M)
    private static class Api23Impl extends Api19Impl {

        @Override
        public boolean hasPermission(final Context context) {
            // From Marshmallow the platform check replaces the reflective app-ops call inherited
            // from Api19Impl.
            return Settings.canDrawOverlays(context);
        }

        @Override
        public void requestPermission(final Activity activity) {
            // Devices that match the display check still use the device-specific screen. Others
            // get a settings action with a URI made from a prefix plus this package name, started
            // for result directly and without a resolvability check.
            if (RomUtils.isDisplayMatch()) {
                requestDisplayRomPermission(activity);
            } else {
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(StringDecryptor.decrypt("") + activity.getPackageName()));
                activity.startActivityForResult(intent, sRequestCode);
            }
        }
    }
}
