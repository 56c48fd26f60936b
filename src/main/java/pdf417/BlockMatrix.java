/*
 * Stores the barcode as an array of ByteBlock rows and turns them into a byte grid, optionally
 * scaled. Horizontal scaling repeats each byte and vertical scaling repeats each row. Output rows
 * are reversed, so the last block becomes the top row. currentIndex starts at -1, so currentBlock
 * throws until it has been advanced.
 */
package pdf417;

/** Rows of byte blocks that make up a barcode matrix. */
public final class BlockMatrix
{
  public final ByteBlock[] blocks;
  public final int blockCount;
  public final int moduleWidth;
  public int currentIndex;

  public BlockMatrix(int blockCount, int moduleWidth)
  {
    blocks = new ByteBlock[blockCount];
    for (int i = 0; i < blockCount; ++i)
      blocks[i] = new ByteBlock((moduleWidth + 4) * 17 + 1);
    this.moduleWidth = (moduleWidth * 17);
    this.blockCount = blockCount;
    currentIndex = -1;
  }

  public final ByteBlock currentBlock()
  {
    return blocks[currentIndex];
  }

  public byte[][] getMatrix()
  {
    return getScaledMatrix(1, 1);
  }

  public byte[][] getScaledMatrix(int moduleScale, int blockScale)
  {
    int barScale = moduleScale;
    byte[][] scaled = new byte[blockCount * blockScale][moduleWidth * barScale];
    int rowCount = blockCount * blockScale;
    for (int r = 0; r < rowCount; ++r)
    {
      // Rows are filled bottom up. With 3 blocks and blockScale 2, rowCount is 6: r 0 and 1 fill
      // output rows 5 and 4 from block 0, and r 5 fills output row 0 from block 2.
      int outputRow = rowCount - (r + 1);
      byte[] row = blocks[r / blockScale].bytes;
      byte[] outputBytes = new byte[row.length * barScale];
      for (int i = 0, outputRowLength = outputBytes.length; i < outputRowLength; ++i)
        outputBytes[i] = row[i / barScale];
      scaled[outputRow] = outputBytes;
    }
    return scaled;
  }
}
