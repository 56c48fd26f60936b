/*
 * Binding adapters for moim screens: they hand a moim list to a RecyclerView's adapter, set text,
 * and toggle two ImageViews from a "true" string, each with the opposite meaning.
 */
package app.ellavio

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo

/**
 * The RecyclerView must already hold a MoimListAdapter, or the cast throws.
 */
@BindingAdapter("mo_setMoimList")
fun setItems(view: RecyclerView, list: ArrayList<MoimInfo>?) {
    (view.adapter as MoimListAdapter).setListItems(list)
}

@BindingAdapter("mo_setName")
fun setText(view: TextView, name: String?) {
    view.text = name
}

@BindingAdapter("mo_setBookmarkView")
fun setVisibilityBookmark(view: ImageView, value: String) {
    view.visibility =  if (value == "true") View.VISIBLE else View.GONE
}

@BindingAdapter("mo_setNotificationView")
fun setVisibilityNotification(view: ImageView, value: String) {
    view.visibility = if (value == "true") View.GONE else View.VISIBLE
}
