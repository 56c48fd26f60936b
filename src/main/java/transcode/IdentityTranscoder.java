package transcode;

import M1.ImageSizeReader;

import P1.ReplyMsgModel;

/**
 * Returns its input unchanged. The registry uses it when no conversion is needed.
 */
public class IdentityTranscoder implements Transcoder {
    public static final IdentityTranscoder INSTANCE = new IdentityTranscoder();

    public static <Z> Transcoder get() {
        return INSTANCE;
    }

    @Override
    public ReplyMsgModel transcode(ReplyMsgModel toTranscode, ImageSizeReader options) {
        return toTranscode;
    }
}
