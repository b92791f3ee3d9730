/*
 * Mutable record filled by read from a big-endian DataInput: a fixed part, then three int arrays
 * whose lengths come from the count bytes.
 */
package com.tencent.camera.PhotoEditor;

import java.io.DataInput;
import java.io.IOException;

public class DataHeader
{
  public byte countE;
  public byte countF;
  public byte countK;
  public int height;
  public int offsetX;
  public int offsetY;
  public byte type;
  public int[] valuesE;
  public int[] valuesF;
  public int[] valuesK;
  public int width;

  public void read(DataInput paramDataInput)
    throws IOException
  {
    // The fixed part is 32 bytes: four single bytes, 8 skipped, four ints, 4 skipped. With counts
    // 2, 1 and 0, the arrays add 12 bytes, 44 in all.
    this.type = paramDataInput.readByte();
    this.countE = paramDataInput.readByte();
    this.countF = paramDataInput.readByte();
    this.countK = paramDataInput.readByte();
    paramDataInput.skipBytes(8);
    this.width = paramDataInput.readInt();
    this.height = paramDataInput.readInt();
    this.offsetX = paramDataInput.readInt();
    this.offsetY = paramDataInput.readInt();
    paramDataInput.skipBytes(4);
    // Counts are signed bytes, so a stored value above 127 reads as negative and the allocation
    // throws NegativeArraySizeException.
    this.valuesE = new int[this.countE];
    for (int i = 0; i < this.countE; i++)
      this.valuesE[i] = paramDataInput.readInt();
    this.valuesF = new int[this.countF];
    for (int j = 0; j < this.countF; j++)
      this.valuesF[j] = paramDataInput.readInt();
    this.valuesK = new int[this.countK];
    for (int k = 0; k < this.countK; k++)
      this.valuesK[k] = paramDataInput.readInt();
  }
}
