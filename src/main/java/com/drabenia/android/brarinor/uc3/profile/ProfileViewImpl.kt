/*
 * Binds a profile avatar view for either one buddy or a chat room, choosing between a single image
 * and a two-slot group layout and then setting a status bullet. Callers enter through one of the
 * two setProfileImage overloads. These store the context, size type, flags, room id and buddy list
 * in fields that the private helpers and bindProfileImage read later. mContext is lateinit and is
 * assigned only in those overloads, so bindProfileImage must not run before one of them. Room and
 * buddy-list paths finish by applying the secret-room badge.
 */
package com.drabenia.android.brarinor.uc3.profile

import android.content.Context
import android.util.AttributeSet
import app.bridge.BrariNorUtil
import app.buddy3.BuddyManager
import app.file.share.DbNames
import app.image.cache.BuddyImageManager
import app.message.MsgRoomManager
import app.message.MsgUtil
import app.message.RoomTitleHelper
import app.prefs.LoginUtils
import chat.status.ChatStatus
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy
import com.drabenia.android.brarinor.lib.data.user.Buddy
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData
import com.drabenia.android.brarinor.uclib.view.RoundedImageView

/**
 * 프로파일 이미지를 관련 기능을 담당하는 클래스
 */
class ProfileViewImpl(context: Context, attrs: AttributeSet) : ProfileLayout(context, attrs) {

    /**
     * Set by each setProfileImage overload; bindProfileImage reads the logged-in user through this
     * field even though it also receives a context parameter.
     */
    private lateinit var mContext : Context

    /**
     * Passed to setProfileViewLayout; the buddy overload defaults it to 1, the room overload to 0.
     */
    private var mLayoutSizeType = 1
    /**
     * Bit set built from FLAG_BULLET_UI and FLAG_SINGLE_UI; the bullet bit decides whether any
     * status is shown.
     */
    private var mFlags = 0

    /**
     * Star-projected because elements may be Buddy, MoimMemberInfo or other BaseBuddy types; only
     * index 0 is inspected when deriving status.
     */
    private var mBuddies: ArrayList<*>? = null
    private var mRoomId: String? = null


    private fun setBuddyProfileView(buddy: BaseBuddy) {
        // 단일인 경우
        setProfileViewLayout(mLayoutSizeType, false)
        bindProfileImage(mContext, layoutSingle, buddy.cmn, buddy.id)

    }

    // 그룹 프로파일 이미지 초기화
    private fun setGroupRoomEmptyProfile(setIndex: Int) {

        val defaultProfileImage = RoomTitleHelper.getDefaultSingleRoomImage()
        getLayoutGroup(setIndex).setImageResource(defaultProfileImage)
    }

    // 그룹 프로파일 이미지 설정
    private fun setGroupRoomProfileImage(buddyInfo: ArrayList<out BaseBuddy>) {
        // Only the first two entries of the helper's list are drawn, and a null entry falls back
        // to the default image for its slot.
        val arrayList =
            RoomTitleHelper.getGroupRoomBuddyTitle(context, buddyInfo)

        val pickArray = arrayList

        // Example: three entries fill slots 0 and 1 from the first two and ignore the third, one
        // entry leaves slot 1 as default, and an empty list shows the default in both slots.
        when {
            pickArray.isEmpty() -> {

                setGroupRoomEmptyProfile(0)
                setGroupRoomEmptyProfile(1)
            }
            pickArray.size == 1 -> {

                val roomData = pickArray[0]
                if (roomData == null) {
                    setGroupRoomEmptyProfile(0)
                } else {
                    bindProfileImage(context, getLayoutGroup(0), roomData.cmn, roomData.id)
                }

                setGroupRoomEmptyProfile(1)
            }
            else -> {
                var roomData = pickArray[0]
                if (roomData == null) {
                    setGroupRoomEmptyProfile(0)
                } else {
                    bindProfileImage(context, getLayoutGroup(0), roomData.cmn, roomData.id)
                }

                roomData = pickArray[1]
                if (roomData == null) {
                    setGroupRoomEmptyProfile(1)
                } else {
                    bindProfileImage(context, getLayoutGroup(1), roomData.cmn, roomData.id)
                }
            }
        }
    }

