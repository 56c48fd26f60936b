package app.tree;

/**
 * 팀룸의 친구 상태 정보 모델 클래스.
 *
 */
public final class TreeBuddyStatus {

    /**
     * 친구 상태 업데이트 시간.<br>
     */
    public long updateTime;
    /**
     * 친구 상태 값.<br>
     */
    public char status;

}
