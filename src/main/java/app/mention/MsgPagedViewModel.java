/*
 * Builds LiveData of paged lists for a given data source factory. The first load asks for 30
 * items, each later page holds 30, and a new page is fetched once the reader is within 30 items of
 * the loaded edge.
 */
package app.mention;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

public final class MsgPagedViewModel extends ViewModel {
    
    public final LiveData getItems(DataSource.Factory factory) {


        // With placeholders off, the list's size equals the number of items loaded so far, not the
        // full count.
        PagedList.Config config = new PagedList.Config.Builder().
                setInitialLoadSizeHint(30).
                setPageSize(30).
                setPrefetchDistance(30).
                setEnablePlaceholders(false).build();

        Intrinsics.checkNotNullExpressionValue
                (config, "build(...)");

        // Each call makes a separate LiveData with its own pages, and the view model does not
        // cache it.
        LivePagedListBuilder pagedList = new LivePagedListBuilder(factory, config);

        LiveData liveData = pagedList.build();

        Intrinsics.checkNotNullExpressionValue(liveData, "build(...)");

        return liveData;
    }
}
