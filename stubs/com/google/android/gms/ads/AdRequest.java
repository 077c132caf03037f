// Stand-in for the ads service's AdRequest: the ads service cannot be had here, and no ad is ever served.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
