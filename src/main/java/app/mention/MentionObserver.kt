/*
 * One LiveData observer is shared by several screens, and id decides what the owner object in type
 * is and how each emitted value is cast. Id 0 hands a PagedList of messages to the mention list
 * adapter. Ids 1 to 3 show a ValidationFormState message and color on a sign-up fragment. Any
 * other id treats the value as a MoimInfo list and updates a web view's title. Each branch casts
 * without checking, so the id and owner must be paired correctly at construction.
 */
package app.mention

import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.util3.AndroidUtil
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.join.telrovex.data.model.ValidationFormState
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegIdFragment
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegNameFragment
import com.drabenia.android.brarinor.join.telrovex.view.JoinRegPwdFragment
import com.drabenia.android.brarinor.lib.data.tree.MoimInfo
import com.drabenia.android.brarinor.uc3.msg.data.MsgData
import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity

class MentionObserver(
    private val type: Any,
    private val id: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> {
                val activity = type as MentionListActivity
                // Throws ClassCastException if the owner or the list's adapter is of another type.
                // A null PagedList is passed straight to submitList.
                val adapter = activity.binding.viewMentionList.adapter as MentionListAdapter
                val data = value as PagedList<MsgData>?
                adapter.submitList(data)
            }
            1 -> {
                val fragment = type as JoinRegIdFragment
                val result = value as ValidationFormState
                fragment.binding.txtValidInfo.setText(result.messageId)
                // drawableId is resolved as a color resource, and context!! throws if the fragment
                // is detached when the value arrives.
                fragment.binding.txtValidInfo.setTextColor(getColor(fragment.context!!, result.drawableId))
            }
            2 -> {
                val fragment = type as JoinRegNameFragment
                val result = value as ValidationFormState

                fragment.binding.txtValidInfo.setText(result.messageId)
                fragment.binding.txtValidInfo.setTextColor(getColor(fragment.context!!, result.drawableId))
            }
            3 -> {
                val fragment = type as JoinRegPwdFragment
                val result = value as ValidationFormState

                fragment.binding.txtValidInfo.setText(result.messageId)
                fragment.binding.txtValidInfo.setTextColor(getColor(fragment.context!!, result.drawableId))

                // 패스워드 입력 모두 완료시 키보드는 닫아준다.
                if (result.isDataValid) {
                    AndroidUtil.hideKeyboard(fragment.activity)
                }
            }
            else -> {
                val moims = value as ArrayList<MoimInfo>?
                val activity = type as MoimWebViewActivity
                // A null list gives an empty range, so nothing changes. The first moim whose id
                // matches pageMoimId sets the title icons and stops the loop.
                for (i in moims?.indices ?: emptyList()) {
                    if (moims!![i].moimId == activity.pageMoimId) {
                        // bookMark is compared as the string "true". The arrow icon appears only
                        // when there is more than one moim.
                        activity.titleLayout.setTitleDrawable(
                            if (moims[i].bookMark == "true") R.drawable.icon_setting_foot_private else null,
                            if (moims.size > 1) R.drawable.icon_topbar_arrow else null
                        )
                        break
                    }
                }
            }
        }
    }
}
