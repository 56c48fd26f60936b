/*
 * Decides when to start a phone-book upload and when to ask for the recommended-friend list, using
 * stored settings from SettingsManager and PrefManager and the saved login record. Login and
 * profile responses enter through the syncFirstContactAfter methods, which check
 * isSupportContactSync and, for the first sync, the stored success time. Only then do they call
 * broadcastSyncContact2, which starts ContactUploadManager's auto upload if none is running. The
 * setup methods store the local find-friends and auto-sync switches before startSyncContact starts
 * the upload. checkForceUpdateCPRF migrates the auto-sync value and sends the agreement flags as a
 * local broadcast when server values are missing. The recommend-list methods build friend-request
 * intents, and most of them are gated by isRequestRecommendList.
 */
package app.contact2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.bridge.BrariNorUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.contact.ContactUploadManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.AppInfoPreference;
import app.prefs.LoginUtils;
import app.prefs.NotificationSettings;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.intent.IntentFactory;

/**
 * 주소록 동기화 관련 유틸 클래스
 */
public class ContactSync {
    
    /**
     * Shared log tag made from the literal prefix and the simple class name; a few log calls below
     * pass their own tag instead.
     */
    public static final String TAG = "QBST실행"+ ContactSync.class.getSimpleName();

    /// 주소록 동기화 체크 ///
    
    
    /** 로그인 응답(LIN2, LIN3) 후 주소록 동기화 */
    public void syncFirstContactAfterLogin(Context context, boolean isReload) {
        BrariNorUser loginInfo = LoginPreference.getInstance(context).getLoginInfo(context);
        // 로그인 계정이 없으면 return
        if (loginInfo == null) {
            return;
        }
        
        if (LogConfig.LOG_ENABLE) {
            // 로그 출력!
            this.log(context, "LIN2, LIN3 isAutoLogin=" + isReload);
        }

        // Phone-ID logins and reloads both go through syncFirstContactAfterSet, which uploads only
        // if no sync has ever succeeded. A fresh non-phone login (isReload false) skips that
        // success check and starts an auto upload whenever isSupportContactSync holds.
        if (BrariNorUtil.isPhoneIdByLoginType(loginInfo.mLoginType)) {
            this.syncFirstContactAfterSet(context, "LIN3");
        } else {
            if (isReload == false) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues(TAG, "checkStartFirstSyncContact........isSupportContactSync(context)=", this
                            .isSupportContactSync(context));
                }
                if (this.isSupportContactSync(context) == true) {
                    this.broadcastSyncContact2(context);
                }

            } else {
                this.syncFirstContactAfterSet(context, "LIN3");
            }
        }
    }
    
    /** 전화번호 로그인인 경우 로컬 친구찾기를 켜고 주소록 자동동기화 시작 */
    public void syncFirstContactAfterLogin2(Context context, boolean isReload) {
        // 로그 출력!
        if (LogConfig.LOG_ENABLE) {
            this.log(context, "LIN2, LIN3 2222");
        }
        // Only a fresh login with a phone-ID login type changes anything: find-friends is turned
        // on, and startSyncContact(true) both stores auto sync and starts the upload. A reload
        // changes no settings.
        if (isReload == false) {
            if (BrariNorUtil.isPhoneIdByLoginType(context) == true) {
                SettingsManager.getInstance(context).setLocalFindFriends(context, true);
                this.startSyncContact(context, true);
            }
        }
    }
    
    /** LIN2, LIN3, GET_PROFILE, CPRF 응답 후 주소록 동기화가 한번도 성공하지 않았으면 동기화 요청 */
    public void syncFirstContactAfterSet(Context context, String cmd) {
        // 로그인 계정이 없으면 return
        if (LoginPreference.getInstance(context).getLoginInfo(context) == null) {
            return;
        }
        if (LogConfig.LOG_ENABLE) {
            // 로그 출력!
            log(context, cmd);
        }

        // Any other command string is only logged and returns without syncing, so callers must
        // pass one of these four exact names.
        if ("LIN2".equals(cmd) || "LIN3".equals(cmd) || "GET_PROFILE".equals(cmd) || "CPRF".equals(cmd)) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues(TAG, "checkFirstContactUploadSuccess.......isSupportContactSync(context)=", this
                        .isSupportContactSync(context));
            }

            if (this.isSupportContactSync(context) == true) {
                // 첫 동기화 완료 여부 조회
                long lastSuccessTime = PrefManager.getInstance().getPhoneBookSyncSuccessTime(context);
                // Only a stored success time of -1 starts the upload. Any other value, such as a
                // time saved by an earlier upload, leaves this call doing nothing.
                if (lastSuccessTime == -1) {
                    this.broadcastSyncContact2(context);
                }
            }
        }
    }
    
    /** 주소록 동기화가 실행 중이 아니면 자동 동기화 시작 */
    public static void broadcastSyncContact2(Context context) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(TAG, "broadcastSyncContact()...주소록 동기화 요청 ");
        }

        // Checking isRunning first keeps a second auto upload from starting while one is in
        // progress; a call made during an upload is dropped, not queued.
        if (ContactUploadManager.getInstance().isRunning() == false) {
            ContactUploadManager.getInstance().startForAuto(context);
        }
    }
    
    /** 주소록 활용 동의한 경우에만 주소록 동기화 설정 */
    public void syncContactBuddySet(Context context, boolean isAutoSync) {
        // Without phone-contact agreement, neither the find-friends switch nor the auto-sync value
        // is stored, and no upload starts.
        if (SettingsManager.getInstance(context).isAgreePhoneContact(context) == true) {
            SettingsManager.getInstance(context).setLocalFindFriends(context, true);
            startSyncContact(context, isAutoSync);
        }
    }
    
    /** 로컬 친구찾기를 켜고 주소록 자동동기화 시작 */
    public void syncContactBuddyRecommend(Context context) {
        // Takes the same steps as syncContactRegister: find-friends is turned on before
        // startSyncContact(true) stores auto sync and starts the upload.
        SettingsManager.getInstance(context).setLocalFindFriends(context, true);
        this.startSyncContact(context, true);
    }
    
    /** 로컬 친구찾기를 켜고 주소록 자동동기화 시작 */
    public void syncContactRegister(Context context) {
        SettingsManager.getInstance(context).setLocalFindFriends(context, true);
        this.startSyncContact(context, true);
    }
    
    /** 주소록 자동동기화 설정값 저장, 켜진 경우 동기화 요청 */
    public final void startSyncContact(Context context, boolean isAutoSync) {

        // The switch is stored before any upload starts. Passing false only stores the value;
        // nothing here stops an upload that is already running.
        SettingsManager.getInstance(context).setPhoneAddrAutoSyncNew(context, isAutoSync);

        if (LogConfig.LOG_ENABLE) {
            // 로그 출력!
            log(context, "startSyncContact....autoSync=" + isAutoSync);
        }

        // 주소록 동기화
        if (isAutoSync) {
            this.broadcastSyncContact2(context);
        }

    }
    
    /** onResume 시 별도 스레드에서 주소록 동기화 처리 */
    public void onResumeSyncContact(Context context) {
        // The sync check runs on a new thread so onResume is not blocked. The catch covers only
        // failures while creating or starting the thread, not exceptions thrown later inside
        // ContactSyncRunnable on that thread.
        try {
            // 스레드로 handling
            new Thread(new ContactSyncRunnable(this, context)).start();
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE){
                AppLogger.logException(e);
            }
        } 
        
    }
    
    /** 주소록 자동동기화 설정값을 마이그레이션하고, CPRF 커맨드를 날려야 하는지 체크하여 처리 */
    public boolean checkForceUpdateCPRF(Context context, boolean isLoginRequired, String location) {

        // Stays false unless step 4 finds a server value missing, so the method returns true only
        // when the CPRF broadcast was sent.
        boolean isForceUpdate = false;

        // 1. 먼저 설정값을 획득해 놓는다.
        boolean autoSync = SettingsManager.getInstance(context).getSettings(context).mPhoneAddrAutoSync;
        String autoSyncNew = SettingsManager.getInstance(context).getSettings(context).mPhoneAddrAutoSyncNew;
        String agreePhone = SettingsManager.getInstance(context).getSettings(context).mAgreePhoneContact;
        String autoAddBuddy = SettingsManager.getInstance(context).getSettings(context).mAutoAddBuddy;
        boolean firstLogin = SettingsManager.getInstance(context).isFirstMobileLogin(context);

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logInfo(TAG, IntentFactory.concat(location, " ::: autoSync="), SettingsManager.getInstance(context).getSettings(context).mPhoneAddrAutoSync,
                    ", autoSyncNew=", SettingsManager.getInstance(context).getSettings(context).mPhoneAddrAutoSyncNew);

            AppLogger.logInfo(TAG, location + " ::: agreePhoneContact=", agreePhone, ", autoAddBuddy=", autoAddBuddy);

            AppLogger.logInfo(TAG, location + " ::: isFirstMobileLogin=", firstLogin);
        }

        // 2. 자동동기화 설정값이 없는 경우에만 마이그레이션할 값을 정한다.
        String migratedAutoSync;
        // Migration runs only when the new auto-sync value has never been stored. Once it is set,
        // migratedAutoSync is empty and step 3 is skipped.
        if (TextUtils.isEmpty(autoSyncNew) == true) {
            if (isLoginRequired == true) {
                // 2-1. 전체설정값을 따른다.
                if (autoSync == false) {
                    migratedAutoSync = "N";
                } else {
                    migratedAutoSync = "Y";
                }
            } else {
                // 2-2. 주소록 활용 동의값이 있으면 따르고, 없으면 전체설정값을 따른다.
                if (TextUtils.isEmpty(agreePhone) == false && "%00".equals(agreePhone) == false) {
                    // The agreement string is used as it stands, but step 3 stores only
                    // "Y".equals(it), so any other non-empty value migrates as off.
                    migratedAutoSync = agreePhone;
                } else {
                    if (autoSync == false) {
                        migratedAutoSync = "N";
                    } else {
                        migratedAutoSync = "Y";
                    }
                }
            }
        } else {
            migratedAutoSync = "";
        }

        // 3. 마이그레이션할 값이 있으면 저장하고 다시 읽어온다.
        if (TextUtils.isEmpty(migratedAutoSync) == false) {
            // The value is read back after the write because step 4 may copy mPhoneAddrAutoSyncNew
            // into agreePhone and must see the migrated value. Example: autoSyncNew empty,
            // isLoginRequired true and autoSync true gives "Y", which is stored as true and then
            // reread.
            SettingsManager.getInstance(context).setPhoneAddrAutoSyncNew(context, "Y".equals(migratedAutoSync));

            autoSyncNew = SettingsManager.getInstance(context).getSettings(context).mPhoneAddrAutoSyncNew;
        }

        if (LogConfig.LOG_ENABLE) {
            if (TextUtils.isEmpty(migratedAutoSync) == false) {
                AppLogger.logDebug(TAG, IntentFactory.concat(location, " ::: --> 로컬 주소록 자동동기화 마이그레이션 해야함....autoSyncNew="), migratedAutoSync);
            }
        }

        // 4. 첫 로그인이 아니면서 서버 설정값(활용동의, 자동추가)이 없으면 CPRF를 날린다.
        if (firstLogin == false) {
            if (TextUtils.isEmpty(agreePhone) == false && "%00".equals(agreePhone) == false) {
                isForceUpdate = false;
            } else {
                isForceUpdate = true;
                agreePhone = SettingsManager.getInstance(context).getSettings(context).mPhoneAddrAutoSyncNew;
            }
            // A missing auto-add value, or one equal to "%00", forces CPRF even when agreement is
            // present, and auto-add is then sent as off through "N".
            if (TextUtils.isEmpty(autoAddBuddy) == true || "%00".equals(autoAddBuddy) == true) {
                isForceUpdate = true;
                autoAddBuddy = "N";
            }
        }

        if (isForceUpdate == true) {
            // Each flag is true only for the exact string "Y"; any other value, including the
            // auto-sync string copied in above, is sent as false.
            this.requestBroadcastCPRF(context, "Y".equals(agreePhone), "Y".equals(autoAddBuddy));
        }

        if (LogConfig.LOG_ENABLE) {
            if (isForceUpdate == true) {
                // 로그 출력!
                AppLogger.logDebug(TAG, IntentFactory.concat(location, " ::: --> 서버 주소록 활용동의 CPRF 해야함...phonecontact="), "Y".equals(autoSyncNew));
            }
        }

        if (LogConfig.LOG_ENABLE) {
            // 로그 출력!
            AppLogger.logErrorValues(TAG, IntentFactory.concat(location, " ::: ====> 최종 autoSyncNew="), autoSyncNew, ", agreePhoneContact=", agreePhone,
                    ", autoAddBuddy=", autoAddBuddy);
        }

        return isForceUpdate;

    }
    
    /** 기본검색 허용, 주소록 활용 동의, 주소록 자동동기화가 모두 켜져 있는지 */
    public boolean isSupportContactSync(Context context) {

        // 기본검색 허용 여부
        if (SettingsManager.getInstance(context).isBasicSearchFlag(context) == true) {
            // Reached only with basic search on. Agreement and then auto sync must also be on, and
            // any false value falls through to the final false; later settings are not read once
            // one check fails.
            if (SettingsManager.getInstance(context).isAgreePhoneContact(context) == true) {
                // 주소록 자동동기화 여부
                if (SettingsManager.getInstance(context).isPhoneAddrAutoSyncNew(context) == true) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /** 저장된 프로필 정보가 있는지 */
    public boolean isFirstProfile(Context context) {
        // An empty or null stored profile string counts as no profile, so the result is true only
        // for a non-empty profile.
        String currentInfo = AppInfoPreference.getInstance(context).getProfileInfo(context);

        if (TextUtils.isEmpty(currentInfo) == false) {
            // 1. 프로필 정보가 있는 경우
            return true;
        } else {
            // 2. 프로필 정보가 없는 경우
            return false;
        }
    }

    /** 저장된 추천친구 목록 정보가 있는지 */
    public boolean isFirstRecommendList(Context context) {
        // The in-memory list from BuddyManager is checked first; the stored recommend info is read
        // only when that list is empty.
        if (TextUtils.isEmpty(BuddyManager.getInstance(context).getRecommendBuddyStrs()) == false) {
            return true;
        }
        return TextUtils.isEmpty(AppInfoPreference.getInstance(context).getRecommendInfo(context)) == false;
    }
    
    /**
     * Logs whether recommend-list requests are currently allowed, tagged with the caller's
     * position, and does nothing when logging is off.
     */
    public static void logRecommend(Context context, String position) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues(TAG, position, "...", "RECOMMEND isRequestRecommendList=", ContactSync.isRequestRecommendList(context));
        }
    }


    /// 추천친구 목록요청 ///
    
    /** 주소록 친구 초기화 요청 */
    public void broadcastSyncContactInit(Context context) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(TAG, "broadcastSyncContact()...주소록 동기화 요청 (초기화)");
        }

        // Unlike broadcastSyncContact2, this method and broadcastSyncContactForce call
        // startForAction without checking isRunning here. The two differ only in the command name
        // and the final flag.
        ContactUploadManager.getInstance().startForAction(context, "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", "SETTING_CONTACT_FRIENDS_INIT", false);
    }
    
    /** 주소록 수동 동기화 요청 */
    public void broadcastSyncContactForce(Context context) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(TAG, "broadcastSyncContactForce()...주소록 동기화 요청 (수동동기화) ");
        }
        
        ContactUploadManager.getInstance().startForAction(context, "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING", "SETTING_PHONE_BOOK_RELOAD", true);
    }

    /** 로그인 후 한번도 추천친구 목록을 요청하지 않았으면 요청 */
    public void checkFirstLoginRecommendList(Context context) {

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues("CACHE", "QBST실행", "...한번도 RECOMMEND 안했으므로 하자");
            ContactSync.logRecommend(context, "checkFirstRecommendList");
        }

        // Returns early when BuddyManager's firstRecommend flag is set; the log lines above run
        // before this check either way.
        if (BuddyManager.getInstance(context).firstRecommend) {
            return;
        }

        // Basic search and recommend permission must both be on, as
        // isRequestRecommendList(Context) requires.
        if (isRequestRecommendList(context) == false) {
            return;
        }

        Intent intent = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "RECOMMEND_FRIENDS");
        BrariNorUser info = LoginPreference.getInstance(context).getLoginInfo(context);
        // 계정 정보
        intent.putExtra("CMN", info.mCMN);
        // First-login requests are marked read and never renewed. The other senders differ only in
        // these two extras and the by tag; for example, the contact-upload request renews and
        // copies isAuto into IsRead.
        intent.putExtra("IsRead", true);
        intent.putExtra("IsRenew", false);

        IntentFactory.putExtraAndSend(intent, "by", "uc3_login_first", context, intent);
    }
    
    /** QBST 캐시용 추천친구 목록 요청 */
    public void requestQBSTRecommendList(Context context) {

        if (LogConfig.LOG_ENABLE) {
            ContactSync.logRecommend(context, "requestQBSTRecommendList");
        }

        if (isRequestRecommendList(context) == false) {
            return;
        }

        Intent intent = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "RECOMMEND_FRIENDS");
        BrariNorUser info = LoginPreference.getInstance(context).getLoginInfo(context);
        // 계정 정보
        intent.putExtra("CMN", info.mCMN);
        intent.putExtra("IsRead", true);
        // Renew comes from the stored PrefManager preference instead of a fixed value.
        intent.putExtra("IsRenew", PrefManager.getInstance().isRecommendRenew(context));

        IntentFactory.putExtraAndSend(intent, "by", "uc3_qbst_cache", context, intent);
    }

    /** 프로필 옵션 변경 시 추천친구 목록 요청 */
    public void requestProfileRecommendList(Context context) {

        if (LogConfig.LOG_ENABLE) {
            ContactSync.logRecommend(context, "requestProfileRecommendList");
        }

        if (isRequestRecommendList(context) == false) {
            return;
        }

        Intent intent = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "RECOMMEND_FRIENDS");
        BrariNorUser info = LoginPreference.getInstance(context).getLoginInfo(context);
        // 계정 정보
        intent.putExtra("CMN", info.mCMN);
        // Profile-option requests are sent as not read and not renewed.
        intent.putExtra("IsRead", false);
        intent.putExtra("IsRenew", false);

        IntentFactory.putExtraAndSend(intent, "by", "uc3_profile_option", context, intent);
    }
    
    /** 연락처 업로드 후 추천친구 목록 요청 */
    public static void requestContactUploadRecommendList(Context context, boolean isAuto) {

        if (LogConfig.LOG_ENABLE) {
            ContactSync.logRecommend(context, "requestContactUploadRecommendList");
        }

        if (isRequestRecommendList(context) == false) {
            return;
        }

        Intent intent = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "RECOMMEND_FRIENDS");
        BrariNorUser info = LoginPreference.getInstance(context).getLoginInfo(context);
        // 계정 정보
        intent.putExtra("CMN", info.mCMN);
        intent.putExtra("IsRead", isAuto);
        intent.putExtra("IsRenew", true);

        IntentFactory.putExtraAndSend(intent, "by", "uc3_contactupload", context, intent);
    }

    /** 추천친구 목록 요청 (갱신 여부와 조건은 주어진 경우에만 넣는다) */
    public static void requestRecommendList(Context context, boolean isAuto, Boolean isRenw, String[] sourceArr, String by) {
        // Unlike the other request methods, this one does not check isRequestRecommendList, so the
        // caller decides whether the request is allowed. A null isRenw or sourceArr leaves that
        // extra off the intent entirely.
        if (LogConfig.LOG_ENABLE) {
            ContactSync.logRecommend(context, "requestRecommendList");
        }
        
        Intent intentUC = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "RECOMMEND_FRIENDS");
        BrariNorUser info = LoginPreference.getInstance(context).getLoginInfo(context);
        // 계정 정보
        intentUC.putExtra("CMN", info.mCMN);
        intentUC.putExtra("IsRead", isAuto);
        if (isRenw != null) {
            intentUC.putExtra("IsRenew", isRenw);
        }
        if (sourceArr != null) {
            intentUC.putExtra("CONDITION", sourceArr);
        }
        IntentFactory.putExtraAndSend(intentUC, "by", by, context, intentUC);
    }

    
    /** 현재 설정값(info1)과 이전 설정값(info2)을 비교하여, 추천 허용 또는 기본검색이 새로 켜졌으면 추천친구 목록 요청 필요 */
    public boolean isRequestRecommendList(NotificationSettings info1, NotificationSettings info2) {

        // 추천 허용이 새로 켜진 경우
        if (info2.mAllowRecommend == false && info1.mAllowRecommend == true) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("QBST실행", "GET_PROFILE 결과 mAllowRecommend 옵션값이 변경되었으므로 추천친구 목록 호출");
            }
            return true;
        }

        // 추천 허용 상태에서 기본검색이 새로 켜진 경우
        if (info2.mBasicSearchFlag == false && info1.mBasicSearchFlag == true && info1.mAllowRecommend == true) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("QBST실행", "GET_PROFILE 결과 mBasicSearchFlag 옵션값이 변경되었으므로 추천친구 목록 호출");
            }
            return true;
        }

        // Only a change from off to on triggers a request; turning an option off, or no change at
        // all, returns false. Example: basic search going from false to true while allowRecommend
        // is false returns false.
        return false;
    }

    
    /** 기본검색 허용과 추천 허용이 모두 켜져 있으면 추천친구 목록 요청 가능 */
    public static boolean isRequestRecommendList(Context context) {
        // Both settings are read on every call; one false value makes the result false.
        boolean useRequest = SettingsManager.getInstance(context).isBasicSearchFlag(context);
        boolean useReco = SettingsManager.getInstance(context).getAllowRecommend(context);

        if (useRequest == true && useReco == true) {
            return true;
        }

        return false;
    }
    
    /** 주소록 설정값 로그 출력 */
    public void log(Context context, String position) {
        if (LogConfig.LOG_ENABLE) {
            // Each value is read fresh at call time, so the output shows the settings after any
            // writes made just before.
            AppLogger.logInfo(TAG, position, "...isBasicSearchFlag=" + SettingsManager.getInstance(context).isBasicSearchFlag(context),
                    ", allowRecommend=" + SettingsManager.getInstance(context).getAllowRecommend(context));

            AppLogger.logInfo(TAG, position, "...isAgreePhoneContact=", SettingsManager.getInstance(context).isAgreePhoneContact(context),
                    ", autoSync=", SettingsManager.getInstance(context).isPhoneAddrAutoSyncNew(context),
                    ", isLocalFindFriendForContactUpload=", Boolean.TRUE);

            AppLogger.logInfo(TAG, position, "...lastRequestTime=", PrefManager.getInstance().getContactSyncRequestTime(context),
                    ", lastSuccessTime=", PrefManager.getInstance().getPhoneBookSyncSuccessTime(context));
        }
    }
    
    /** 주소록 자동동기화 스위치 클릭 */
    public void onClickAutoSyncContact(Context context, boolean isChecked) {
        // Behaves exactly like startSyncContact: the switch state is stored and, when checked, an
        // upload starts.
        this.startSyncContact(context, isChecked);
    }
    
    /** 주소록 활용 동의값과 자동추가 설정값을 UC에 전달(CPRF) */
    public void requestBroadcastCPRF(Context context, boolean isAgreePhoneContact, boolean isAllowAutoAddBuddy) {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this app
        // process get the two flags.
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        intent.putExtra("ACTION_COMMAND", "SETTING_AGREE_PHONE_CONTACT");

        // 주소록 활용 동의 설정값
        intent.putExtra("IsAgreePhoneContact", isAgreePhoneContact);
        // 자동 등록 설정값
        intent.putExtra("IsAllowAutoAddBuddy", isAllowAutoAddBuddy);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    
    /// 추천친구 목록 노출 체크 ///
    
    /** 기본검색 허용 또는 추천 허용이 꺼져 있으면 추천 설정 화면을 보여준다 */
    public boolean isViewRecommendSetting(Context context) {
        boolean basic = SettingsManager.getInstance(context).isBasicSearchFlag(context);
        boolean allowRecommend = SettingsManager.getInstance(context).getAllowRecommend(context);
        if (basic == false || allowRecommend == false) {
            return true;
        } else {
            return false;
        }
    }
    
    /** 전화번호 인증 정보가 없는 경우 true */
    public boolean isViewRecommendAllow(Context context) {
        BrariNorUser info = LoginUtils.getBrariNorUser(context);
        // An empty or null mPhoneAuth returns true, as for an account with no phone authentication
        // stored.
        if (TextUtils.isEmpty(info.mPhoneAuth) == true) {
            return true;
        } else {
            return false;
        }
    }
    
    /** 기본검색 허용, 주소록 활용 동의, 자동추가가 모두 켜져 있지 않으면 친구 추가 설정 헤더를 보여준다 */
    public boolean isAddBuddySetHeader(Context context) {
        boolean baseContact = SettingsManager.getInstance(context).isBasicSearchFlag(context);
        boolean allowContact = SettingsManager.getInstance(context).getAllowRecommend(context);
        boolean header = SettingsManager.getInstance(context).isAgreePhoneContact(context);
        boolean body = SettingsManager.getInstance(context).isAutoAddBuddy(context);

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug(TAG, "basicSearchFlag=", baseContact, ", allowRecommend=", allowContact, ", agreePhoneContact=", header,
                    ", autoAddBuddy=", body);
        }

        // Example: basic search, agreement and auto-add all on returns false; turning auto-add off
        // alone returns true.
        if (baseContact == true && header == true && body == true) {
            return false;
        } else {
            return true;
        }
    }
}
