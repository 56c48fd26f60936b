package com.kakao.sdk.template.model;

/** Stand-in for the Kakao SDK's template button (the SDK is not served). */
public final class Button {
    public final String title;
    public final Link link;

    public Button(String title, Link link) {
        this.title = title;
        this.link = link;
    }
}
