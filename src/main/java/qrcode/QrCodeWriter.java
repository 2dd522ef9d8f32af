package qrcode;

import java.util.Map;

import barcode.BarcodeType;
import barcode.BarcodeWriter;
import barcode.EncodeException;
import barcode.EncodeOption;

import bits.BitGrid;

import correction.CorrectionLevel;

import encoder.ModuleMatrix;
import encoder.QrEncoder;
import encoder.QrSymbol;

/**
 * Renders a QR code into a {@link BitGrid}, scaled up and centred inside a quiet zone.
 */
public final class QrCodeWriter implements BarcodeWriter {
    private static BitGrid renderMatrix(QrSymbol code, int width, int height, int quietZone) {
        ModuleMatrix matrix = code.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Output is never smaller than the matrix plus a quiet zone on each side, even if width or
        // height is 0.
        int outputWidth = Math.max(width, matrixWidth + (quietZone * 2));
        int outputHeight = Math.max(height, matrixHeight + (quietZone * 2));
        // Whole-module scale that fits both axes; e.g. a 21-wide matrix with quiet zone 4 in a
        // 200-wide output gives 200 / 29 = 6.
        int scale = Math.min(outputWidth / (matrixWidth + 2 * quietZone), outputHeight / (matrixHeight + 2 * quietZone));

        // Leftover pixels from the integer scale are split evenly, so the symbol is centred; e.g.
        // (200 - 21*6) / 2 = 37.
        int left = (outputWidth - (matrixWidth * scale)) / 2;
        int top = (outputHeight - (matrixHeight * scale)) / 2;
        BitGrid output = new BitGrid(outputWidth, outputHeight);

        for (int inputY = 0, outputY = top; inputY < matrixHeight; inputY++, outputY += scale) {
            for (int inputX = 0, outputX = left; inputX < matrixWidth; inputX++, outputX += scale) {
                if (matrix.get(inputX, inputY) == 1) {
                    // Only modules equal to 1 are drawn, each as a scale-by-scale block; other
                    // cells stay unset.
                    output.setRegion(outputX, outputY, scale, scale);
                }
            }
        }
        return output;
    }

    /**
     * Encodes the contents as a QR code.
     * @param contents The text to encode.
     * @param format Must be {@link BarcodeType#QR_CODE}.
     * @param width The minimum width of the result.
     * @param height The minimum height of the result.
     * @param hints Optional error correction level and margin.
     * @return The rendered QR code.
     */
    @Override
    public BitGrid encode(String contents, BarcodeType format, int width, int height,
                                   Map<EncodeOption,?> hints) throws EncodeException {


        // Checked before the format and size, so empty contents fail first even when other
        // arguments are also bad.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeType.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is allowed: renderMatrix then falls back to the matrix plus quiet zone as the size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        // Defaults used when hints is null or lacks a key: level L and a quiet zone of 4 modules.
        CorrectionLevel errorCorrectionLevel = CorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeOption.ERROR_CORRECTION)) {
                // The hint is matched by its text against the CorrectionLevel names, so a String
                // or the enum both work; an unknown name throws IllegalArgumentException.
                errorCorrectionLevel = CorrectionLevel.valueOf(hints.get(EncodeOption.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeOption.MARGIN)) {
                // Parsed from the hint's text, so an Integer or numeric String both work;
                // non-numeric text throws NumberFormatException.
                quietZone = Integer.parseInt(hints.get(EncodeOption.MARGIN).toString());
            }
        }

        // The full hints map is passed on as well, so other options reach the encoder.
        QrSymbol code = QrEncoder.encode(contents, errorCorrectionLevel, hints);
        return renderMatrix(code, width, height, quietZone);
    }
}
