// Stand-in for the AppMetrica SDK (io.appmetrica.analytics), which cannot be had here: only the
// members this app calls, and getters for what they keep.
package io.appmetrica.analytics;

/**
 * The settings AppMetrica is activated with; this app sets only the API key.
 */
public class AppMetricaConfig {

    public final String apiKey;

    private AppMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(apiKey);
        }
    }
}
