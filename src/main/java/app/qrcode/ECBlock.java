package app.qrcode;

/**
 * QRコードにおけるECBlockを構成する要素
 */
public final class ECBlock {

    // ECBlockセットの中のECBlockの数
    public final int count;

    // ECBlock の中のデータコードワードの数
    public final int dataCodewords;

    /**
     * @param count ECBlockセットの中のECBlockの数
     * @param dataCodewords ECBlock の中のデータコードワードの数
     */
    public ECBlock(int count, int dataCodewords) {
        // Stored without checks. A set with count 2 and dataCodewords 15 holds 30 data codewords.
        this.count = count;
        this.dataCodewords = dataCodewords;
    }

    // ECBlockセットの中のECBlockの数を取得
    public int getCount() {
        return count;
    }

    // ECBlock の中のデータコードワードの数を取得
    public int getDataCodewords() {
        return dataCodewords;
    }

}
