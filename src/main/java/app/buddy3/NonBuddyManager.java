/*
 * Keeps an in-memory index of members who are not buddies, loaded from the HISTORY_MEMBER table
 * and searchable by login ID (mEmailID) or by CMN (mNateCMN). getInstance builds the singleton: it
 * creates both maps and runs init before it assigns instance. init reads every row through
 * BuddyStore.cursorToMember and stores each member via putMemberInfo. Each lookup method goes
 * through getMemberByID or getMemberByCMN and returns null for blank keys or unknown members.
 */
package app.buddy3;

import android.content.Context;
import android.database.Cursor;

import app.async.StringUtil;
import app.buddy.db.BuddyStore;
import app.db.BrariNorDbHelper;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorMember;

import java.util.ArrayList;
import java.util.HashMap;

public final class NonBuddyManager {

	/**
	 * Both maps hold the same member objects; putMemberInfo writes to both so they stay in step.
	 */
	public HashMap< String, BrariNorMember > membersById;
	public HashMap< String, BrariNorMember > membersByCmn;

	public static NonBuddyManager instance;

	/**
	 * The context is used only on the first call, to load the table; later calls return the
	 * existing instance whatever context is passed.
	 */
	public static NonBuddyManager getInstance( Context context ) {
		if( instance == null ) {
			synchronized ( NonBuddyManager.class ) {
				if( instance == null ) {
					NonBuddyManager manager = new NonBuddyManager();
					manager.membersById = new HashMap< String, BrariNorMember >();
					manager.membersByCmn = new HashMap< String, BrariNorMember >();
					manager.init( context );
					instance = manager;
				}
			}
		}
		return instance;
	}

	/**
	 * Builds a new BaseBuddy on each call from the given ID, the member's CMN and the member's
	 * profile name.
	 */
	public BaseBuddy getBuddyByID( String buddyID ) {
		BrariNorMember member = getMemberByID( buddyID );
		if( member == null ) {
			return null;
		}

		return new BaseBuddy( buddyID, member.mNateCMN, member.mProfileName );
	}

	public String getCMNByID( String buddyID ) {
		BrariNorMember member = getMemberByID( buddyID );
		if( member == null ) {
			return null;
		}

		return member.mNateCMN;
	}

	/**
	 * Returns mEmailID, the same field used as the key of membersById.
	 */
	public String getIDByCMN( String buddyCMN ) {
		BrariNorMember member = getMemberByCMN( buddyCMN );
		if( member == null ) {
			return null;
		}

		return member.mEmailID;
	}

	public BrariNorMember getMemberByCMN( String buddyCMN ) {
		BrariNorMember member = null;
		if( StringUtil.isNullOrBlank( buddyCMN ) ) {
			return member;
		}

		member = membersByCmn.get( buddyCMN );

		return member;
	}

	public BrariNorMember getMemberByID( String buddyID ) {
		BrariNorMember member = null;

		if( StringUtil.isNullOrBlank( buddyID ) ) {
			return member;
		}

		member = membersById.get( buddyID );

		return member;
	}

	public String getName( String buddyID ) {
		BrariNorMember member = getMemberByID( buddyID );
		if( member == null ) {
			return null;
		}

		return member.mProfileName;
	}

	public String getNameByCMN( String buddyCMN ) {
		BrariNorMember member = getMemberByCMN( buddyCMN );
		if( member == null ) {
			return null;
		}

		return member.mProfileName;
	}

	public String getNameByID( String buddyID ) {
		BrariNorMember member = getMemberByID( buddyID );
		if( member == null ) {
			return null;
		}

		return member.mProfileName;
	}

	public String getOneIDByCMN( String buddyCMN ) {
		BrariNorMember member = getMemberByCMN( buddyCMN );
		if( member == null ) {
			return null;
		}

		return member.mOneID;
	}

	public String getOneIDByID( String buddyID ) {
		BrariNorMember member = getMemberByID( buddyID );
		if( member == null ) {
			return null;
		}

		return member.mOneID;
	}

	public void init( Context context ) {
		// init needs BuddyManager for its store, so BuddyManager.getInstance must be able to run
		// before this singleton exists.
		BuddyStore buddyDb = BuddyManager.getInstance( context ).buddyDb;

		// load all stored non-buddy members from the history table
		ArrayList< BrariNorMember > memberList = new ArrayList< BrariNorMember >();
		Cursor cursor = null;
		try {
			cursor = BrariNorDbHelper.getInstance( ( Context ) buddyDb.context ).getReadableDatabase().query( "HISTORY_MEMBER",
					new String[] { "MEMBER_GROUP", "MEMBER_CMN_NATE", "MEMBER_ID", "MEMBER_ID_TYPE", "MEMBER_NAME", "MEMBER_ONE_ID" },
					null, null, null, null, null );
			if( cursor != null && cursor.moveToFirst() ) {
				do {
					memberList.add( BuddyStore.cursorToMember( cursor ) );
				} while( cursor.moveToNext() );
			}
		} catch( Exception e ) {
			// A query or read failure is only logged; rows read before it stay in memberList and
			// are still indexed below.
			if ( LogConfig.LOG_ENABLE )
				AppLogger.logErrorMessage( e.getMessage() );
		} finally {
			if( cursor != null ) {
				try {
					cursor.close();
				} catch( Exception e ) {
				}
			}
		}

		for( BrariNorMember member : memberList ) {
			putMemberInfo( context, member );
		}
	}

	/**
	 * A later member with the same mEmailID or mNateCMN replaces the earlier entry in that map.
	 */
	public void putMemberInfo( Context context, BrariNorMember member ) {
		if( member == null ) {
			return;
		}

		try {
			membersById.put( member.mEmailID, member );
			membersByCmn.put( member.mNateCMN, member );
		} catch( Exception e ) {
			AppLogger.logErrorValues( "NonBuddyManager", "putMemberInfo() = " + e );
		}
	}


	public void putMemberInfo( Context context, BrariNorMember[] members ) {
		if( members == null ) {
			return;
		}

		try {
			for( BrariNorMember member : members ) {
				if( member == null ) {
					return;
				}

				membersById.put( member.mEmailID, member );
				membersByCmn.put( member.mNateCMN, member );
			}

		} catch( Exception e ) {
			AppLogger.logErrorValues( "NonBuddyManager", "putMemberInfo() = " + e );
		}
	}
}
