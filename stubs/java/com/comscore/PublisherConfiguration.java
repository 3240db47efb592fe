// Stand-in for comScore's PublisherConfiguration and its builder (nothing is sent).
package com.comscore;

public class PublisherConfiguration {
    PublisherConfiguration() {
    }

    public static class Builder {
        public Builder publisherId(String publisherId) {
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration();
        }
    }
}
