/*
 * Shows items in a vertical scroll view as a grid of table rows: an optional one-row "recently
 * used" strip above a full list, with each item drawn by its content type (built-in emoticon,
 * custom emoticon or sticker). The caller sets item size with setItemSize, then the lists, then
 * calls setLayoutSize with a non-zero view size; only that call builds rows, and setItemList and
 * setItemHistoryList reuse the stored size. Item views are cached per item and moved between rows
 * on rebuild, and sticker views keep a holder in their tag that the selection code reads.
 */
package com.drabenia.android.brarinor.uclib.extchar.view.vertical

import app.meldenia.scroll.ScrollItemListener
import listener.ItemLongClickListener
import app.compat.DispatchingClickListener
import app.fileviewer.ClickHandler
import meldenia.view.MeldeniaUtils
import app.ui.callbacks.ConfigurableCallbacks
import app.buddy.ViewClickHandler
import app.callback.TaggedCallback
import app.meldenia.ui.MeldeniaItemHolder
import app.emoticon.KeyboardOverlayManager
import app.prefs.LoginUtils
import app.ui.binding.StickerItemBinding
import app.ui.binding.UseHistoryBinding
import app.image.cache.CacheType
import app.image2.NetworkImageFetcher

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager

import kotlin.math.min

/**
 * 스티커 PV 목록용
 * 최근 사용 목록 & 전체 목록 표시
 */
