/*
 * Logs in with an account and password, together with a login type chosen by the caller; the three
 * values are sent signed under one key with the login action code.
 */
package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest {

	public LoginRequest(String loginType, String user, String passwd) {
		super();
		this.params.put(StringDecryptor.decrypt(""), loginType);
		this.params.put(StringDecryptor.decrypt(""), user);
		this.params.put(StringDecryptor.decrypt(""), passwd);

	}

	@Override
	public String getUrl() {
		return StringDecryptor.decrypt("");
	}

	@Override
	public Map<String, String> getExtraParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put(StringDecryptor.decrypt(""), getSignedParams());
		return map;
	}

	/**
	 * Returns 1, as the register and SMS-code requests do; the other requests here keep
	 * BaseRequest's type.
	 */
	@Override
	public int getRequestType() {
		return 1;
	}
	
	@Override
	public int getMethod() {
		return EvrelioConstants.GACT.GACT_LOGIN;
	}
}
