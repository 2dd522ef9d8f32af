/*
 * Turns a string into a scaled bit matrix. The string is converted to bytes in the chosen charset
 * and passed to c_2.d together with an error-correction percentage and a layer count. The
 * resulting matrix is centred in an output at least as large as the requested size. The public a
 * method reads optional hints and passes them to b, which checks the format and then calls c to do
 * the scaling.
 */
package encode.aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import ob.g_2;

import qb.c_2;

import rb.b_2;

public final class AztecWriter implements g_2 {

    private static b_2 b(String contents,
                                                  ob.a_2 format,
                                                  int width,
                                                  int height,
                                                  Charset charset,
                                                  int eccPercent,
                                                  int layers) {
        if (format != ob.a_2.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        qb.a_2 aztec = c_2.d(contents.getBytes(charset), eccPercent, layers);
        return c(aztec,width,height);
    }

    private static b_2 c(qb.a_2 matrix, int width, int height) {

        b_2 matrixOut = matrix.a();
        if (null == matrixOut) {
            throw new IllegalStateException();
        }

        int matrixWidth = matrixOut.h();
        int matrixHeight = matrixOut.f();
        // A requested size smaller than the matrix is raised to the matrix size, so multiple is at
        // least 1. Example: a 23x23 matrix asked for at 100x80 gives multiple min(100/23, 80/23) =
        // min(4, 3) = 3, leftPadding (100-69)/2 = 15 and topPadding (80-69)/2 = 5.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

        b_2 output = new b_2(outputWidth, outputHeight);


        // Each set module at (inputX, inputY) is written through j as a multiple-by-multiple
        // block. The block's top-left corner steps by multiple from the padding offsets, and unset
        // modules write nothing.
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                if (matrixOut.e(inputX, inputY)) {
                    output.j(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public b_2 a(String contents, ob.a_2 format, int width, int height, Map<ob.c_2, ?> hints) {
        // Without hints the defaults are ISO-8859-1, 33 percent error correction and 0 layers.
        // Hint values are read through toString, so Integer.parseInt throws NumberFormatException
        // for non-numeric values, and Charset.forName throws for unknown charset names.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;

        if (hints != null) {
            if (hints.containsKey(ob.c_2.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(ob.c_2.CHARACTER_SET).toString());
            }
            if (hints.containsKey(ob.c_2.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(ob.c_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(ob.c_2.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(ob.c_2.AZTEC_LAYERS).toString());
            }
        }
        return b(contents,  format,  width,  height, charset,eccPercent,layers);
    }
}