    private fun setRoomProfileView(roomInfo: MsgRoomData) {

        // Group rooms use the two-slot layout filled from the room's joiner list.
        if (roomInfo.isGroup) {
            val isGroupRoom = roomInfo.isGroup
            setProfileViewLayout(mLayoutSizeType, isGroupRoom)
            val arrayList = roomInfo.getRoomJoinerList(mContext)

            setGroupRoomProfileImage(arrayList)

        } else {
            // A self room builds a BaseBuddy from the login data so that bindProfileImage matches
            // the user's own cmn and shows their thumbnail and status.
            if (MsgUtil.isSelfRoom(roomInfo.mRoomIDText)) {
                // 나와의 대화
                val userInfo = LoginUtils.getBrariNorUser(mContext)
                val selfBuddy = BaseBuddy(userInfo.mLoginID, userInfo.mCMN, userInfo.mName)

                setProfileViewLayout(mLayoutSizeType, roomInfo.isGroup)
                bindProfileImage(mContext, layoutSingle, selfBuddy.cmn, selfBuddy.id)
            } else {
                // 싱글 대화방

                setProfileViewLayout(mLayoutSizeType, roomInfo.isGroup)
                val arrayList = roomInfo.getRoomJoinerList(mContext)
                // Picks the buddy to show from the joiners and the last sender's id, cmn and name;
                // a null result shows the default image.
                val roomData = RoomTitleHelper.getSingleRoomBuddyTitle(
                    mContext,
                    arrayList,
                    roomInfo.mLastFromId,
                    roomInfo.mLastFromCmn,
                    roomInfo.mLastFromName
                )

                if (roomData == null) {
                    val defaultProfileImage = RoomTitleHelper.getDefaultSingleRoomImage()
                    layoutSingle.setImageResource(defaultProfileImage)
                } else {
                    bindProfileImage(mContext, layoutSingle, roomData.cmn, roomData.id)
                }
            }
        }

        // The badge is applied after either branch, with the group flag passed along.
        val isSecretRoom = roomInfo.isSecretRoom(mContext)
        setSecretRoomImage(isSecretRoom, roomInfo.isGroup)
    }

    private fun setUserStatus(buddy: Buddy?) {

        // Status appears only with the bullet bit set; a null buddy, a status DbNames treats as
        // invisible, or flag 'B' clears the icon.
        if (mFlags and FLAG_BULLET_UI != 0) {
            if (buddy == null || !DbNames.isVisibleStatus(buddy.status) || buddy.flag == 'B') {
                setStatusIcon(false, false)
            } else {
                // The !! expects userStatusType to be set whenever the status is visible.
                setStatus(buddy.userStatusType!!)
            }
        } else {
            setStatusIcon(false, false)
        }
    }

