package transcode;

import M1.ImageSizeReader;

import P1.ReplyMsgModel;

/**
 * Converts one resource into another. Implementations may ignore options.
 */
public interface Transcoder {
    ReplyMsgModel transcode(ReplyMsgModel toTranscode, ImageSizeReader options);
}
