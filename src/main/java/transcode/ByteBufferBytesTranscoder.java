/*
 * Turns a GIF drawable resource into a byte-array resource built from the drawable's underlying
 * buffer.
 */
package transcode;





import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class ByteBufferBytesTranscoder implements Transcoder {
    public ByteBufferBytesTranscoder() { }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // Expects a com.bumptech.glide.load.resource.gif.GifDrawable resource. Any other content fails this cast with
        // ClassCastException.
        ByteBuffer byteBuffer = ((com.bumptech.glide.load.resource.gif.GifDrawable) toTranscode.get()).getBuffer();
        // The buffer is turned into a byte array, which becomes the content of the returned
        // BytesResource; the input resource is not recycled here.
        byte[] bytes = com.bumptech.glide.util.ByteBufferUtil.toBytes(byteBuffer);
        return new com.bumptech.glide.load.resource.bytes.BytesResource(bytes);
    }
}
