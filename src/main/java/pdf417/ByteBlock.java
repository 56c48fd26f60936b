package pdf417;

/** Helper class to define a byte array. */
public final class ByteBlock
{
  public final byte[] bytes;
  public int position;

  public ByteBlock(int size)
  {
    bytes = new byte[size];
    position = 0;
  }
}
