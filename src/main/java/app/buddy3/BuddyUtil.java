/*
 * Helpers for buddy screens that turn a login ID or CMN into the logged-in user, a buddy, a name
 * or an ID, and that send buddy commands. Lookups check the logged-in user first, then
 * BuddyManager, then NonBuddyManager. Commands go out as intents with action REQUEST_FRIENDS and
 * an ACTION_COMMAND extra, many of them directly through LocalBroadcastManager. When several buddy
 * groups exist, a single-choice dialog built from getTruncatedNames lets the user pick one and the
 * OK listener acts on it; the accept and recommend paths use a lone group directly, without a
 * dialog.
 */
package app.buddy3;

import app.message.MsgUtil;

import app.msg.ui.MultiActionDialogListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import app.download.DialogDismissListener;
import app.dialog2.DialogHelper;
import app.dialog2.ProgressDialogListener;
import app.async.StringUtil;
import app.prefs.LoginUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.fileviewer2.FileViewerHelper;
import app.image.cache.BuddyImageManager;
import app.image.cache.CacheType;
import app.intent.IntentFactory;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;

public class BuddyUtil {
	
	/**
	 * Returns display names in the same order as groupInfo, so a checked row index in the dialog
	 * is also an index into groupInfo. A name over 38 characters keeps its first 38 and gains
	 * "...", so a 45-character name becomes 41 characters; names of 38 or fewer pass unchanged. An
	 * empty list gives an empty array.
	 */
	public static String[] getTruncatedNames( ArrayList<BuddyInfo> groupInfo ) {
		
		String[] listItems = new String[ groupInfo.size() ];
		
		for( int i = 0; i < groupInfo.size(); i++ ) {
			listItems[ i ] = groupInfo.get( i ).mName;
			if( listItems[i].length() > 38 ) {
				listItems[ i ] = listItems[ i ].substring( 0, 38 ) + "...";
			}
		}
		
		return listItems;
	}
	
	/**
	 * Maps the dialog's checked row back to groupInfo and returns that entry's mID. Any failure
	 * gives an empty string, not null. That includes a dialog that is not an AlertDialog, or
	 * no checked row, where get(-1) throws.
	 */
	public static String getSelectedBuddyId( DialogInterface dialog, ArrayList<BuddyInfo> groupInfo ) {
		try {
			AlertDialog alert = ( AlertDialog ) dialog;
			ListView listView = alert.getListView();
			
			int checkedPosition = listView.getCheckedItemPosition();
			BuddyInfo info = groupInfo.get( checkedPosition );
			
			return info.mID;
		} catch( Exception ex ) {
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logDebug( "", "" );
		}
		
		return "";
	}
	
	/**
	 * Shows a single-choice group picker with the first group preselected; OK passes groupInfo,
	 * context and buddyCmn to BuddyRequestListener. Nothing is shown unless context is a
	 * BaseActivity that is not finishing, because a dialog needs a live activity window.
	 */
	public static void showGroupSelectDialogWithListener( Context context, final String buddyCmn, final ArrayList<BuddyInfo> groupInfo, final DialogInterface.OnDismissListener listener ) {
		
		String[] listItems = getTruncatedNames( groupInfo );
		
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder( context, R.string.select_buddy_group );
		// Row 0 starts checked, so pressing OK without touching the list picks the first group.
		builder.setSingleChoiceItems( listItems, 0, new DialogDismissListener( 14 ) );
		builder.setPositiveButton( R.string.ok, new BuddyRequestListener( groupInfo, context, buddyCmn ) );
		builder.setNegativeButton( R.string.cancel, new DialogDismissListener( 14 ) );
		
		if( context instanceof BaseActivity && !( ( BaseActivity ) context ).isFinishing() ) {
			Dialog dialog = builder.show();
			// The dismiss listener is attached only to a dialog that was actually shown, so when
			// nothing is shown it is never called.
			if( listener != null ) {
				dialog.setOnDismissListener( listener  );
			}
		}
	}
	
