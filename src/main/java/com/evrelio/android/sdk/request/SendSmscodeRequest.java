/*
 * Asks the server to send a verification code to a mobile number by SMS; the number is the one
 * parameter added, sent signed under one key with the phone-SMS action code and request type 1.
 */
package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.EvrelioConstants;
import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class SendSmscodeRequest extends BaseRequest {

	public SendSmscodeRequest(String mobile) {
		super();
		this.params.put(StringDecryptor.decrypt(""), mobile);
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

	@Override
	public int getRequestType() {
		return 1;
	}

	@Override
	public int getMethod() {
		return EvrelioConstants.GACT.GACT_PHONE_SHORT;
	}
}
