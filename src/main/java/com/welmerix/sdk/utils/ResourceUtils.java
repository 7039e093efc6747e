/*
 * Looks up Android resource IDs by name and type. Each typed helper funnels into
 * getResourceIdInPackage. That method fills in a missing context from the Evrelio application and
 * a missing package name from the context, then asks Resources.getIdentifier. A name with no match
 * yields 0 rather than an exception.
 */
package com.welmerix.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

import com.welmerix.sdk.StringDecryptor;
import com.evrelio.android.sdk.EvrelioApplication;
import com.evrelio.android.sdk.utils.ResUtils;

/**
 * <p/>
 * 获取资源ID
 */
public final class ResourceUtils {

    public static final String ENCODED_B = StringDecryptor.decrypt("");
    public static final String ENCODED_C = StringDecryptor.decrypt("");
    public static final String ENCODED_D = StringDecryptor.decrypt("");
    public static final String ENCODED_E = StringDecryptor.decrypt("");
    public static final String ENCODED_F = StringDecryptor.decrypt("");
    public static final String ENCODED_G = StringDecryptor.decrypt("");
    public static final String ENCODED_H = StringDecryptor.decrypt("");
    public static final String ENCODED_I = StringDecryptor.decrypt("");
    public static final String ENCODED_J = StringDecryptor.decrypt("");
    public static final String TAG = ResourceUtils.class.getSimpleName();

    /**
     * 从resource里面获取id
     *
     * @param context       上下文对象
     * @param idName        resource目录下id的名字
     * @param resourceType id、mipmap【ic_launcher】、layout、drawable、style、string等
     * @return 返回资源id
     */
    public static int getResourceId(Context context, String idName, String resourceType) {
        // Passes a null package, so the lookup uses the context's own package.
        return getResourceIdInPackage(context, idName, resourceType, null);
    }

    /**
     * 从resource里面获取id
     *
     * @param context       上下文对象
     * @param idName        resource目录下id的名字
     * @param resourceType id、mipmap【ic_launcher】、layout、drawable、style、string等
     * @param packageName   包名
     * @return 返回资源id
     */
    public static int getResourceIdInPackage(Context context, String idName, String resourceType, String packageName) {
        // A null context falls back to the application instance, which is what lets the
        // single-argument overloads below work without a caller context.
        if (context == null) {
            context = EvrelioApplication.getInstance();
        }
        // Lets callers look up resources in another package; null means the context's package.
        String newPackageName = packageName != null ? packageName : context.getPackageName();
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // treat 0 as not found.
        return context.getResources().getIdentifier(idName, resourceType, newPackageName);
    }

    /**
     * 从resource里面获取ID资源ID
     *
     * @param idName id的名字
     * @return 返回资源id
     */
    public static int getIdResourceId(String idName) {
        // Passing null defers to the application-context fallback in getResourceIdInPackage.
        return getIdResourceId(null, idName);
    }

    /**
     * 从resource里面获取ID资源ID
     *
     * @param context 上下文对象
     * @param idName  id的名字
     * @return 返回资源id
     */
    public static int getIdResourceId(Context context, String idName) {
        return getResourceId(context, idName, ResUtils.ID);
    }


    /**
     * 从resource里面获取layout资源Id
     *
     * @param layoutName layout文件的Id
     */
    public static int getLayoutId(String layoutName) {
        // The null context resolves to the application instance, as with the other single-argument
        // overloads.
        return getLayoutId(null, layoutName);
    }

    public static int getLayoutId(Context context, String layoutName) {
        return getResourceId(context, layoutName, ResUtils.LAYOUT);
    }

    public static int getStyleId(String styleName) {
        return getStyleId(null, styleName);
    }

    public static int getStyleId(Context context, String styleName) {
        return getResourceId(context, styleName, ResUtils.STYLE);
    }

    public static int getColorId(String colorName) {
        return getColorId(null, colorName);
    }

    public static int getColorId(Context context, String colorName) {
        // Routes through the theme variant with a null theme, which has no effect on the result.
        return getColorIdWithTheme(context, colorName, null);
    }

    /**
     * 从resource里面获取color的id
     *
     * @param context   上下文
     * @param colorName colors.xml里面的颜色名字
     * @param theme     主题（未使用）
     * @return 返回id
     */
    public static int getColorIdWithTheme(Context context, String colorName, Resources.Theme theme) {
        // The theme argument is ignored; only the name and the color type reach the lookup.
        return getResourceId(context, colorName, ResUtils.COLOR);
    }

    /**
     * 从resource里面获取Drawable资源Id
     *
     * @param drawableName drawable文件的Id
     */
    public static int getDrawableId(String drawableName) {
        // The null context resolves to the application instance before the drawable lookup.
        return getDrawableId(null, drawableName);
    }

    /**
     * 从resource里面获取Drawable资源Id
     *
     * @param context      上下文
     * @param drawableName drawable文件的Id
     */
    public static int getDrawableId(Context context, String drawableName) {
        return getResourceId(context, drawableName, ResUtils.DRAWABLE);
    }
}
