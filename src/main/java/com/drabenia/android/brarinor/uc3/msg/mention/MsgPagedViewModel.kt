package com.drabenia.android.brarinor.uc3.msg.mention

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.drabenia.android.brarinor.uc3.msg.data.MsgData

/**
 * The mention list's paged messages: each call builds a new paged list over the factory's data
 * source (the server answers a page at a time, PAGE_SIZE messages a request).
 */
class MsgPagedViewModel : ViewModel() {
    companion object {
        const val PAGE_SIZE = 20
    }

    @Suppress("UNCHECKED_CAST")
    fun getItems(factory: DataSource.Factory<*, *>): LiveData<PagedList<MsgData>> {
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        return LivePagedListBuilder(factory as DataSource.Factory<Long, MsgData>, config).build()
    }
}
