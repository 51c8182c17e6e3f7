// Stand-in for Kuaishou ads (com.kwad.sdk.api, ad SDK): one image of a native ad (stand-in ads are video ads and
// carry none).
package com.kwad.sdk.api;

public class KsImage {
    private final String imageUrl;

    KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
