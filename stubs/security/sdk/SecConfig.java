package security.sdk;

import app.sensor.h0;

/** Stand-in for the security SDK's config: the app id, its licence and the builder's values. */
public final class SecConfig {
    public final Builder builder;

    public SecConfig(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder extends h0.a<Builder> {
        public final String appId;
        public final String licence;

        public Builder(String appId, String licence) {
            this.appId = appId;
            this.licence = licence;
        }
    }
}
