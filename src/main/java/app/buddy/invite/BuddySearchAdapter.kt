/*
 * Turns a nullable list of masked buddies into recommend-buddy rows for a RecyclerView. setData
 * swaps in the list and triggers a full rebind. Each bind wraps its entry as a RecommendBuddy and
 * picks an add or done icon by checking BuddyManager, the logged-in CMN and the entry's request
 * flag. Add-button taps come back through onAddRecommendBuddy and are handed to the listener's
 * onAddNewBuddy.
 */
package app.buddy.invite

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.buddy3.BuddyManager
import app.prefs.LoginUtils
import app.web.ActivityCallbackAdapter
import com.drabenia.android.brarinor.R
import com.drabenia.android.brarinor.lib.data.user.MaskedBuddy
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy

class BuddySearchAdapter(mContext: Context, mBuddySearchAdapterListener: NewBuddyListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecommendBuddyListener {
    private val context: Context = mContext
    private val listener: NewBuddyListener = mBuddySearchAdapterListener

    /**
     * A null list and an empty list both give zero rows through getItemCount.
     */
    private var buddies: ArrayList<MaskedBuddy>? = null

    private val buddyManager: BuddyManager = BuddyManager.getInstance(mContext)

    /**
     * Read once at construction, so a login change after this adapter is created is not reflected
     * here.
     */
    private val loginCmn: String = LoginUtils.getLoginCMN(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = RecommendBuddyItemView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                  ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every row reports add taps to this adapter, which relays them to the listener.
            setRecommendBuddyListener(this@BuddySearchAdapter)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return buddies?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        buddies?.let { list ->
            val maskedBuddy: MaskedBuddy = list[position]
            // The cast holds because onCreateViewHolder only ever creates RecommendBuddyItemView
            // rows.
            val itemView = holder.itemView as RecommendBuddyItemView
            // Set on every bind, because a recycled row still holds the previous entry's buddy.
            itemView.buddy = RecommendBuddy(maskedBuddy)
            // Since && binds tighter than ||, the null check guards only isBrariNorBuddy; the other
            // two tests still run when no buddy is found.
            val buddy = buddyManager.getBuddyByCMN(maskedBuddy.cmn)
            // Buddies already added, the logged-in user and pending requests show the "done" icon
            if (buddy != null && buddy.isBrariNorBuddy || loginCmn == maskedBuddy.cmn || maskedBuddy.requestFriend) {
                itemView.setAddBuddyButtonImageResource(R.drawable.ic_recommend_buddy_done)
            } else {
                itemView.setAddBuddyButtonImageResource(R.drawable.ic_uo_add)
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The list is kept by reference, so later changes made to it by the caller appear only after
     * another notify call.
     */
    fun setData(buddies: ArrayList<MaskedBuddy>?) {
        this.buddies = buddies
        notifyDataSetChanged()
    }

    override fun onAddRecommendBuddy(view: View?, buddy: RecommendBuddy?) {
        (listener as ActivityCallbackAdapter).onAddNewBuddy(buddy)
    }
}