    /**
     * Image checks run in order: master id first, then the logged-in user's cmn, then a blank cmn
     * that falls back to an id lookup or the default, then the linkage marker, then an ordinary
     * cmn thumbnail.
     */
    fun bindProfileImage(context: Context, profileView: RoundedImageView, cmn: String?, id: String?) {
        if(BrariNorUtil.isMaster(context, id)) {
            profileView.setImageResource(RoomTitleHelper.getMasterProfileImage())

        } else {
            val userInfo = LoginUtils.getBrariNorUser(mContext)!!
            if(userInfo.mCMN == cmn) {
                // 내 프로파일인 경우

                BuddyImageManager.getInstance(context).setThumbnail(context, profileView, cmn, RoomTitleHelper.getDefaultSingleRoomImage())

            } else if(cmn.isNullOrBlank()) {
                if(id.isNullOrBlank()) {
                    val defaultProfileImage = RoomTitleHelper.getDefaultSingleRoomImage()
                    profileView.setImageResource(defaultProfileImage)

                } else {
                    BuddyImageManager.getInstance(context).setThumbnailById(context, profileView, id, RoomTitleHelper.getDefaultSingleRoomImage())

                }
            } else {
                if("LINKAGE_BUDDY_CMN".equals(cmn)) {
                    profileView.setImageResource(RoomTitleHelper.getDefaultRecommendProfileImage())
                } else {
                    BuddyImageManager.getInstance(context).setThumbnail(context, profileView, cmn, RoomTitleHelper.getDefaultSingleRoomImage())
                }
            }
        }

        // Status is derived in a second pass, keyed on cmn when present and otherwise on id.
        if (!cmn.isNullOrBlank()) {
            if(cmn.equals(LoginUtils.getBrariNorUser(mContext)!!.mCMN)) {
                // 내 프로파일 인 경우 처리
                if (mFlags and FLAG_BULLET_UI != 0) {
                    val userInfo = LoginUtils.getBrariNorUser(mContext)!!
                    val statusText = ChatStatus.getPrefText(userInfo.mUserStatus)
                    setStatus(statusText)
                } else {
                    setStatusIcon(false, false)
                }
            } else if("LINKAGE_BUDDY_CMN".equals(cmn)) {
                setStatusIcon(false, false)
            } else {
                // When the caller supplied buddies, status comes from the first element, a
                // MoimMemberInfo is resolved to a Buddy, and any other type clears the icon;
                // otherwise the buddy is looked up by cmn.
                if (!mBuddies.isNullOrEmpty()) {
                    if (mBuddies?.get(0) is Buddy) {

                        val buddy = mBuddies?.get(0) as Buddy
                        setUserStatus(buddy)
                    } else if (mBuddies?.get(0) is MoimMemberInfo) {

                        val moimMemberInfo = mBuddies?.get(0) as MoimMemberInfo
                        val buddyData: Buddy? = moimMemberInfo.getBuddyData(context, true)

                        setUserStatus(buddyData)
                    } else {
                        setStatusIcon(false, false)
                    }


                } else {

                    val buddyData: Buddy? =
                        BuddyManager.getInstance(context).getBuddyByCMN(cmn)

                    setUserStatus(buddyData)
                }
            }

        } else {
            // Mirrors the cmn branch using the id, and a blank id as well as a blank cmn clears
            // the icon.
            if(!id.isNullOrBlank()) {
                if (BrariNorUtil.isMaster(context, id)) {
                    setStatusIcon(false, false)
                } else if (LoginUtils.getBrariNorUser(context)!!.mLoginID == id) {
                    if (mFlags and FLAG_BULLET_UI != 0) {
                        val userInfo = LoginUtils.getBrariNorUser(context)!!
                        val statusText = ChatStatus.getPrefText(userInfo.mUserStatus)
                        setStatus(statusText)
                    } else {
                        setStatusIcon(false, false)
                    }
                } else {
                    // id 로 상태 체크
                    if (!mBuddies.isNullOrEmpty()) {
                        if(mBuddies?.get(0) is Buddy) {

                            val buddy = mBuddies?.get(0) as Buddy
                            setUserStatus(buddy)
                        } else if(mBuddies?.get(0) is MoimMemberInfo) {

                            val moimMemberInfo = mBuddies?.get(0) as MoimMemberInfo
                            val buddyData: Buddy? = moimMemberInfo.getBuddyData(context, true)

                            setUserStatus(buddyData)
                        } else {
                            setStatusIcon(false, false)
                        }

                    } else {
                        val buddyData: Buddy? =
                            BuddyManager.getInstance(context).getBuddyByID(id)


                        setUserStatus(buddyData)
                    }
                }
            } else {
                setStatusIcon(false, false)
            }
        }
    }


