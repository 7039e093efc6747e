package com.welmerix.sdk.data;

import com.welmerix.sdk.StringDecryptor;
import com.welmerix.sdk.WELMERIXConstants;

/**
 * Asks for the player's game assets (gact 1), which the pay center shows before an order.
 */
public class WELMERIXGameAssetsInfo extends BaseApi {

    @Override
    public String getRequestUrl() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public int getRequestGact() {
        return WELMERIXConstants.GACT.GACT_GAME_ASSETS_INFO;
    }

}
