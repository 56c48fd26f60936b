package transcode;

import M1.ImageSizeReader;

import P1.ReplyMsgModel;

import Y1.BytesResource;

import b2.GifDrawable;

import java.nio.ByteBuffer;

import k2.ByteBufferUtil;

public class ByteBufferBytesTranscoder implements Transcoder {
    public ByteBufferBytesTranscoder() { }

    @Override
    public ReplyMsgModel transcode(ReplyMsgModel toTranscode, ImageSizeReader options) {
        // Expects a GifDrawable resource. Any other content fails this cast with
        // ClassCastException.
        ByteBuffer byteBuffer = ((GifDrawable) toTranscode.get()).getBuffer();
        byte[] bytes = ByteBufferUtil.toBytes(byteBuffer);
        return new BytesResource(bytes);
    }
}
