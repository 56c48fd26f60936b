/*
 * Builds a key by joining a room key and a line sequence with an underscore, so ("abc", 42) gives
 * "abc_42".
 */
package app.snap;

public class SnapKeys {
    public static String getSnapFilKey(String roomKey, long lineSeq) {
        StringBuilder sb = new StringBuilder();
        sb.append(roomKey);
        sb.append("_");
        sb.append(lineSeq);
        return sb.toString();
    }
}
