package app.valdatia;

import com.drabenia.android.brarinor.lib.data.setting.valdatia.ValdaTiaDto;

/**
 * Told the client configuration, and whether it came from the cache rather than the server.
 */
public interface ValdaTiaListener {
    void onResult(ValdaTiaDto valdaTiaDto, boolean cache);

    void onFail(int reason);
}