class VerticalScrollView<T>(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    /**
     * Inflated without attaching so that init can add the root itself as the scroll view's single
     * child.
     */
    var binding: UseHistoryBinding = UseHistoryBinding.inflate(LayoutInflater.from(getContext()), this, false)

    // 아이템 사이즈
    var itemWidth = 0
    var itemHeight = 0

    // 아이템 간격
    var itemXMargin = 0
    var itemYMargin = 0

    // 타입
    private var contentType = 0

    // 전체 목록
    private var itemList: ArrayList<T>? = null

    // 최근사용 목록
    private var historyList: ArrayList<T>? = null

    // 뷰의 사이즈
    var viewWidth = 0
    var viewHeight = 0

    // 리스너
    lateinit var itemListener: ScrollItemListener

    // 한 줄에 들어가는 아이템 수
    private var columnCount = 0

    // 전체 목록 몇 줄인지
    private var rowCount = 0

    // 선택된 뷰
    @JvmField
    var selectedView: View? = null

    // 각 아이템 뷰를 캐시
    private val itemViewCache = HashMap<T?, View?>()

    /**
     * ScrollView accepts only one direct child, so the binding root is the only view added here;
     * all rows go inside it.
     */
    init {
        addView(binding.root)
    }

    /**
     * 아이템 목록 표시
     */
    fun setItemList(itemType: Int, list: ArrayList<T>) {
        // Rows are built from the stored viewWidth and viewHeight; while those are still 0,
        // nothing is drawn until setLayoutSize gets a real size.
        contentType = itemType
        itemList = list
        setLayoutSize(viewWidth, viewHeight)
    }

    /**
     * 최근 사용 아이템 목록 표시
     * @param historyList 최근 사용 목록
     * @param isImmediateUse 사이즈 적용 여부
     */
    fun setItemHistoryList(historyList: ArrayList<T>?, isImmediateUse: Boolean) {
        // Passing false only stores the list, so the caller can set both lists and build once with
        // the next setLayoutSize or setItemList call.
        this.historyList = historyList
        if (isImmediateUse) {
            setLayoutSize(viewWidth, viewHeight)
        }
    }

    /**
     * 액티콘 유효기간 보여주기
     */
    fun setMeldeniaDueDate(dueDate: String) {
        binding.expiredDate.apply {
            text = dueDate
            visibility = VISIBLE
        }
    }

    /**
     * 아이템의 사이즈와 아이템간 간격
     * @param itemWidth 아이템의 넓이
     * @param itemHeight 아이템의 높이
     * @param itemXMargin 아이템의 넓이 간 마진
     * @param itemYMargin 아이템의 높이 간 마진
     */
    fun setItemSize(itemWidth: Int, itemHeight: Int, itemXMargin: Int, itemYMargin: Int) {
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
        this.itemXMargin = itemXMargin
        this.itemYMargin = itemYMargin
    }

    /**
     * 전체 레이아웃 사이즈 지정
     * @param viewWidth 전체 목록 영역 넓이
     * @param viewHeight 전시 목록 영역 높이
     */
    fun setLayoutSize(viewWidth: Int, viewHeight: Int) {
        // A zero width or height skips the whole rebuild and leaves the stored size and any
        // existing rows unchanged.
        if (viewWidth != 0 && viewHeight != 0) {
            this.viewWidth = viewWidth
            this.viewHeight = viewHeight
            // Needs setItemSize first, otherwise this line divides by zero. A view narrower than
            // one item plus margin still gets one column. Example: 1080 / (200 + 16) = 5 columns.
            columnCount = maxOf(1, viewWidth / (itemWidth + itemXMargin))
            val itemList: ArrayList<*>? = itemList
            // Rounds up so a partly filled last row still counts. Example: 23 items and 5 columns
            // give 23 / 5 = 4 plus 1 for the remainder of 3, so 5 rows; an empty list gives 0
            // rows.
            rowCount = if (itemList != null) itemList.size / columnCount + if (itemList.size % columnCount > 0) 1 else 0 else 0
            val historyList: ArrayList<*>? = historyList
            // Only row 0 of the history is built, so at most columnCount recent items are shown
            // and the rest are dropped.
            if (historyList != null) {
                binding.historyLayout.visibility = VISIBLE
                binding.useRecentlyLayout.apply {
                    // Clearing the old rows first keeps rows from piling up on repeated calls; the
                    // item views inside them stay cached and are moved on below.
                    removeAllViews()

                    // 아이템 만들고 붙이기
                    addView(createRow(0, historyList as ArrayList<T?>))
                }
            }
            if (itemList != null) {
                // 전체 목록 테이블에 세팅
                binding.contentLayout.apply {
                    // Rebuilt in full on every call; rowCount was computed above from the same
                    // list and columnCount.
                    removeAllViews()
                    for (i in 0 until rowCount) {
                        addView(createRow(i, itemList as ArrayList<T?>))
                    }
                }
            }
        }
    }

    /**
     * 전체 목록, 최근사용 목록 등의 row 를 생성
     */
    private fun createRow(rowIndex: Int, list: ArrayList<T?>): TableRow {
        val row = TableRow(context).apply {
            layoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f)

            // Bottom padding from a dimension resource separates one row from the next.
            val padding = context.resources.getDimension(2131166005).toInt()
            setPadding(0, 0, 0, padding)
        }

        // Slice of the list for this row, with end clamped to the list size. Example: row 4 with 5
        // columns covers indices 20 until min(25, 23), so three items.
        val start = rowIndex * columnCount
        val end = min((rowIndex + 1) * columnCount, list.size)
        for (i in start until end) {
            val item = list[i]
            val cachedView = itemViewCache[item]
            // The cache is keyed by the item itself, so each distinct item gets one view no matter
            // how many rebuilds happen.
            val itemView = if (cachedView != null) {
                // 캐시된 뷰는 이전 row 에서 떼어낸 뒤 다시 붙인다.
                (cachedView.parent as TableRow).removeView(cachedView)

                // 액티콘일 경우 선택되었던 액티콘은 다시 화면에 보여질때도 선택되었다고 표시하자.
                if (contentType == CONTENT_TYPE_MELDENIA) {
                    // Brings the sticker's selected look back in line with its data when it is
                    // shown again.
                    setSelectedItem(cachedView)
                }
                cachedView
            } else {
                // 새로 만들자.
                val view = createItemView(contentType, item)
                // New views are cached, but the blank padding views made below are not.
                itemViewCache[item] = view
                view
            }

            row.addView(itemView)
        }

        // Fills a short last row with blank cells so every row has columnCount cells. In the
        // 23-item example, the last row gets two blanks after its three items.
        if (row.childCount != columnCount) {
            // 빈 이미지 넣기
            for (i in row.childCount until columnCount) {
                row.addView(createItemView(CONTENT_TYPE_BLANK, null))
            }
        }
        return row
    }

    /**
     * 각 아이템들 생성
     */
    private fun createItemView(contentType: Int, item: T?): View {
        // The contentType parameter shadows the field, which lets createRow ask for a blank cell
        // whatever the list type is.
        return when (contentType) {
            CONTENT_TYPE_EMOTICON -> {
                ImageView(context).apply {
                    layoutParams = TableRow.LayoutParams(itemWidth, itemHeight)

                    // Throws ClassCastException if the list holds a different type than the one
                    // set with setItemList.
                    val data = item as EmoticonManager.EmoticonData
                    contentDescription = data.emoticonText
                    setImageResource(data.emoticonBigImgId)

                    // 빈 이미지는 클릭되지 않게 하자
                    if (CONTENT_TYPE_BLANK != contentType) {
                        setOnClickListener(DispatchingClickListener(this@VerticalScrollView, item, 3))
                    }
                }
            }


            CONTENT_TYPE_CUSTOM -> {
                ImageView(context).apply {
                    // Unlike the other types, this cell's size includes the margins, so the
                    // spacing comes from the cell itself.
                    layoutParams = TableRow.LayoutParams(itemWidth + itemXMargin, itemHeight + itemYMargin)

                    val data = item as CustomEmoticonData
                    contentDescription = data.desc

                    // 이미지 셋팅
                    val loginId = LoginUtils.getLoginCMN(context)!!
                    // The error background stays visible until a thumbnail is drawn over it, and
                    // also if the lookup below throws, since that exception is ignored.
                    setBackgroundResource(MeldeniaUtils.getCustomEmoticonItemErrorResId())
                    val spannableString = SpannableString(data.tag)
                    try {
                        val oriQuery = SpannableStringBuilder(spannableString)
                        val newQuery = SpannableStringBuilder(spannableString)
                        // oriQuery and newQuery both start from the item's tag text; the looked-up
                        // value is passed on to the thumbnail call, which draws into this
                        // ImageView.
                        val cacheResId = EmoticonSpanManager.getInstance(getContext()).getCustomEmoticonList(true, loginId, oriQuery)
                        EmoticonSpanManager.getInstance(getContext()).getMyCustomEmoticonSpannableThumb(false, true, oriQuery, newQuery, cacheResId, true, this, spannableString, loginId, TaggedCallback(this, 7))
                    } catch (e: Exception) {
                    }

                    // 빈 이미지는 클릭되지 않게 하자
                    if (CONTENT_TYPE_BLANK != contentType) {
                        setOnClickListener(ClickHandler(this@VerticalScrollView, item, loginId, 1))
                        setOnLongClickListener(ItemLongClickListener(this@VerticalScrollView, item, loginId))
                    }
                }
            }


            CONTENT_TYPE_MELDENIA -> {
                val binding = StickerItemBinding.inflate(LayoutInflater.from(context), this, false)
                val root = binding.root
                root.apply {
                    layoutParams = TableRow.LayoutParams(itemWidth, itemHeight)

                    val data = item as MeldeniaDetailData
                    // A null name becomes an empty description instead of null.
                    contentDescription = data.meldeniaNm ?: ""
                    binding.sticker.apply {
                        setPadding(KeyboardOverlayManager.mMeldeniaPadding, KeyboardOverlayManager.mMeldeniaPadding, KeyboardOverlayManager.mMeldeniaPadding, KeyboardOverlayManager.mMeldeniaPadding)
                        visibility = VISIBLE


                        val url = data.meldeniaImgF2

                        // The loading indicator is shown before the fetch starts, and the sticker
                        // view's tag keeps a reference to it.
                        val loagingView = binding.iconImgLoading
                        loagingView.visibility = View.VISIBLE
                        tag = loagingView

                        NetworkImageFetcher(context, CacheType.MELDENIA_DETAIL).run {
                            setImageWorkerListener(ConfigurableCallbacks(12))
                            // Loads the sticker image from its URL into the sticker view through
                            // the sticker detail cache.
                            loadImage(url, this@apply, null, null)
                        }
                    }

                    // The root's tag holds the data and sticker view as an MeldeniaItemHolder, the
                    // type the selection code checks for.
                    root.tag = MeldeniaItemHolder(data, binding.sticker)

                    // 빈 이미지는 클릭되지 않게 하자
                    if (CONTENT_TYPE_BLANK != contentType) {
                        setOnClickListener(ViewClickHandler(this@VerticalScrollView, 19))
                    }
                }
            }

            else -> // Blank
                ImageView(getContext()).apply {
                    layoutParams = TableRow.LayoutParams(itemWidth, itemHeight)
                }

        }
    }

    /**
     * 리스너 지정
     * @param itemListener 리스너
     */
    fun setListener(itemListener: ScrollItemListener) {
        this.itemListener = itemListener
    }

    /**
     * Public entry for the selection state; only acts when the view shows stickers, and does
     * nothing for other content types.
     */
    fun setSelectedItem(view: View) {
        // 액티콘만 처리 하자.
        if (contentType == CONTENT_TYPE_MELDENIA) {
            setMeldeniaSelected(view)
        }
    }


    /**
     * Copies the data's isSelected flag onto the sticker ImageView so its selected state follows
     * the data. Views whose tag is missing or is not a MeldeniaItemHolder are left as they are.
     */
    private fun setMeldeniaSelected(view: View) {
        val tag = view.tag
        val tagObj = tag
        if (tagObj != null) {
            if (tagObj is MeldeniaItemHolder) {
                val holder = tagObj
                val imageView = holder.imageView
                val data = holder.meldeniaDetailData
                val isSelected = data.isSelected
                imageView.isSelected = isSelected
            }
        }
    }

    fun setMeldeniaDeselected(imageView: ImageView) {
    }

    /**
     * These values are used both as setItemList's itemType and as createItemView's cell type;
     * BLANK is only ever passed internally for padding cells.
     */
    companion object {
        const val CONTENT_TYPE_EMOTICON = 0
        const val CONTENT_TYPE_CUSTOM = 1
        const val CONTENT_TYPE_MELDENIA = 2
        const val CONTENT_TYPE_BLANK = 3 // 빈 뷰(셀)를 만들자.
    }
}