	/**
	 * Same picker as the CMN variant but keyed by buddy ID. Row clicks only move the check mark
	 * (NoOpClickListener), and OK hands context, groupInfo and buddyId to BuddyRequestListener
	 * through its other constructor. There is no dismiss listener, and nothing is shown without a
	 * live BaseActivity.
	 */
	public static void showGroupSelectDialog( Context context, final ArrayList<BuddyInfo> groupInfo, final String buddyId ) {
		
		String[] listItems = getTruncatedNames( groupInfo );
		
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder( context, R.string.select_buddy_group );
		builder.setSingleChoiceItems( listItems, 0, new NoOpClickListener() );
		builder.setPositiveButton( R.string.ok, new BuddyRequestListener( context, groupInfo, buddyId ) );
		builder.setNegativeButton( R.string.cancel, new DialogDismissListener( 14 ) );
		
		if( context instanceof BaseActivity && !( ( BaseActivity ) context ).isFinishing() ) {
			builder.show();
		}
	}
	
	/**
	 * Resolves a login ID in this order: the logged-in user, built into a new BaseBuddy from its
	 * CMN and name, then BuddyManager, then NonBuddyManager. Returns null for a blank ID or when
	 * no source knows it.
	 */
	public static BaseBuddy getBuddyByID( Context context, String buddyID ) {
		if( StringUtil.isNullOrBlank( buddyID ) ) {
			return null;
		}
		
		BaseBuddy buddy = null;
		
		BrariNorUser onlineUser = LoginUtils.getBrariNorUser( context );
		
		if( onlineUser.mLoginID.equals( buddyID ) ) {
			buddy = new BaseBuddy( buddyID, onlineUser.mCMN, onlineUser.mName );
		} else {
			buddy = BuddyManager.getInstance( context ).getBuddyByID( buddyID );
			if( buddy == null ) {
				buddy = NonBuddyManager.getInstance( context ).getBuddyByID( buddyID );
			}
		}
		
		return buddy;
	}
	
	/**
	 * Turns a BaseBuddy into a full Buddy. It tries the logged-in user matched by ID, then
	 * BuddyManager by CMN, then BuddyManager by ID, then a Buddy wrapping baseBuddy itself when it
	 * has a name. NonBuddyManager is asked only when that name is blank. Returns null for null
	 * input or no match.
	 */
	public static Buddy getBuddyById( Context context, BaseBuddy baseBuddy ) {
		if( baseBuddy == null ) {
			return null;
		}
		
		Buddy buddy = null;
		BrariNorUser onlineUser = LoginUtils.getBrariNorUser( context );
		if( onlineUser.mLoginID.equals( baseBuddy.id ) ) {
			buddy = new Buddy( onlineUser );
		} else {
			buddy = BuddyManager.getInstance( context ).getBuddyByCMN( baseBuddy.cmn );
			if( buddy == null ) {
				buddy = BuddyManager.getInstance( context ).getBuddy( baseBuddy.id );
				if( buddy == null ) {
					if( !StringUtil.isNullOrBlank( baseBuddy.name ) ) {
						buddy = new Buddy( baseBuddy );
					} else {
						BaseBuddy buddy2 = NonBuddyManager.getInstance( context ).getBuddyByID( baseBuddy.id );
						if( buddy2 != null ) {
							buddy = new Buddy( buddy2 );
						}
					}
				}
			}
		}
		
		return buddy;
	}
	
	/**
	 * Matches the logged-in user by CMN but looks everyone else up in BuddyManager by ID only,
	 * with no non-buddy fallback, so a non-buddy gives null.
	 */
	public static Buddy getBuddyByIdOld( Context context, String buddyCmn, String buddyID ) {
		Buddy buddy = null;
		
		BrariNorUser onlineUser = LoginUtils.getBrariNorUser( context );
		if( onlineUser.mCMN.equals( buddyCmn ) ) {
			buddy = new Buddy( onlineUser );
		} else {
			buddy = BuddyManager.getInstance( context ).getBuddyByID( buddyID );
		}
		
		return buddy;
	}
	
