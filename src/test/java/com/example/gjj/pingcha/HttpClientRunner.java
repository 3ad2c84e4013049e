package com.example.gjj.pingcha;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that the legacy Apache client (org.apache.http) is all taken from the
 * httpclient jar. Otherwise the sandbox takes the few org.apache.http classes android-all 15 carries
 * (among them conn.ssl.SSLSocketFactory) from android-all and the rest from httpclient, and that mix
 * cannot open an https connection (IncompatibleClassChangeError). On a device the platform's own
 * legacy client is whole; only SuggestAndComplain uses it over https.
 */
public class HttpClientRunner extends RobolectricTestRunner {

    public HttpClientRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
