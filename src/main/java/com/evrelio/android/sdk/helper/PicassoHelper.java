/*
 * Returns a Picasso RequestCreator for a URL, a resource or a file, falling back to a default
 * drawable that ResUtils looks up by name when the URL is empty or the file is missing.
 */
package com.evrelio.android.sdk.helper;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.utils.ResUtils;

import java.io.File;

/**
 * Picasso 异步加载的帮助类
 */
public final class PicassoHelper {
    /**
     * 按照url加载
     *
     * @param url 可以为null或者""，
     *            如果为null或者""直接取默认图片
     */
    public static RequestCreator load(Context c, String url) {
        // For an empty url this delegates to the three-argument overload, which checks url again
        // and loads defResId.
        return ValidationUtils.isEmpty(url) ?
                load(c, ResUtils.getDrawableId(StringDecryptor.decrypt("")), url) :
                Picasso.with(c).load(url);
    }

    /**
     * 当url为null或者""的时候默认加载defResId
     *
     * @param defResId 真实资源id的默认值
     * @param url      可以为null或者""
     */
    public static RequestCreator load(Context c, int defResId, String url) {
        return ValidationUtils.isEmpty(url) ? Picasso.with(c).load(defResId) : Picasso.with(c).load(url);
    }

    /**
     * 当file不存在时候默认加载默认图片
     */
    public static RequestCreator load(Context c, File file) {
        // A missing file loads the default drawable. file itself must not be null, since exists()
        // is called on it.
        return !file.exists() ? Picasso.with(c).load(ResUtils.getDrawableId(StringDecryptor.decrypt(""))) : Picasso.with(c).load(file);
    }
}
