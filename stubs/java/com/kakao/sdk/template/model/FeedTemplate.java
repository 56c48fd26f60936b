package com.kakao.sdk.template.model;

import java.util.List;

/** Stand-in for the Kakao SDK's feed template (the SDK is not served). */
public final class FeedTemplate {
    public final Content content;
    public final Object itemContent;
    public final Object social;
    public final List<Button> buttons;

    public FeedTemplate(Content content, Object itemContent, Object social, List<Button> buttons) {
        this.content = content;
        this.itemContent = itemContent;
        this.social = social;
        this.buttons = buttons;
    }
}
