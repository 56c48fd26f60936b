/*
 * Wraps a TopicsManager so topics can be fetched as a ListenableFuture instead of through a
 * suspend call.
 */
package app.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

public abstract class TopicsProvider {
  public abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

  class ManagerTopicsProvider(private val mTopicsManager: TopicsManager) :
    TopicsProvider() {
    override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
      // A fresh Main-dispatcher scope runs the suspend getTopics call, and the Deferred is
      // converted so Java-style callers can wait on it or listen to it.
      return CoroutineScope(Dispatchers.Main).async {
        mTopicsManager.getTopics(request)
      }.asListenableFuture()
    }
  }

  public companion object {
    @JvmStatic
    public fun from(context: Context): TopicsProvider? {
      // Returns null when obtain gives no manager for this context, so callers must check before
      // use.
      return TopicsManager.obtain(context = context)?.let { ManagerTopicsProvider(it) }
    }
  }
}
