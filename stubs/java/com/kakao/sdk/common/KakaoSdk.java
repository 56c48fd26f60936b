package com.kakao.sdk.common;

import android.content.Context;

/**
 * Stand-in for the Kakao SDK's entry point (a sign-in and sharing SDK that is not served). It keeps
 * the app key the app starts it with; nothing is sent anywhere.
 */
public final class KakaoSdk {
    private static String appKey;

    private KakaoSdk() {
    }

    public static synchronized void init(Context context, String key) {
        appKey = key;
    }

    public static synchronized String getAppKey() {
        if (appKey == null) {
            throw new IllegalStateException("KakaoSdk.init was not called");
        }
        return appKey;
    }
}
