package app.buddy3;

/**
 * 버디 정보(ID, 이름).
 */
public final class BuddyInfo {
    /**
     * Plain holder; both fields stay null until a caller assigns them.
     */
    public String mID;
    public String mName;
}
