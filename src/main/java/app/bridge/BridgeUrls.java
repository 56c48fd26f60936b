package app.bridge;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.setting.EventInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;

import app.log.AppLogger;
import app.log.LogConfig;

import app.prefs.LoginUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;

import app.async.DateUtil;

import app.config.ApiConfig;

import app.util.AppConstants;
import app.util.BrariNorLocale;

import app.util3.AndroidUtil;

public class BridgeUrls {
    @Deprecated
    public static final String BR_CODE_EMAILID_JOIN = "A129";    //이메일(회원)가입
    public static final String BR_CODE_BRARINOR_NOTI_USE = "F067";
    public static final String BR_CODE_OPENEMAIL_MEMBER_START = "A165";    //이메일(회원)가입 시작하기
    public static final String BR_CODE_OPENEMAIL_CHANGE_INFO = "A169";    //글로벌 이메일 변경 가입정보
    public static final String BR_CODE_AUTH_PASSWORD_CHANGED = "A070";    //비밀번호 변경 화면
    public static final String BR_CODE_VIDEO_CONFERENCING_ZOOM = "A170";    //zoom라이선스
    public static final String BR_CODE_VIDEO_CONFERENCING_ZOOM_UNINSTALL = "A174";    //zoom라이선스 설치 미 확인
    public static final String BR_CODE_JOIN_PHONEID_PR_01 = "A122";    //이메일(회원)가입  전화번호 인증 50자 양식
    public static final String BR_CODE_JOIN_NID_PRIVACY = "A157";    //이메일(회원)가입 아이디 인증 50자 양식
    @Deprecated
    public static final String BR_CODE_WEB_NOTE_BOX = "A102";    //원챗박스
    @Deprecated
    public static final String BR_CODE_WEB_CHAT_BOX = "A125";    //보낸 원챗박스
    /**
     * This is not final and starts equal to BR_CODE_SOCIAL_LOGIN_LIVE, so it can be reassigned at
     * run time.
     */
    public static String BR_CODE_SOCIAL_LOGIN = "A183";    //SOCIAL 썸네일 문항 자세히 보기 리얼
    public static final String BR_CODE_SOCIAL_LOGIN_LIVE = "A183";    //SOCIAL 썸네일 문항 자세히 보기 리얼
    public static final String BR_CODE_SOCIAL_LOGIN_STAGE = "A184";    //SOCIAL 썸네일 문항 자세히 보기 스테이지
    public static final String BR_CODE_AUTH_PRIVACY_01 = "A104";    //아이디(본인) 인증
    public static final String BR_CODE_AUTH_PRIVACY_02 = "A105";    //통합회원가입 약관 동의
    public static final String BR_CODE_JOIN_PHONEID_PRIVACY = "A123";    //전화번호 인증
    public static final String BR_CODE_MEMBER_SEARCH_ID = "A166";    //아이디 찾기
    public static final String BR_CODE_MEMBER_SEARCH_PWD = "A167";    //비밀번호 찾기
    public static final String BR_CODE_LOGIN_MANAGER = "A158";    //새로운 기기에서 로그인
    public static final String BR_CODE_LOGIN_MANAGER_NEW = "A182";    //새로운 기기에서 로그인 신규 url
    public static final String BR_CODE_AUTH_ABNORMAL_KILL = "A164";    //비정상 앱 종료(MSC)
    public static final String BR_CODE_AUTH_ABNORMAL_LIN2 = "A057";    //서비스 이용제한(LIN004)
    public static final String BR_CODE_AUTH_CHANGE_ID = "A143";    //현재 아이디 닉네임 변경
    public static final String BR_CODE_HELPDESK = "A075";
    public static final String BR_CODE_LICENSE = "A144";
    public static final String BR_CODE_PRIVACY = "A131";
    public static final String BR_CODE_REVOCATION = "A179";
    public static final String BR_CODE_REPORT_STEAL_ID = "A054";
    public static final String BR_CODE_BBS = "E281";
    public static final String BR_CODE_GIFTSHOW_LIVE = "C286";
    @Deprecated
    public static final String BR_CODE_CYWORLD_HOME = "D056";
    public static final String BR_CODE_NATE_WEB = "G248";
    public static final String BR_CODE_REPORT = "G243";
    @Deprecated
    public static final String BR_CODE_CYWORLD_PHOTO = "D068";
    @Deprecated
    public static final String BR_CODE_GIFT_BOX = "H379";
    @Deprecated
    public static final String BR_CODE_GIFT_SEND = "H378";
    @Deprecated
    public static final String BR_CODE_MELDENIA_GIFT_SHOP = "D065";
    @Deprecated
    public static final String BR_CODE_UNITED_ID = "A106"; //통합아이디 설정v
    @Deprecated
    public static final String BR_CODE_SEARCH = "A072"; //통합검색
    @Deprecated
    public static final String BR_CODE_TREE_FAQ = "E275"; //팟 FAQ
    public static final String BR_CODE_TREE_MOIM_FILE_DOWNLOAD = "G233"; //tree 파일 다운로드
    public static final String BR_CODE_PROFILE_SET_PRIVACY = "A180"; //프로필 관리 - 개인사항 설정
    public static final String BR_CODE_BUDDY_SET_PRIVACY = "A172";//친구관리 - 개인사항 설정
    public static final String BR_CODE_GIFTSHOW_STAGE = "C287";//선물샵 - STAGE
    /**
     * This is not final and starts equal to BR_CODE_GIFTSHOW_STAGE.
     */
    public static String BR_CODE_GIFTSHOW = "C287"; //선물샵 REAL = C286
    public static final String BR_CODE_VOTE_LIST = "G238";//투표
    public static final String BR_CODE_VOTE_CREATE = "G239";//투표 생성
    public static final String BR_CODE_VOTE_AGREE = "G240";//투표 참여
    public static final String BR_CODE_VOTE_RESULT = "G241";//투표 결과
    public static final String BR_CODE_VOTE_LINK = "G244";//투표 링크
    public static final String BR_CODE_SOCIAL_UNREGISTER_LIVE = "A185"; //SOCIAL 탈퇴 리얼
    public static final String BR_CODE_SOCIAL_UNREGISTER_STAGE = "A186"; //SOCIAL 탈퇴 스테이지
    /**
     * This is not final and starts equal to BR_CODE_SOCIAL_UNREGISTER_LIVE.
     */
    public static String BR_CODE_SOCIAL_UNREGISTER = "A185"; //SOCIAL 탈퇴
    public static final String BR_CODE_TREE_MOIM_MSG_INFO = "G232";// tree 모임 메세지 정보
    @Deprecated
    public static final String BR_CODE_TREE_MOIM_LIST = "G230";// tree 모임 리스트
    public static final String BR_CODE_TREE_MOIM_CS_AGREE = "G256";// tree CS 동의하기
    public static final String BR_CODE_TREE_MOIM_CS_INFO = "G257";// tree CS 정보
    public static final String BR_CODE_UC_NOTICE_BANNER = "D057";//공지사항
    public static final String BR_CODE_UC_FAQ = "E254";//공지사항- FAQ
    public static final String BR_CODE_TREE_MOIM_MENTION = "G251"; // Mention 설정
    public static final String BR_CODE_TREE_MOIM_PIN = "G252"; // 핀 설정
    public static final String BR_CODE_TREE_MOIM_SCRAP = "G253"; // 스크랩 설정
    public static final String BR_CODE_TREE_MOIM_MSG_LIST = "G255"; // 모임 메세지 목록 설정
    public static final String DEFAULT_AD_CLICK_BRIDGE_CODE = "M1681";
    private static final String BR_INDEX = "https://bridge.example/index2.php";

