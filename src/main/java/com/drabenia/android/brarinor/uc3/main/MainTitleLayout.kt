/*
 * Drives a collapsing main title bar placed inside an AppBarLayout, where app bar scrolling sets
 * this layout's motion progress and a nested MotionLayout of icons switches between a normal state
 * and a search state. After inflation, child views are found by id, tagged with the index
 * constants and stored in viewList in that same order, so setVisible and setImageResource take
 * those constants as indices. Every click goes through onClick, which toggles search mode when
 * searchBarMotionEnabled is set and then forwards the click to the registered callback.
 * openSearchMode and closeSearchMode run the icon transition, lock or unlock scrolling through the
 * behavior installed on attach, and post a delayed focus runnable.
 */
package com.drabenia.android.brarinor.uc3.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.uc3.common.view.CustomEditTextSearch
import app.brarinor.home.OnViewClickCallback
import app.brarinor.home.TitleFocusRunnable
import app.brarinor.home.SearchListener
import app.log.AppLogger
import app.log.LogConfig
import app.util3.AndroidUtil

class MainTitleLayout : MotionLayout, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private var searchBarMotionEnabled = false
    private var clickListener: OnViewClickCallback? = null
    private var title: TextView? = null
    var motionLayout: MotionLayout? = null
    private var option01Badge: ImageView? = null
    var searchBar: ImageView? = null
    var option02Button: ImageView? = null
    var option03Button: ImageView? = null
    var option04Button: ImageView? = null
    var option05Button: ImageView? = null
    var closeButton: ImageView? = null
    private var searchEditText: CustomEditTextSearch? = null
    lateinit var viewList: ArrayList<View?>
    var appBarLayout: AppBarLayout? = null
    private var layoutParams: CoordinatorLayout.LayoutParams? = null
    private var searchMode = false
    private var searchListener: SearchListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() { // AppBarLayout -> Behavior CoordinatorLayout
        super.onAttachedToWindow()
        // When the parent is not an AppBarLayout, no offset listener or behavior is installed.
        // setTitleScrollEnabled then does nothing and isTitleScrollEnabled returns true.
        appBarLayout = parent as? AppBarLayout
        if (appBarLayout != null) {
            appBarLayout!!.addOnOffsetChangedListener(this)
            layoutParams = if (appBarLayout!!.layoutParams is CoordinatorLayout.LayoutParams) {
                appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
            }
            else {
                null
            }
            if (layoutParams != null) {
                // The behavior goes on the AppBarLayout's params, not on this view's, and a new
                // instance replaces any earlier one on each attach.
                val behavior: CoordinatorLayout.Behavior<*> = MainTitleLayoutBehavior()
                layoutParams!!.behavior = behavior
            }
        }
    }

    override fun onClick(view: View) {
        // Search mode is toggled before the callback runs, so the callback already sees the new
        // isSearchMode value.
        if (searchBarMotionEnabled) {
            when (view.id) {
                R.id.main_title_button_close -> {
                    closeSearchMode()
                }
                R.id.button_option01 -> {
                    openSearchMode()
                }
            }
        }
        if (clickListener != null) {
            clickListener!!.onClick(view)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children and the direct children of motion_layout_icons are scanned. A
        // matching id on a view of the wrong type leaves its field null.
        for (view in this.children) {
            when (view.id) {
                R.id.motion_layout_icons -> {
                    motionLayout = view as MotionLayout
                    for (childrenView in view.children) {
                        when (childrenView.id) {
                            R.id.button_option01 -> {
                                if (childrenView is ImageView) {
                                    // button_option01 is stored as searchBar, and a tap on it
                                    // opens search mode when motion is enabled.
                                    childrenView.setTag(BUTTON_OPTION_01)
                                    searchBar = childrenView
                                }
                            }
                            R.id.button_option01_badge -> {
                                if (childrenView is ImageView) {
                                    childrenView.setTag(BUTTON_OPTION_01_BADGE)
                                    option01Badge = childrenView
                                }
                            }
                            R.id.button_option02 -> {
                                if (childrenView is ImageView) {
                                    childrenView.setTag(BUTTON_OPTION_02)
                                    option02Button = childrenView
                                }
                            }
                            R.id.button_option03 -> {
                                if (childrenView is ImageView) {
                                    childrenView.setTag(BUTTON_OPTION_03)
                                    option03Button = childrenView
                                }
                            }
                            R.id.button_option04 -> {
                                if (childrenView is ImageView) {
                                    childrenView.setTag(BUTTON_OPTION_04)
                                    option04Button = childrenView
                                }
                            }
                            R.id.button_option05 -> {
                                if (childrenView is ImageView) {
                                    childrenView.setTag(BUTTON_OPTION_05)
                                    option05Button = childrenView
                                }
                            }
                            R.id.main_title_button_close -> {
                                if (childrenView is ImageView) {
                                    childrenView.setTag(BUTTON_CLOSE)
                                    closeButton = childrenView
                                }
                            }
                            R.id.edit_text_search -> {
                                if (childrenView is CustomEditTextSearch) {
                                    childrenView.setTag(EDITTEXT_SEARCH)
                                    searchEditText = childrenView
                                }
                            }
                        }
                    }
                }
                R.id.tab_title -> {
                    title = view as TextView
                    view.tag = TAB_TITLE
                }
            }
        }
        // The order must match the companion constants (title 0 to badge 8). Views that were not
        // found stay as null entries so that the later indices do not shift.
        viewList = arrayListOf(title,
            searchBar,
            option02Button,
            option03Button,
            option04Button,
            option05Button,
            closeButton,
            searchEditText,
            option01Badge)

        for(view in viewList){
            view?.setOnClickListener(this)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 to -totalScrollRange. For example, with a range of 200, an
        // offset of -50 gives progress 0.25 and -200 gives 1.0. The progress is applied to this
        // outer MotionLayout, not to the icon layout.
        setProgress(-verticalOffset.toFloat() / appBarLayout.totalScrollRange)
    }

    fun closeSearchMode() {
        try {
            searchMode = false
            // Only the nested icon MotionLayout is transitioned; the outer progress stays tied to
            // the app bar offset.
            motionLayout?.transitionToStart()
            setTitleScrollEnabled(true)
            // The field empties, and focus and keyboard change, 350 ms after the transition starts. Any exception here is
            // swallowed and is logged only when LOG_ENABLE is set.
            Handler(Looper.getMainLooper()).postDelayed(TitleFocusRunnable(this, 0), 350)

            searchListener?.onSearchFinish()

        }
        catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e)
            }
        }
    }

    fun getEditText(): CustomEditTextSearch {
        // When no search field was found, a new unattached CustomEditTextSearch is returned on
        // each call, so changes made to it never show in this layout.
        return searchEditText ?: CustomEditTextSearch(context)
    }

    fun getListener(): SearchListener? {
        return searchListener
    }

    fun isSearchMode(): Boolean {
        return searchMode
    }

    fun isTitleScrollEnabled(): Boolean {
        val behavior = layoutParams?.behavior
        // Defaults to true when no MainTitleLayoutBehavior is installed.
        return (behavior as? MainTitleLayoutBehavior)?.isScrollingEnabled ?:true
    }

    // 검색중  탭할 때 호출 -> 포커스
    fun openSearchMode() {
        // The app bar is collapsed before the icon transition starts, and scrolling is then
        // disabled through the behavior. searchListener is notified last, after the focus runnable
        // has been posted.
        searchMode = true
        setExpanded(false)
        motionLayout?.transitionToEnd()
        setTitleScrollEnabled(false)
        Handler(Looper.getMainLooper()).postDelayed(TitleFocusRunnable(this, 1), 350)

        searchListener?.onSearchStart()
    }

    /**
     * Shows or hides the keyboard together with the focus change on the search field.
     */
    fun requestFocus(isFocus: Boolean) {
        if (isFocus) {
            searchEditText?.requestFocus()
            AndroidUtil.showKeyboard(context, searchEditText)

        }
        else {
            searchEditText?.clearFocus()
            AndroidUtil.hideKeyboard(context, searchEditText)
        }
    }

    fun setClickListener(listener: OnViewClickCallback?) {
        this.clickListener = listener
    }

    fun setExpanded(isEnable: Boolean) {
        appBarLayout?.setExpanded(isEnable)
    }

    fun setHint(hint: String) {
        searchEditText?.setHint(hint)
    }

    /**
     * tabButton must be one of the companion constants (0 to 8); any other value throws. Calling
     * this before onFinishInflate also throws because viewList is lateinit. Entries that are not
     * ImageView, such as the title, are ignored.
     */
    fun setImageResource(tabButton: Int, resId: Int) {
        (viewList[tabButton] as? ImageView)?.setImageResource(resId)
    }

    /**
     * Sets the same field as setSearchListener, so whichever of the two is called last wins.
     */
    fun setListener(listener: SearchListener?) {
        this.searchListener = listener
    }

    fun setSearchBarEnabled(bEnabled: Boolean) {
        searchBar?.isEnabled = bEnabled
    }

    // 활성화 여부 셋팅
    fun setSearchBarMotionEnabled(isEnable: Boolean) {
        // When this is false, taps on option01 and close are only forwarded to the click callback
        // and do not change the search state.
        searchBarMotionEnabled = isEnable
    }

    fun setSearchListener(listener: SearchListener?) {
        searchListener = listener
    }

    fun setSearchMode(isSearch: Boolean) {
        // Changes only the flag. No transition, scroll lock, focus change or listener call
        // happens.
        this.searchMode = isSearch
    }

    fun setTitle(string: String) {
        title?.text = string
    }

    // 스크롤 활성화 여부 등록
    fun setTitleScrollEnabled(isScroll: Boolean) {
        val behavior = layoutParams?.behavior
        (behavior as? MainTitleLayoutBehavior)?.setScrollingEnabled(isScroll)
    }

    fun setVisible(tabButton: Int, isVisible: Boolean) {
        // GONE is used rather than INVISIBLE, so a hidden view also gives up its space in the
        // layout.
        viewList[tabButton]?.visibility = if (isVisible) VISIBLE else GONE
    }

    companion object {
        /**
         * These values serve both as view tags and as indices into viewList.
         */
        const val TAB_TITLE = 0
        const val BUTTON_OPTION_01 = 1
        const val BUTTON_OPTION_02 = 2
        const val BUTTON_OPTION_03 = 3
        const val BUTTON_OPTION_04 = 4
        const val BUTTON_OPTION_05 = 5
        const val BUTTON_CLOSE = 6
        const val EDITTEXT_SEARCH = 7
        const val BUTTON_OPTION_01_BADGE = 8
    }
}
