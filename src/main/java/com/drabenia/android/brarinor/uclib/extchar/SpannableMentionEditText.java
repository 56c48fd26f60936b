package com.drabenia.android.brarinor.uclib.extchar;

import app.emoticon.CloseSocialLoginAction;

import app.emoticon.FileBoxDeleteTask;

import app.mention.FileViewHolder;
import app.mention.MentionSpan;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddyMentionComparator;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.bridge.BrariNorUtil;

public class SpannableMentionEditText extends SpannableEditText {
    public static final int NONE = 0; // 빈값
    public ArrayList buddyList;
    public boolean mentionPending = false;
    /**
     * 맨션 검색 Layout view이벤트 체크
     */
    public FileViewHolder mentionListener;
    public boolean suppressTextChange = false;
    /**
     * @멘션 시작위치
     */
    public int mentionOffset = 0;

    /**
     * Each constructor registers the same text watcher, because any of the three may be the one
     * used to create the view.
     */
    public SpannableMentionEditText(Context context) {
        super(context);

        addTextChangedListener(new CloseSocialLoginAction(this));
    }

    public SpannableMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        addTextChangedListener(new CloseSocialLoginAction(this));
    }

    public SpannableMentionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addTextChangedListener(new CloseSocialLoginAction(this));
    }

    /**
     * Searches backward from position, inclusive, so any '@' at or before it counts, not only one
     * next to the caret. Returns false if the search throws.
     */
    public static boolean hasMentionBefore(CharSequence s, int position) {
        try {
            int atIndex = s.toString().lastIndexOf("@", position);
            return atIndex != -1;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
        }
        return false;
    }

    /**
     * 지정한 구간을 멘션 Span으로 변환하여 입력창에 반영한다.
     *
     * @param mention 멘션 대상
     */
    public void buildSpannableByMention(int start, int end, Buddy mention, Editable editTable) {
        Editable ret = EmoticonSpanManager.getInstance(context).setMentionSpannable(context, editTable, start, end, mention);
        setEditText(ret);
    }

    /**
     * Index of the nearest '@' at or before the caret, or -1 if there is none or the search
     * throws.
     */
    public final int findMentionStart(CharSequence source) {
        try {
            return source.toString().lastIndexOf("@", getSelectionEnd());
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());
        }
        return -1;
    }

    /**
     * 문자열이 발생하면, 가장 가까운 @와 캐럿 사이의 단어를 추출
     *
     * @param editTextStr
     */
    public final String extractMentionText(String editTextStr, boolean validFormYn) {
        /**
         * 1. @Mention 단어 추출 조건 체크
         *  (1) @한글자만 선언되었을 때 -> 그대로 반환
         *  (2) validFormYn인 경우
         *      (a.) 띄어쓰기가 없을때 -> 공백 제거한 전체 문자열
         *      (b.) 단어 사이 띄어쓰기가 있을때 -> 앞 단어만 추출
         *  (3) 그 외 -> 가장 가까운 @부터 캐럿까지 추출
         */
        //1. @만 선언되었을 때 처리
        if (!TextUtils.isEmpty(editTextStr) && editTextStr.length() == 1 && editTextStr.equals("@")) {
            return editTextStr;
        }

        try {
            if (TextUtils.isEmpty(editTextStr)) return null;

            String[] words = editTextStr.split(" ");

            if (validFormYn) {
                if (words != null && words.length > 1) {
                    return words[0].trim();
                } else {
                    return editTextStr.trim();
                }
            }

            return editTextStr.substring(editTextStr.lastIndexOf("@", getSelectionEnd()), getSelectionEnd());

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logErrorMessage(e.getMessage());

        }
        return null;
    }

    /**
     * 커서 위치의 MentionSpan[]을 return한다.
     *
     * @param start cursor start position
     * @param end   cursor end position
     */
    public final MentionSpan[] getMentionSpans(int start, int end) {
        MentionSpan[] mentionSpans = getText().getSpans(start, end, MentionSpan.class);
        if (mentionSpans != null && mentionSpans.length > 0) {
            return mentionSpans;
        }
        return null;
    }

    /**
     * 실제 맨션 판별 로직
     *
     * @param start  text 변경 시작 포인트
     * @param changedText    text change된 문자열
     * @param addYn  change 동작 (Character를 추가했는지, 삭제했는지)
     */
    public final void updateMentionSuggestions(int start, CharSequence changedText, boolean addYn) {
        String msg = changedText.toString();

        // addYn(문자 추가/삭제)에 따라 멘션 레이아웃을 닫을지(validMentionRegion) 판단한다.
        // - true인 경우: 가장 가까운 @ 뒤에 공백/개행만 있으면 닫는다.
        // - false인 경우: 멘션 Span이 있거나, @단어 뒤에 공백/개행이 오거나, 마지막 글자가 공백이면 닫는다.
        boolean validMentionRegion = false;
        try {
            if (addYn) {
                if (TextUtils.isEmpty(msg) && getSelectionEnd() == 0) {
                    validMentionRegion = false;
                } else if (msg.substring(getSelectionEnd() - 1, getSelectionEnd()).equals("@")) { // 현재 입력하려는 글자가 트리거문자일 경우 입력창 미변경으로 판단한다.
                    validMentionRegion = false;
                } else if (msg.length() > 1 && getSelectionEnd() > 1) {
                    int mentionStart = msg.lastIndexOf("@", getSelectionEnd());
                    if (mentionStart != -1) {
                        String mentionText = msg.substring(mentionStart, getSelectionEnd());
                        // For example, "@ " or "@\n" closes the layout.
                        validMentionRegion = mentionText.matches("@(\\s|\\n)+"); // @ 뒤에 공백/개행만 있는가
                    }
                }

            }else{
                if (msg.length() > 1 && getSelectionEnd() > 1) {
                    int mentionStart = msg.lastIndexOf("@", getSelectionEnd());
                    if (mentionStart != -1) {
                        // A finished mention span between the '@' and the caret always closes the
                        // layout when deleting.
                        MentionSpan[] mentionSpanArray = getMentionSpans(mentionStart, getSelectionEnd());
                        //멘션 Span 문자열이 있는 경우에는 removeMentionLayout을 항상 실행해야한다.
                        if (mentionSpanArray != null && mentionSpanArray.length > 0) {
                            validMentionRegion = true;
                        } else {
                            String mentionText = msg.substring(mentionStart, getSelectionEnd());
                            if ((getSelectionEnd() - mentionStart) > 1) {
                                if (!(mentionText.length() == 1 && mentionText.equals("@"))) { // 하나의 @만 존재하는 것이 아닌 경우
                                    // For example, "@kim " closes the layout, while "@kim" keeps
                                    // suggesting.
                                    validMentionRegion = mentionText.matches("@(\\S+)?(\\s|\\n)+"); // @단어 뒤에 공백/개행이 오는가
                                }
                            } else {
                                if ((getSelectionEnd() - mentionStart) == 1 && mentionText.length() == 1 && mentionText.equals("@")) {
                                    validMentionRegion = false;
                                } else {
                                    validMentionRegion = mentionText.matches("@(\\S+)?(\\s|\\n)+"); // @단어 뒤에 공백/개행이 오는가
                                }
                            }
                        }
                    }
                }else{
                    if(msg.length() == 1 && msg.equals("@")){
                        validMentionRegion = false;
                    } else {
                        validMentionRegion = msg.substring((getSelectionEnd() - 1), getSelectionEnd()).equals(" ");
                    }
                }
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
        if (validMentionRegion) {
            removeMentionLayout();
            return;
        }

        // When adding, only the text from the nearest '@' to the caret is used. For example, "hi
        // @ki" with the caret at 6 gives "@ki".
        msg = changedText.toString();
        if (addYn) {
            msg = msg.substring(findMentionStart(changedText), getSelectionEnd());
        }

        if (TextUtils.isEmpty(msg)) return;

        /** 3. 문자열 중 가장 가까운 @to 추출 */
        String mention = extractMentionText(msg, addYn);

        ArrayList matched = new ArrayList();

        // A null list makes the check at the end close the layout.
        if (CollectionUtils.isEmpty(buddyList)) {
            matched = null;
        } else {
            String findFilter;

            if (mention != null) {
                // Strips one leading '@', so "@ki" becomes "ki". A lone "@" leaves an empty
                // filter, which lists every buddy.
                findFilter = mention.replaceAll("^\\@", "");
            } else {
                findFilter = mention;
            }

            if (TextUtils.isEmpty(findFilter)) {

                matched.addAll(buddyList);

            } else {
                Iterator iter = buddyList.iterator();

                while (iter.hasNext()) {

                    // Every element of buddyList must be a Buddy, or this cast throws.
                    BaseBuddy m = (Buddy) iter.next();
                    if (m.name != null) {
                        // Plain contains() match, so it is case-sensitive and matches anywhere in
                        // the name.
                        if (m.name.contains(findFilter)) {
                            matched.add(m);
                        }
                    }
                }
            }

            /** 4-2. 멘션 추천주소록에서 나를 제거 */
            if( !CollectionUtils.isEmpty( matched ) ) {
                ArrayList<Buddy> more = new ArrayList<>();
                Iterator<Buddy> iter = matched.iterator();
                while (iter.hasNext()) {
                    Buddy detail = iter.next();
                    // Drops the current user's own entry from the suggestions.
                    if (!BrariNorUtil.isMySelf(context, detail)) {
                        more.add(detail);
                    }
                }

                matched = more;
            }

            Collections.sort(matched, new BaseBuddyMentionComparator());
        }

        // A lone "@" is not empty here, so it still shows the full list.
        if (TextUtils.isEmpty(mention) || CollectionUtils.isEmpty(matched)) {
            removeMentionLayout();

        } else {
            if (mentionListener != null) {
                mentionListener.setMentionBuddyList(matched, mention);
            }
        }
    }

    /**
     * Build.VERSION_CODES.Q 버전에서
     * Autofill 기능을 비활성화합니다.
     */
    @Override
    public int getAutofillType() {
        // Only API 29 exactly disables autofill. Every other level keeps the default.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.Q){
            return AUTOFILL_TYPE_NONE;
        }else{
            return super.getAutofillType();
        }
    }

    /**
     * MentionSpan이 있는지 체크한다.
     */
    public boolean isMention() {
        Editable editable = getText();
        // Scans the whole text, not only the caret area.
        MentionSpan[] mentionSpans = editable.getSpans(0, editable.length(), MentionSpan.class);
        if (mentionSpans != null && mentionSpans.length > 0) { // 멘션스팬이 존재
            return true;

        }
        return false;
    }

    /**
     * Each selection change posts its own task with the positions captured now. Tasks are not
     * merged, so rapid changes queue several of them.
     */
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {

        super.onSelectionChanged(selStart, selEnd);

        // 100ms 뒤 메인 스레드에서 선택 위치 변경을 처리한다.
        new Handler(Looper.getMainLooper()).postDelayed(new FileBoxDeleteTask(this, selStart, selEnd), 100);
    }

    public void removeMentionLayout() {
        if (mentionListener != null) mentionListener.removeMentionLayout();
    }

    /**
     * 텍스트 정규화 시 Mention 처리
     */
    public void replaceAllMention() {
        // Rebuilds from a plain copy of the text: BrariNor emoticons first, then custom emoticons.
        // Unlike resetOnlyAllEmoticon, it does not reset mention spans.
        if (LogConfig.LOG_ENABLE) AppLogger.logDebug("", "SpannableEditText replaceAllMention 원본텍스트 tagMsg==", getText());

        tagMsg = null;
        tagMsg = new SpannableString(getText());

        EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(context);

        tagMsg = emoticonManager.getBrariNorEmoticonSpannable(tagMsg);
        tagMsg = applyCustomEmoticons(tagMsg);

        setEditText(tagMsg);
    }

    /**
     * 포커스를 요청하고 멘션 레이아웃을 닫은 뒤,
     * 지정된 위치로 커서를 옮긴다.
     *
     * @param cursorPosition 이동할 커서 위치 (NONE이면 이동하지 않음)
     */
    public void requestInitMention(int cursorPosition) {
        requestFocus();
        removeMentionLayout();
        // Because NONE is 0, this method can never move the caret to position 0.
        if (cursorPosition != NONE) {
            setSelection(cursorPosition);
        }
    }

    /**
     * 이모티콘/액티콘을 다시 적용하고 멘션 Span을 재설정한다.
     */
    public void resetOnlyAllEmoticon() {
        if (LogConfig.LOG_ENABLE)
            AppLogger.logDebug("이모티콘액티콘", "SpannableEditText refreshEmoticon 원본텍스트 tagMsg==", getText());
        
        tagMsg = null;
        tagMsg = new SpannableString(getText());
        EmoticonSpanManager emoticonManager = EmoticonSpanManager.getInstance(context);

        tagMsg = emoticonManager.getBrariNorEmoticonSpannable(tagMsg);
        tagMsg = applyCustomEmoticons(tagMsg);
        // Mention spans are reset last, after both emoticon passes have run on the copied text.
        tagMsg = emoticonManager.resetMentionSpannable(tagMsg);

        setEditText(tagMsg);
    }

    public void setBuddyList(ArrayList<Buddy> dataList) {
        // Stores the caller's list itself, so later changes to it affect the suggestions.
        this.buddyList = dataList;
    }

    public void setMentionEventListener(FileViewHolder holder) {
        mentionListener = holder;
    }

}
