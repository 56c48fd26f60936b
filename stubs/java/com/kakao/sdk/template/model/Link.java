package com.kakao.sdk.template.model;

import java.util.Map;

/** Stand-in for the Kakao SDK's template link (the SDK is not served). */
public final class Link {
    public final String webUrl;
    public final String mobileWebUrl;
    public final Map<String, String> androidExecutionParams;
    public final Map<String, String> iosExecutionParams;

    /**
     * The SDK's Kotlin data class gives each argument a null default; this stub has none, so every
     * argument must be passed.
     */
    public Link(String webUrl, String mobileWebUrl, Map<String, String> androidExecutionParams, Map<String, String> iosExecutionParams) {
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
        this.androidExecutionParams = androidExecutionParams;
        this.iosExecutionParams = iosExecutionParams;
    }
}