	/**
	 * Maps a CMN to a login ID by checking the logged-in user, then a BuddyManager buddy, then
	 * NonBuddyManager, whose getIDByCMN returns the member's mEmailID. Returns null for a blank
	 * CMN or no match.
	 */
	public static String getBuddyIdByCMN( Context context, String buddyCmn ) {
		if( StringUtil.isNullOrBlank( buddyCmn ) ) {
			return null;
		}
		
		String buddyID = null;
		
		BrariNorUser onlineUser = LoginUtils.getBrariNorUser( context );
		if( onlineUser.mCMN.equals( buddyCmn ) ) {
			buddyID = onlineUser.mLoginID;
		} else {
			BaseBuddy buddy = BuddyManager.getInstance( context ).getBuddyByCMN( buddyCmn );
			if( buddy != null ) {
				buddyID = buddy.id;
			} else {
				buddyID = NonBuddyManager.getInstance( context ).getIDByCMN( buddyCmn );
			}
		}
		
		return buddyID;
	}
	
	/**
	 * Returns null when no source has the CMN. A blank name from NonBuddyManager counts as unknown
	 * and also gives null, while a BuddyManager buddy's name is returned as it is.
	 */
	public static String getBuddyNameByCMN( Context context, String buddyCmn ) {
		if( StringUtil.isNullOrBlank( buddyCmn ) ) {
			return null;
		}
		
		String name = null;
		
		BrariNorUser onlineUser = LoginUtils.getBrariNorUser( context );
		if( onlineUser.mCMN.equals( buddyCmn ) ) {
			name = onlineUser.mName;
		} else {
			BaseBuddy buddy = BuddyManager.getInstance( context ).getBuddyByCMN( buddyCmn );
			if( buddy != null ) {
				name = buddy.name;
			} else {
				String n = NonBuddyManager.getInstance( context ).getNameByCMN( buddyCmn );
				if( !StringUtil.isNullOrBlank( n ) ) {
					name = n;
				}
			}
		}
		
		return name;
	}

	/**
	 * Unlike getBuddyNameByCMN, an ID found nowhere, or found in NonBuddyManager with a blank
	 * name, returns the ID itself: an unknown "abc" returns "abc". Blank input returns null.
	 */
	public static String getBuddyNameByID( Context context, String buddyID ) {
		if( StringUtil.isNullOrBlank( buddyID ) ) {
			return null;
		}
		
		// falls back to the ID itself when no name is known
		String name = buddyID;
		
		BrariNorUser onlineUser = LoginUtils.getBrariNorUser( context );
		if( onlineUser.mLoginID.equals( buddyID ) ) {
			name = onlineUser.mName;
		} else {
			BaseBuddy buddy = BuddyManager.getInstance( context ).getBuddyByID( buddyID );
			if( buddy != null ) {
				name = buddy.name;
			} else {
				String n = NonBuddyManager.getInstance( context ).getName( buddyID );
				if( !StringUtil.isNullOrBlank( n ) ) {
					name = n;
				}
			}
		}
		
		return name;
	}
	
	public static String getBuddyNameByBrariNorMsg( Context context, BrariNorMsg msg ) {

		String name;
		// AI chat replies take their sender name from the message via MsgUtil instead of an ID
		// lookup. All other messages resolve getSenderID() through getBuddyNameByID, so an unknown
		// sender shows as its ID.
		if( BrariNorMsgProperties.MSG_CONTENT_TYPE_AICHAT_REPLY_WBML_STR.equals( msg.getContentType() ) ) {
			name = MsgUtil.getChatGptReplySenderName( msg );
		} else {
			name = BuddyUtil.getBuddyNameByID( context, msg.getSenderID() );
		}

		return name;
	}

	/**
	 * Opens MyProfileImageEditActivity on the logged-in user's own image URL, found by the CMN
	 * stored in LoginPreference, with the large profile cache type.
	 */
	public static void gotoMyProfilePhoto( BaseActivity activity ) {
		String cmn = LoginPreference.getInstance( activity ).getLoginInfo( activity ).mCMN;
		String url = BuddyImageManager.getInstance( activity ).getBuddyImageUrl( cmn );
		
		Intent intent = new Intent( activity, MyProfileImageEditActivity.class );
		
		intent.putExtra( "ina_url", url );
		intent.putExtra( "image_category", CacheType.PROFILE_LARGE );
		activity.startActivity( intent );
		// overridePendingTransition runs right after startActivity so that the slide-up animation
		// applies to this transition.
		activity.overridePendingTransition( R.anim.photo_slide_up, R.anim.hold );
	}
	
