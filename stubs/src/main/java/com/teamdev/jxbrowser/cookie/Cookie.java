package com.teamdev.jxbrowser.cookie;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * A cookie: domain, path, secure flag, name and value.
 */
public final class Cookie {

    /**
     * Stored but never read: this stub has no getters, unlike JxBrowser's Cookie.
     */
    private final String _domain;
    private final String _path;
    private final boolean _secure;
    private final String _name;
    private final String _value;

    private Cookie(Builder builder) {
        _domain = builder._domain;
        _path = builder._path;
        _secure = builder._secure;
        _name = builder._name;
        _value = builder._value;
    }

    /**
     * @return a builder of cookies
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builder of Cookie. */
    public static final class Builder {
        private String _domain;
        private String _path;
        private boolean _secure;
        private String _name;
        private String _value;

        private Builder() {
        }

        public Builder domain(String domain) {
            _domain = domain;
            return this;
        }

        public Builder path(String path) {
            _path = path;
            return this;
        }

        public Builder secure(boolean secure) {
            _secure = secure;
            return this;
        }

        public Builder name(String name) {
            _name = name;
            return this;
        }

        public Builder value(String value) {
            _value = value;
            return this;
        }

        /**
         * @return the cookie
         */
        public Cookie build() {
            return new Cookie(this);
        }
    }
}
