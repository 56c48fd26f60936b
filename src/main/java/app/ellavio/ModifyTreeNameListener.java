package app.ellavio;

/**
 * Receives the result code of a tree rename request.
 */
public interface ModifyTreeNameListener {
    void responseModifyTreeName(int i);
}