    public static String BR_TYPE_BRAND_MELDENIA = "BR_TYPE_BRAND_MELDENIA";                   //브랜드 표정 히스토리 창 및 구매 URL
    public static String BR_TYPE_TREE_MOIM_MSG_TYPE_1 = "BR_TYPE_TREE_MOIM_MSG_TYPE_1";                   //모임 메세지 TEXT
    public static String BR_TYPE_TREE_MOIM_MSG_TYPE_2 = "BR_TYPE_TREE_MOIM_MSG_TYPE_2";                   //모임 메세지 IMG
    public static String BR_TYPE_TREE_MOIM_MSG_TYPE_3 = "BR_TYPE_TREE_MOIM_MSG_TYPE_3";                   //모임 메세지 PROFILE
    public static String BR_TYPE_TREE_MOIM_MSG_TYPE_4 = "BR_TYPE_TREE_MOIM_MSG_TYPE_4";                   //모임 메세지 FILE
    public static String BR_TYPE_INFO_MSG_LINK = "BR_TYPE_INFO_MSG_LINK";                   //msgx 웹뷰 링크
    public static String BR_TYPE_POP_OPEN_LINK = "BR_TYPE_POP_OPEN_LINK";                   //팝업창 링크(처음)
    public static String BR_TYPE_INFO_MSG_WEBVIEW = "BR_TYPE_INFO_MSG_WEBVIEW";             //msgx 웹뷰 링크(처음)
    public static String BR_TYPE_LOGIN_MANAGER_NEW_TYPE_1 = "BR_TYPE_LOGIN_MANAGER_NEW_TYPE_1";   //새로운 기기에서 로그인 신규 url token
    public static String BR_TYPE_LOGIN_MANAGER_NEW_TYPE_2 = "BR_TYPE_LOGIN_MANAGER_NEW_TYPE_2";   //새로운 기기에서 로그인 신규 url r_param
    public static String BR_TYPE_WEB_DOWNLOAD = "BR_TYPE_WEB_DOWNLOAD";
    public static String BR_TYPE_INFO_MSG_LINK2 = "BR_TYPE_INFO_MSG_LINK2";   //msgx 웹뷰 링크(처음)
    public static String BR_TYPE_GIFTSHOW_MAIN_GIFT_EVENT = "BR_TYPE_GIFTSHOW_MAIN_GIFT_EVENT";//선물샾 메인 갸차
    public static String BR_TYPE_GIFTSHOW_SETTING = "BR_TYPE_GIFTSHOW_SETTING";//선물샵 설정
    public static String BR_TYPE_GIFTSHOW_BUDDY_LIST = "BR_TYPE_GIFTSHOW_BUDDY_LIST";//선물쇼 친구 리스트
    public static String BR_TYPE_GIFTSHOW_BUDDY_LIST_HOME = "BR_TYPE_GIFTSHOW_BUDDY_LIST_HOME";//선물쇼 친구 리스트에서 친구를 선택할 경우(파라메터로는 다르지만 BR_TYPE_GIFTSHOW_BUDDY_LIST화면을 뛰우는 것과 같으므로 현재는 BR_TYPE_GIFTSHOW_BUDDY_LIST로 처리한다.)
    public static String BR_TYPE_GIFTSHOW_BUDDY_PROFILE = "BR_TYPE_GIFTSHOW_BUDDY_PROFILE";//선물샵 친구 아바타 클릭시

