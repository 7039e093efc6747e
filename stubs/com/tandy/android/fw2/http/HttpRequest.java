package com.tandy.android.fw2.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app framework (not served by any registry): what a request sends.
 * Its method is the caller's id for the request, handed back to the callback.
 */
public class HttpRequest {

    final String url;
    final String params;
    final int method;
    final boolean cache;
    final String cacheKey;
    final Map<String, String> headers;
    final int timeout;
    final Map<String, File> files;

    private HttpRequest(HttpRequestBuilder builder) {
        url = builder.url;
        params = builder.params;
        method = builder.method;
        cache = builder.cache;
        cacheKey = builder.cacheKey;
        headers = builder.headers;
        timeout = builder.timeout;
        files = builder.files;
    }

    public static class HttpRequestBuilder {
        private String url;
        private String params;
        private int method;
        private boolean cache;
        private String cacheKey;
        private Map<String, String> headers = new HashMap<String, String>();
        private int timeout = 10 * 1000;
        private Map<String, File> files = new HashMap<String, File>();

        public HttpRequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /** The query string: appended to the URL of a GET, the form body of a POST. */
        public HttpRequestBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        public HttpRequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        /** Whether the response may be cached, and the cache key (the URL when empty). */
        public HttpRequestBuilder setCache(boolean cache, String cacheKey) {
            this.cache = cache;
            this.cacheKey = cacheKey;
            return this;
        }

        public HttpRequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public HttpRequestBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public HttpRequestBuilder setFiles(HashMap<String, File> files) {
            this.files = files;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
