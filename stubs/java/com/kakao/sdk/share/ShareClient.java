package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.FeedTemplate;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for the Kakao SDK's share client (the SDK and KakaoTalk are not here). Sharing answers
 * as the SDK does once the share is made: with the intent that hands it to KakaoTalk; nothing is sent.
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
        Intent talk = new Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://send?appkey=" + KakaoSdk.getAppKey())).setPackage("com.kakao.talk");
        callback.invoke(new SharingResult(talk, Collections.emptyMap(), Collections.emptyMap()), null);
    }
}
