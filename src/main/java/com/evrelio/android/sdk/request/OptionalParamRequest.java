package com.evrelio.android.sdk.request;

import com.evrelio.android.sdk.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class OptionalParamRequest extends BaseRequest {

	public OptionalParamRequest(String param1, String param2, String param3) {
		super();
		this.params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		this.params.put(StringDecryptor.decrypt(""), param1);
		this.params.put(StringDecryptor.decrypt(""), param2);
		this.params.put(StringDecryptor.decrypt(""), param3);
	}

	public OptionalParamRequest(String param1, String param2) {
		super();
		this.params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		this.params.put(StringDecryptor.decrypt(""), param1);
		this.params.put(StringDecryptor.decrypt(""), param2);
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
		return 2;
	}
}
