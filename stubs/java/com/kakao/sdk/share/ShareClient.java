package com.kakao.sdk.share;

import android.content.Context;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.FeedTemplate;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the Kakao SDK's share client (the SDK and KakaoTalk are not here). Sharing always
 * ends in the callback with an error, as the SDK reports when KakaoTalk can't take the share.
 */
public final class ShareClient {
    private static final ShareClient INSTANCE = new ShareClient();

    private ShareClient() {
    }

    public static ShareClient getInstance() {
        return INSTANCE;
    }

    public void shareDefault(Context context, FeedTemplate template, Map<String, String> serverCallbackArgs,
                             Function2<? super SharingResult, ? super Throwable, Unit> callback) {
        KakaoSdk.getAppKey();
        callback.invoke(null, new IllegalStateException("KakaoTalk sharing is not available"));
    }
}
