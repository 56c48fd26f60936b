package app.buddy2;

public class TabJoiner {
    /**
     * 문자열1 + 탭 + 문자열2 + 탭 + 나머지 문자열(각각 뒤에 탭, null은 빈 문자열), 나머지가 있으면 마지막 탭 제거
     *
     * @param first 문자열1
     * @param second 문자열2
     * @param rest 나머지 무한 개수 문자열
     *
     * @return 탭으로 구분된 문자열
     */
    public static String joinWithTabs(String first, String second, String... rest) {
        // A null first or second is appended as "null", not "". For example, ("a","b") gives
        // "a\tb\t".
        StringBuilder sb = new StringBuilder();
        sb.append(first).append('\t').append(second).append('\t');

        if (rest.length > 0) {
            for (String s : rest) {
                sb.append(s != null ? s : "").append('\t');
            }
            // Removes only the last tab, so ("a","b",null,"c") gives "a\tb\t\tc".
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