	/**
	 * Sends the accept command for one buddy into a known group. An empty buddyId returns before
	 * any progress UI opens, so nothing is left showing.
	 */
	public static void requestAcceptBuddy( Context context, String groupId, String buddyId, ProgressDialogListener listener ) {
		if( TextUtils.isEmpty( buddyId ) ) {
			return;
		}
		
		// A given listener owns the progress UI. Without one, a BaseActivity context shows its own
		// dialog and any other context shows none.
		if( listener == null ) {
			if( context instanceof BaseActivity ) {
				( ( BaseActivity ) context ).showProgressDialog();
			}
		} else {
			listener.openProgress();
		}
		
		Intent intent = IntentFactory.createIntentWithExtras( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "ACCEPT_BUDDY", "GroupID", groupId );
		IntentFactory.putExtraAndBroadcast( intent, "BuddyID", buddyId, context, intent );
	}

	/**
	 * Adds buddies by a CMN list with the default push message. There is no empty check, so the
	 * command is sent for whatever array is given.
	 */
	public static void requestAddBuddyCmn( Context context, String groupId, String[] buddyCmn ) {
		if( context instanceof BaseActivity ) {
			( ( BaseActivity ) context ).showProgressDialog();
		}
		
		String message = context.getString( R.string.add_brarinor_push_message );
		
		Intent intent = IntentFactory.createIntent( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "ADD_BUDDY_USING_CMN" );
		intent.putExtra( "CMN_LIST", buddyCmn );
		intent.putExtra( "Message", message );
		IntentFactory.putExtraAndBroadcast( intent, "GroupID", groupId, context, intent );
	}

	public static void requestAddBuddyId( Context context, String groupId, String buddyId, String message ) {
		// Both ID and group are required; a blank message falls back to the default add message.
		if( TextUtils.isEmpty( buddyId ) || TextUtils.isEmpty( groupId ) ) {
			return;
		}
		
		if( TextUtils.isEmpty( message ) ) {
			message = context.getString( R.string.add_brarinor_push_message );
		}
		
		Intent intent = IntentFactory.createIntentWithExtras( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "REQUEST_BUDDY", "BuddyID", buddyId );
		intent.putExtra( "GroupID", groupId );
		IntentFactory.putExtraAndBroadcast( intent, "Message", message, context, intent );
	}

	/**
	 * Needs a recommended buddy and at least one group, and shows a toast otherwise. With exactly
	 * one group the add goes straight to it with no dialog. With two or more the picker opens and
	 * listener is attached to it, so listener is used only on that path.
	 */
	public static void requestAddRecommendBuddy( BaseActivity activity, String message, RecommendBuddy recommendBuddy, DialogInterface.OnDismissListener listener ) {
		if( recommendBuddy == null ) {
			Toast.makeText( activity, R.string.error_no_accounts, Toast.LENGTH_SHORT ).show();
			return;
		}
		
		final ArrayList< BuddyInfo > groupInfo = BuddyManager.getInstance( activity ).getGroupInfo();
		
		if( groupInfo.size() == 0 ) {
			Toast.makeText( activity, R.string.error_no_accounts, Toast.LENGTH_SHORT ).show();
		} else if( groupInfo.size() == 1 ) {
			String[] cmnList = { recommendBuddy.cmn };
			requestAddBuddyCmn( activity, groupInfo.get( 0 ).mID, cmnList );
		} else {
			showGroupSelectDialogWithListener( activity, recommendBuddy.cmn, groupInfo, listener );
		}
	}

	public static void requestBlockBuddy( Context context, String buddyId ) {
		// The command expects an array under BuddyList, so the single ID is wrapped in one.
		String[] buddyList = { buddyId };
		Intent intent = IntentFactory.createIntent( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "BLOCK_BUDDY" );
		intent.putExtra( "BuddyList", buddyList );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
	}

