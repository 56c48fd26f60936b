/*
 * Groups ECBlock entries that share one count of error-correction codewords per block, and totals
 * blocks and codewords across them.
 */
package app.qrcode;

public final class ECBlocks {
    public final int ecCodewordsPerBlock;
    public final ECBlock[] ecBlocks;

    public ECBlocks(int ecCodewordsPerBlock, ECBlock... ecBlocks) {
        this.ecCodewordsPerBlock = ecCodewordsPerBlock;
        this.ecBlocks = ecBlocks;
    }

    public int getECCodewordsPerBlock() {
        return this.ecCodewordsPerBlock;
    }

    /**
     * Sums each entry's count, so entries (2, 15) and (2, 16) give 4 blocks, and 18 codewords per
     * block then gives 72 in total; no entries give 0.
     */
    public int getNumBlocks() {
        int total = 0;

        for (ECBlock ecBlock : this.ecBlocks) {
            total += ecBlock.getCount();
        }

        return total;
    }

    public int getTotalECCodewords() {
        return this.ecCodewordsPerBlock * this.getNumBlocks();
    }

    // ECBlockを取得する
    public ECBlock[] getECBlocks() {
        return this.ecBlocks;
    }
}
