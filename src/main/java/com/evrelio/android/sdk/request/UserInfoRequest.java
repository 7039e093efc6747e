/*
 * Fetches the user's information, sending one parameter per menu entry. The constructor reads a
 * menu list saved as JSON through FilePathHelper. For every menu code it then adds the value
 * stored under that code, or a decrypted default, to the parameters, which are signed and sent
 * with the user-info action code.
 */
package com.evrelio.android.sdk.request;

import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.FilePathHelper;
import com.tandy.android.fw2.utils.JsonUtils;
import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.entity.MenuEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfoRequest extends BaseRequest {

    public UserInfoRequest() {
        super();

        //获取菜单数据列表
        ArrayList<MenuEntity> menuList = JsonUtils.fromJson(
                FilePathHelper.getInstance().getString(StringDecryptor.decrypt("")),
                new TypeToken<ArrayList<MenuEntity>>() {}.getType());

        //循环拼接参数
        for (MenuEntity menuEntity : menuList) {
            String code = menuEntity.getMenuCode();
            // A menu code with nothing stored still gets a parameter holding the default value, so
            // the server receives every code in the list.
            String value = FilePathHelper.getInstance().getString(
                    code, StringDecryptor.decrypt(""));
            this.params.put(code, value);
        }
    }

    @Override
    public String getUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getMethod() {
        return EvrelioConstants.GACT.GACT_USER_INFO;
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), this.getSignedParams());
        return map;
    }

}