    /**
     * The mode defaults to both bits, 16 or 256 = 272, so a buddy profile shows its status unless
     * the caller passes a mode.
     */
    fun setProfileImage(context: Context, layoutSizeType: Int?, mode: Int?, buddy: Buddy) {
        mContext = context
        mLayoutSizeType = layoutSizeType?: 1
        mFlags = mode?: (FLAG_BULLET_UI or FLAG_SINGLE_UI)

        mBuddies = arrayListOf(buddy)
        // Type 6 gets a fixed image and no status instead of going through bindProfileImage.
        if(buddy.type == 6) {

            setProfileViewLayout(mLayoutSizeType, false)
            layoutSingle.setImageResource(RoomTitleHelper.getEtcColdCaseImage())

            setStatusIcon(false, false)

        } else {

            setBuddyProfileView(mBuddies?.get(0) as BaseBuddy)
        }


    }
    /**
     * 프로파일 이미지 설정
     *
     * @context 컨텍스트
     * @layoutSizeType 프로파일 사이즈
     * @mode 프로파일 전체 기능 플래그
     * @roomId 프로파일 roomId
     * @isSelf 자신의 프로파일 여부
     */
    fun setProfileImage(
        context: Context,
        layoutSizeType: Int?,
        mode: Int?,
        roomId: String?,
        isSelf: Boolean,
        isSecret:Boolean,
        buddies: ArrayList<out BaseBuddy>?
    ) {
        mContext = context
        // Unlike the buddy overload, a missing mode here means 0, so no bullet status is shown.
        mLayoutSizeType = layoutSizeType?: 0
        mFlags = mode?: 0 // 기능
        mRoomId = roomId
        mBuddies = buddies

        // The single bit requires a non-empty buddies list, because index 0 is read and cast
        // without a check.
        if(mFlags and FLAG_SINGLE_UI != 0) {
            // 단일 UI 설정
            setBuddyProfileView(mBuddies?.get(0) as BaseBuddy)

        } else {
            // 룸 아이디로 프로파일 이미지 설정
            val roomData: MsgRoomData? =
                MsgRoomManager.getInstance(mContext).getRoomInfo(mRoomId)
            // Stored room info takes precedence over the passed buddies.
            if (roomData != null) {
                setRoomProfileView(roomData)
            } else {
                // With neither room data nor buddies, the image is left unchanged and only an
                // isSelf caller gets the secret badge.
                if (mBuddies.isNullOrEmpty()) {
                    // 롬 아이디, 로스터도 없고 참여자 아이디도 없는 경우
                    if (isSelf) {
                        // 비밀방 이미지 설정
                        setSecretRoomImage(isSecret, false)
                    }

                } else if (mBuddies?.size == 1) {
                    // 버디아이디 있는 경우는 버디 아이디로 처리
                    mFlags = mFlags or FLAG_SINGLE_UI

                    // The single bit was added to mFlags above, while the caller's bullet bit is
                    // kept so bindProfileImage may still show a status.
                    setProfileViewLayout(mLayoutSizeType, false)
                    bindProfileImage(mContext, layoutSingle, (mBuddies?.get(0) as BaseBuddy).cmn, (mBuddies?.get(0) as BaseBuddy).id)

                    // 비밀방이미지설정
                    setSecretRoomImage(isSecret, false)
                } else {
                    // 그룹 프로파일 이미지 설정
                    mFlags = 0

                    // mFlags was cleared just above, so bindProfileImage calls from the group
                    // helper never show a status bullet.
                    setProfileViewLayout(mLayoutSizeType, true)
                    setGroupRoomProfileImage(mBuddies as ArrayList<out BaseBuddy>)

                    // 비밀방 이미지 설정
                    setSecretRoomImage(isSecret, true)
                }
            }
        }
    }

    companion object {

        /**
         * 16 and 256 are separate bits, combined with or and tested with and, so both can be set
         * at once.
         */
        const val FLAG_BULLET_UI = 16
        const val FLAG_GROUP_NONE_BULLET = 0
        const val FLAG_SINGLE_UI = 256
    }
}