	public static void requestBlockRecommendBuddy( Context context, String[] cmnList ) {
		Intent intent = IntentFactory.createIntent( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "CONTACT_BUDDY_STATUS" );
		intent.putExtra( "CMN_LIST", cmnList );
		// Blocking by CMN is sent as a contact status change with status 'B', the counterpart of
		// the 'F' sent by requestUnblockBuddy.
		intent.putExtra( "Status", String.valueOf( 'B' ) );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
	}

	public static void requestFavoriteAdd( Context context, String buddyId ) {
		Intent intent = IntentFactory.createIntentWithExtras( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "BUDDY_FAVORITE_ADD", "BuddyID", buddyId );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
	}

	public static void requestFavoriteDel( Context context, String buddyId ) {
		Intent intent = IntentFactory.createIntentWithExtras( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "BUDDY_FAVORITE_DEL", "BuddyID", buddyId );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
	}

	/**
	 * Opens the SMS app addressed to the first receiver, with a message built from the logged-in
	 * user's name and login ID plus the download link. Returns quietly when nobody is logged in.
	 */
	public static void requestInvite( Context context, String[] receivers, String[] names ) {
		BrariNorUser onlineUser = LoginUtils.getBrariNorUser( context );
		if( onlineUser == null ) {
			return;
		}
		
		String message = String.format( context.getString( R.string.invite_brarinor_sms_message ), onlineUser.mName, onlineUser.mLoginID, "http://invite.example/download" );
		
		Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.parse( "sms:" + receivers[ 0 ] ) );
		intent.putExtra( "sms_body", message );
		context.startActivity( intent );
	}

	public static void requestRejectBuddy( Context context, String buddyId ) {
		// Only null is rejected; an empty ID is still broadcast.
		if( buddyId == null ) {
			return;
		}
		
		Intent intent = IntentFactory.createIntentWithExtras( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "REJECT_BUDDY", "BuddyID", buddyId );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
	}

	/**
	 * Buddies of type 0 are unblocked by login ID through UNBLOCK_BUDDY. Any other type is
	 * unblocked by CMN, as a status change from the buddy's current status to 'F'. In both paths
	 * IsRefresh carries isFavoriteFragment.
	 */
	public static void requestUnblockBuddy( Context context, Buddy buddy, boolean isFavoriteFragment ) {
		if( buddy.type == 0 ) {
			requestUnblockBrariNorBuddy( context, buddy.getID(), isFavoriteFragment );
		} else {
			String[] cmnList = { buddy.cmn };
			char currentStatus = buddy.status;
			
			Intent intent = new Intent( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS" );
			intent.putExtra( "ACTION_COMMAND", "CONTACT_BUDDY_STATUS" );
			intent.putExtra( "IsRefresh", isFavoriteFragment );
			intent.putExtra( "CMN_LIST", cmnList );
			intent.putExtra( "CURRENT_STATUS", String.valueOf( currentStatus ) );
			intent.putExtra( "Status", String.valueOf( 'F' ) );
			LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
		}
	}

	public static void requestUnblockBrariNorBuddy( Context context, String buddyId, boolean isFavoriteFragment ) {
		String[] buddyList = { buddyId };
		
		Intent intent = new Intent( "com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS" );
		intent.putExtra( "ACTION_COMMAND", "UNBLOCK_BUDDY" );
		intent.putExtra( "IsRefresh", isFavoriteFragment );
		intent.putExtra( "BuddyList", buddyList );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );
	}

	/**
	 * Shows a toast when there are no groups; otherwise it goes to the picker even for a single
	 * group, unlike the accept and recommend paths.
	 */
	public static void showAddBuddyDialog( Context context, String buddyId ) {
		final ArrayList< BuddyInfo > groupInfo = BuddyManager.getInstance( context ).getGroupInfo();
		
		if( groupInfo.size() == 0 ) {
			Toast.makeText( context, R.string.error_no_accounts, Toast.LENGTH_SHORT ).show();
		} else {
			showGroupSelectDialog( context, groupInfo, buddyId );
		}
	}

	/**
	 * Prefers the original image, opened with the large profile cache type, and falls back to the
	 * thumbnail URL with the plain profile type. Shows a toast when the CMN is empty or neither
	 * image is available.
	 */
	public static void showProfilePhoto( BaseActivity activity, String buddyCmn ) {
		if( TextUtils.isEmpty( buddyCmn ) ) {
			activity.showToast(R.string.error_no_profile_photo);
			return;
		}
		
		if( BuddyImageManager.getInstance( activity ).getOrgImageByCmn( buddyCmn ) != null ) {
			Intent intent = FileViewerHelper.getImageViewerActivityIntent( activity, BuddyImageManager.getInstance( activity ).getBuddyImageUrl( buddyCmn ), CacheType.PROFILE_LARGE );
			activity.startActivity( intent );
			activity.overridePendingTransition( R.anim.photo_slide_up, R.anim.hold );
		} else if( BuddyImageManager.getInstance( activity ).getThumbnailByCmn( buddyCmn ) != null ) {
			Intent intent = FileViewerHelper.getImageViewerActivityIntent( activity, BuddyImageManager.getInstance( activity ).getBuddyThumbnailImageUrl( buddyCmn ), CacheType.PROFILE );
			activity.startActivity( intent );
			activity.overridePendingTransition( R.anim.photo_slide_up, R.anim.hold );
		} else {
			activity.showToast(R.string.error_no_profile_photo);
		}
	}

	/**
	 * Prefers the buddy's ID and the ID-based picker, and without an ID uses the CMN-based picker.
	 * When the buddy has neither, nothing is shown and no toast appears.
	 */
	public static void showAddBuddyDialog( Context context, Buddy buddy ) {
		final ArrayList< BuddyInfo > groupInfo = BuddyManager.getInstance( context ).getGroupInfo();
		
		if( groupInfo.size() == 0 ) {
			Toast.makeText( context, R.string.error_no_accounts, Toast.LENGTH_SHORT ).show();
		} else {
			if( !TextUtils.isEmpty( buddy.id ) ) {
				showGroupSelectDialog( context, groupInfo, buddy.id );
			} else if( !TextUtils.isEmpty( buddy.cmn ) ) {
				showGroupSelectDialogWithListener( context, buddy.cmn, groupInfo, null );
			}
		}
	}
	
	/**
	 * Accepts a buddy into a group. With no groups it shows a toast, with one it accepts directly
	 * through the other overload, and with several it shows a picker whose OK goes to
	 * MultiActionDialogListener along with listener.
	 */
	public static void requestAcceptBuddy( final Context context, final BaseBuddy buddy, final ProgressDialogListener listener ) {
		final String buddyId = buddy.getID();
		
		final ArrayList< BuddyInfo > groupInfo = BuddyManager.getInstance( context ).getGroupInfo();
		
		if( groupInfo.size() == 0 ) {
			Toast.makeText( context, R.string.error_no_accounts, Toast.LENGTH_SHORT ).show();
		} else if( groupInfo.size() == 1 ) {
			requestAcceptBuddy( context, groupInfo.get( 0 ).mID, buddyId, listener );
		} else {
			String[] listItems = getTruncatedNames( groupInfo );
			
			AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder( context, R.string.select_accept_buddy_group );
			builder.setSingleChoiceItems( listItems, 0, new DialogDismissListener( 14 ) );
			builder.setPositiveButton( R.string.ok, new MultiActionDialogListener( groupInfo, context, buddyId, listener, 2 ) );
			builder.setNegativeButton( R.string.cancel, new DialogDismissListener( 14 ) );
			
			// The progress UI is closed here, before the picker opens; the OK handler is given the
			// same listener.
			if( listener != null ) {
				listener.closeProgress();
			}
			
			// Here context is cast to BaseActivity without a type check, so this path needs a
			// BaseActivity caller.
			if( !( ( BaseActivity ) context ).isFinishing() ) {
				builder.show();
			}
		}
	}
}