    /** The bridge index page: the live host, or the test and stage setups' web server (ApiConfig). */
    public static String getBridgeIndex() {
        return AppConstants.CONNECT_SERVER == 0 ? BR_INDEX : ApiConfig.WEB_ADDRESS_TEST + "/index2.php";
    }

    public static String getSearchParams(Context context, String keyword) {
        String searchParam = null;
        try {
            // A null keyword returns null, not "", so callers must null-check before
            // concatenating.
            if (keyword != null) {
                // This begins with "&", so it must follow an existing query string.
                searchParam = "&q=" + URLEncoder.encode(keyword, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return searchParam;
    }

    public static String getHelpInfoParams(Context context) {
        // There is no leading "?" or "&"; the caller supplies the separator.
        return "lang_os=" + ApiConfig.getUCLangOS(context) + "&version=" + AndroidUtil.getAppVersionName(context);
    }

    public static String getNoticeBannerUrl() {
        // The result is getBridgeIndex() + "?code=D057".
        return BridgeUrls.getBridgeUrl(BR_CODE_UC_NOTICE_BANNER, null, null, null);
    }

    public static String getNoteChatWebParams() {
        return "hview=no&fview=no";
    }

    /*
     * 이벤트 정보에 담긴 파라미터 이름 목록으로 쿼리 문자열("?t=...&id=...&")을 구성한다.
     *
     * @param context The context
     * @param eventInfo 파라미터 이름 목록을 가진 이벤트 정보
     * @return '?'로 시작하고 각 파라미터 뒤에 '&'가 붙은 문자열
     * @see EventInfo
     */
    public static String getEventParams(Context context, EventInfo eventInfo) {
        StringBuilder builder = new StringBuilder();

        BrariNorUser brariNorUser = LoginUtils.getBrariNorUser(context);

        // "?" is always written, so an empty name list yields just "?". Every pair ends with "&",
        // so the result always has a trailing "&".
        builder.append("?");
        // Names not listed below are skipped silently. Values are appended without URL encoding.
        for (String param : eventInfo.mParamNameList) {
            if (param.equals("t")) {
                builder.append("t=").append(brariNorUser.mTicket).append("&");
            } else if (param.equals("id")) {
                builder.append("id=").append(brariNorUser.mLoginID).append("&");
            } else if (param.equals("tid")) {
                builder.append("tid=").append(brariNorUser.mCyworldCMN).append("&");
            } else if (param.equals("rgs_phone")) {
                builder.append("rgs_phone=").append(brariNorUser.mMobile).append("&");
            } else if (param.equals("cntry_cd") && !BrariNorUtil.isPhoneIdByLoginId(context)) {
                builder.append("cntry_cd=").append(brariNorUser.mCountryCode).append("&");
            } else if (param.equals("lang")) {
                builder.append("lang=").append(context.getResources().getConfiguration().locale.getLanguage()).append("&");
            } else if (param.equals("locale")) {
                builder.append("locale=").append(BrariNorLocale.getBrariNorLocale()).append("&");
            } else if (param.equals("time_zone")) {
                builder.append("time_zone=").append(DateUtil.getEventTimeZone()).append("&");
            }
        }
        return builder.toString();
    }

    /**
     * 안드로이드에서 실행시킬 브릿지 주소를 파라미터를 포함해서 구성한다.
     *
     * @param brCode 브릿지 주소 코드
     * @param param  인덱스 페이지로 전달될 파라미터, 인코딩되어 전달됨.
     * @param token  토큰
     * @param ltype  로그인 타입
     * @return 브릿지 주소와 파라미터를 포함하는 주소값
     */
    public static String getBridgeUrl(String brCode, String param, String token, String ltype) {
        StringBuilder builder = new StringBuilder();

        builder.append(getBridgeIndex());

        String paramStr = getBridgeParam(brCode, param, token, ltype);
        // paramStr is empty only when brCode, param and token are all null, or when encoding
        // failed. In that case the bare index URL is returned with no "?".
        if (paramStr.length() > 0) {
            builder.append("?").append(paramStr);
        }
        return builder.toString();
    }

    /**
     * 리다이렉트URL 파라미터를 포함하는 주소를 생성한다.
     *
     * @param brCode 접속될 브릿지 주소의 코드값
     * @param param  인덱스 페이지로 전달될 파라미터, 인코딩되어 전달됨.
     * @param token  토큰
     * @param ltype  로그인 타입
     * @param rUrl   bridge코드 접속과 로그인 완료 후 실행될 주소값, 자동으로 인코딩됨
     * @return 리다이렉트URL을 포함하는 주소값
     */
    public static String getBridgeUrlRedirect(String brCode, String param, String token, String ltype, String rUrl) {
        try {
            // "&r_url=" assumes a query already exists, which requires brCode, param or token to
            // be non-null. A null rUrl makes URLEncoder.encode throw NullPointerException, and
            // that is not caught here.
            return getBridgeUrl(brCode, param, token, ltype) + "&r_url=" + URLEncoder.encode(rUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // Only reached on UnsupportedEncodingException. Callers must accept "" in place of a URL.
        return "";
    }

    /**
     * 리포트 전용 파라미터를 포함한 브릿지 주소를 구성한다.
     *
     * @param brCode 브릿지 주소 코드
     * @param param  r_param으로 전달될 파라미터, 두 번 인코딩되어 전달됨.
     * @param token  토큰
     * @param ltype  로그인 타입
     * @return 브릿지 주소와 파라미터를 포함하는 주소값, 실패 시 빈 문자열
     */
    public static String getBridgeUrlReport(String brCode, String param, String token, String ltype) {
        try {
            StringBuilder builder = new StringBuilder();

            builder.append(getBridgeIndex());

            String paramStr = getBridgeParamReport(brCode, param, token, ltype);
            if (paramStr.length() > 0) {
                builder.append("?").append(paramStr);
            }
            return builder.toString();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }
    }

    /**
     * 브릿지 접속에 필요한 0개 이상의 파라미터를 포함한 String 객체를 생성한다.
     *
     * @param brCode brCode
     * @param param  인덱스 페이지로 전달될 파라미터, 인코딩되어 전달됨.
     * @param token  토큰
     * @param ltype  로그인 타입
     * @return "뒤에 붙을 파라미터를 가진 String객체"(예 : "code=D056&param=itemseq%3D14879&token=TOKEN")
     */
    public static String getBridgeParam(String brCode, String param, String token, String ltype) {
        StringBuilder builder = new StringBuilder();

        try {
            if (brCode != null) {
                builder.append("code=").append(brCode);
            }

            if (param != null) {
                if (builder.length() > 0) builder.append("&");
                builder.append("param=").append(URLEncoder.encode(param, "UTF-8"));
            }

            if (token != null) {
                if (builder.length() > 0) builder.append("&");
                builder.append("token=").append(token);

                // ltype is ignored unless a token is present.
                if (ltype != null) {
                    builder.append("&").append("ltype=").append(ltype);
                }
            }
        } catch (UnsupportedEncodingException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            // Java guarantees UTF-8 support, so this path is effectively unreachable for these
            // calls.
            return "";
        }

        return builder.toString();
    }


    /**
     * 리포트 전용 브릿지 접속에 필요한 0개 이상의 파라미터가 나열된 String 객체를 생성한다.
     *
     * @param brCode
     * @param param  : r_param으로 전달될 파라미터, 두 번 인코딩되어 전달됨.
     * @param token  : 토큰
     * @param ltype  : 로그인 타입
     * @return "뒤에 붙을 파라미터를 가진 String객체"(예 : "token=TOKEN&code=D056&locale=ko&r_param=itemseq%253D14879")
     */
    public static String getBridgeParamReport(String brCode, String param, String token, String ltype) {
        StringBuilder builder = new StringBuilder();

        // Parameter order in this method is token, ltype, code, locale, r_param. ltype is written
        // only together with a token.
        if (token != null) {
            builder.append("token=").append(token);
            if (ltype != null) {
                builder.append("&").append("ltype=").append(ltype);
            }
        }

        if (brCode != null) {
            if (builder.length() > 0) builder.append("&");
            builder.append("code=").append(brCode);
        }

        // A null locale simply leaves the locale pair out.
        String locale = BrariNorLocale.getBrariNorLocale();
        if (locale != null) {
            if (builder.length() > 0) builder.append("&");
            builder.append("locale=");
            builder.append(locale);
        }

        if (param != null) {
            try {
                if (builder.length() > 0) builder.append("&");
                // The value is encoded twice in EUC-KR. For example, "itemseq=14879" becomes
                // "itemseq%3D14879" and then "itemseq%253D14879", as in the @return example.
                builder.append("r_param=").append(URLEncoder.encode(URLEncoder.encode(param, "euc-kr"), "euc-kr"));
            } catch (UnsupportedEncodingException e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
                // A failure here discards the token, code and locale already built, so the caller
                // gets "" and not a partial string.
                return "";
            }
        }
        return builder.toString();
    }

    /**
     * 브릿지 접속에 필요한 파라미터를 포함한 String 객체를 생성한다.
     *
     * @param brCode 코드
     * @param param  인덱스 페이지로 전달될 파라미터, 인코딩되어 전달됨.
     * @param token  토큰
     * @return code나 token, data등을 post했을 때의 파라미터
     */
    public static String getBridgePostParam(String brCode, String param, String token) {
        StringBuilder builder = new StringBuilder();

        try {
            if (brCode != null) {
                // The format is key:'value' pairs joined by "&", for example
                // "code:'A075'&t:'TOKEN'". The token key here is "t", not "token".
                builder.append("code:").append("'").append(brCode).append("'");
            }
            if (param != null) {
                if (builder.length() > 0) builder.append("&");
                builder.append("param:").append("'").append(URLEncoder.encode(param, "UTF-8")).append("'");
            }

            if (token != null) {
                if (builder.length() > 0) builder.append("&");
                builder.append("t:").append("'").append(token).append("'");
            }
        } catch (UnsupportedEncodingException e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }

        return builder.toString();
    }

    /**
     * 브릿지 URL내에 들어 있는 token을 입력된 토큰으로 변경한다.
     *
     * @param url   브릿지 주소
     * @param token 토큰
     * @return 토큰이 변경된 브릿지 주소
     */
    public static String modifyToken(String url, String token) {
        StringBuilder builder = new StringBuilder();
        // This replaces the value after every "token=" with the new token.
        // "token=&x=1" becomes "token=NEW&x=1", and "token=OLD" becomes "token=NEW". A null
        // token writes the text "null".
        return builder.append(url.replaceAll("token=[^&]*", "token=" + Matcher.quoteReplacement(String.valueOf(token)))).toString();
    }

    /**
     * 브릿지코드를 실행하기 위한 String을 구성.
     * "bridge://" 로 시작하는 주소에서 4자리 브릿지 코드를 분리한 후에
     * 브릿지코드 접속을 위한 url로 변경하여 실행한다.
     * 코드 뒤에 http 주소가 있으면 r_url로 덧붙인다.
     *
     * @param context
     * @param url     수정 이전의 브릿지코드
     * @param param   브릿지 주소에 전달될 토큰
     * @return URL 실행 결과
     */
    public static boolean executeBridgeUrl(Context context, String url, String param) {
        if (url != null && url.startsWith("bridge://")) {
            try {
                String brcode = url.substring(9, 13);
                String protocol = url.length() >= 18 ? url.substring(14, 18) : "";

                // This is always true once both substrings succeed, because substring(9, 13)
                // always returns 4 characters.
                if (brcode.length() == 4) {
                    // The login type char becomes the ltype value. It is only emitted because
                    // param (the token) is non-null; with a null param no ltype is written.
                    String bridgeUrl = getBridgeUrl(brcode, null, param, Character.toString(LoginUtils.getBrariNorUser(context).mLoginType));
                    if (protocol.equals("http")) {
                        // brcode is non-null, so bridgeUrl already contains "?code=…", which makes
                        // "&r_url=" a valid continuation. The address is appended URL encoded.
                        url = bridgeUrl + "&r_url=" + URLEncoder.encode(url.substring(14), "UTF-8");
                    } else {
                        url = bridgeUrl;
                    }
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }

        // This runs on every path, so a URL that is not a bridge URL, or one that failed to parse,
        // is still executed as given.
        return AndroidUtil.executeUrl(context, url);
    }
}
