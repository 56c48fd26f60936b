/*
 * Converts a resource into another resource under the given load options.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;


public interface Transcoder {
    Resource transcode(Resource toTranscode, Options options);
}
