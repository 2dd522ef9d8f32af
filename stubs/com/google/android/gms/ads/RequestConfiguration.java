// Stand-in for Google Mobile Ads (not served): request settings; the test device ids are taken and not kept, as no ad server is asked.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    private RequestConfiguration() {}

    public static final class Builder {
        public Builder setTestDeviceIds(List<String> ids) { return this; }

        public RequestConfiguration build() { return new RequestConfiguration(); }
    }
}
