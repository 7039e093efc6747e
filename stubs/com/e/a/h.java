package com.e.a;

/**
 * Stand-in for the second obfuscated logger copy (not served as a jar): a format
 * strategy that names the tag its messages are logged under.
 */
public class h {

    final String tag;

    private h(String tag) {
        this.tag = tag;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String tag = "PRETTY_LOGGER";

        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        public h a() {
            return new h(tag);
        }
    }
}
