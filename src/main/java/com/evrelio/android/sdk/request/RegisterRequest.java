/*
 * Registers a new account with a password, either with an SMS code or without one. Each
 * constructor first puts a fixed pair of decrypted strings, then the account fields, and the
 * request is sent signed under one key with the register action code and request type 1.
 */
package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends BaseRequest {

	public RegisterRequest(String account, String passwd, String smscode) {
		super();
		// Both constructors put this fixed key and value, so every registration carries the same
		// constant field.
		this.params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		this.params.put(StringDecryptor.decrypt(""), account);
		this.params.put(StringDecryptor.decrypt(""), passwd);
		this.params.put(StringDecryptor.decrypt(""), smscode);
	}

	/**
	 * Same as the constructor above but without the SMS code, so the code key is absent from the
	 * parameters rather than empty.
	 */
	public RegisterRequest(String account, String passwd) {
		super();
		this.params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		this.params.put(StringDecryptor.decrypt(""), account);
		this.params.put(StringDecryptor.decrypt(""), passwd);
	}

	@Override
	public String getUrl() {
		return StringDecryptor.decrypt("");
	}

	@Override
	public Map<String, String> getExtraParams() {
		Map<String, String> map = new HashMap<>();
		map.put(StringDecryptor.decrypt(""), getSignedParams());
		return map;
	}

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	public int getMethod() {
		return EvrelioConstants.GACT.GACT_REGISTER_ACCOUNT;
	}
}
