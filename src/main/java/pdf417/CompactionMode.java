package pdf417;

/** PDF417 Compaction Modes. */
public enum CompactionMode {
    AUTO, TEXT, BYTE, NUMERIC
}
