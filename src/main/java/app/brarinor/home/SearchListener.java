package app.brarinor.home;

// 검색 콜백(검색시작과 종료 명시)
public interface SearchListener {
    /**
     * Called when a search begins; paired with onSearchFinish.
     */
    void onSearchStart();
    void onSearchFinish();
}
