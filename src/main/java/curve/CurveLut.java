/*
 * Turns curve knots given in 0-255 space into a 256-entry integer lookup table.
 * computeControlPoints derives one quadratic control point per segment by solving a tridiagonal
 * system for x and then for y. buildLutFromPoints chains the segments into a Path scaled to the
 * unit square, samples it through PathInterpolator and clamps the results to 0-255.
 */
package curve;

import android.graphics.Path;
import android.view.animation.PathInterpolator;

public final class CurveLut {
    // Computes one quadratic control point per segment between consecutive knots
    private static ControlPoint[] computeControlPoints(ControlPoint[] knots) {

        int length = knots.length - 1;
        ControlPoint[] controlPoints = new ControlPoint[length];

        // With two knots no system is needed: the single control point sits a third of the way
        // from the first knot to the second, so knots (0,0) and (255,255) give (85,85).
        if (length == 1) {
            controlPoints[0] = new ControlPoint(((knots[0].x * 2.0f) + knots[1].x) / 3,
                    ((knots[0].y * 2.0f) + knots[1].y) / 3);
        } else {
            float[] rhs = new float[length];
            rhs[0] = knots[0].x + (knots[1].x * 2.0f);

            for (int i = 1; i < length - 1; i++) {
                rhs[i] = (knots[i].x * 4.0f) + (knots[i + 1].x * 2.0f);
            }

            rhs[length - 1] = ((knots[length - 1].x * 8.0f) + knots[length].x) / 2;


            // rhs is refilled for y after this call, which is safe because solveTridiagonal writes
            // its result into a newly allocated array.
            float[] xs = solveTridiagonal(rhs);
            rhs[0] = knots[0].y + (knots[1].y * 2.0f);

            for (int i = 1; i < length - 1; i++) {
                rhs[i] = (knots[i].y * 4.0f) + (knots[i + 1].y * 2.0f);
            }

            rhs[length - 1] = ((knots[length - 1].y * 8.0f) + knots[length].y) / 2;
            float[] ys = solveTridiagonal(rhs);

            for (int i = 0; i < length; i++) {
                controlPoints[i] = new ControlPoint(xs[i], ys[i]);
            }
        }

        return controlPoints;
    }

    public static int[] buildLut(ControlPoint[] knots) {
        if (knots != null) {
            // A segment needs two knots, so an empty array and a single knot are both rejected.
            if (knots.length - 1 >= 1) {
                return buildLutFromPoints(knots);
            }
            throw new IllegalArgumentException("Atleast two points are required");
        }
        throw new NullPointerException("Knots cannot be null");
    }

    // Forward elimination and back substitution for the spline's tridiagonal system
    private static float[] solveTridiagonal(float[] rhs) {

        // The system has unit off-diagonals and a diagonal of 4, with 2 on the first row and 3.5
        // on the last. factors keeps 1/pivot for the backward pass.
        int length = rhs.length;
        float[] solution = new float[length];
        float[] factors = new float[length];

        solution[0] = rhs[0] / 2.0f;
        float pivot = 2.0f;

        for (int i = 1; i < length; i++) {
            factors[i] = 1.0f / pivot;
            if (i < length - 1) {
                pivot = 4.0f - factors[i];
            } else {
                pivot = 3.5f - factors[i];
            }

            solution[i] = (rhs[i] - solution[i - 1]) / pivot;
        }

        for (int i = 1; i < length; i++) {
            // Back substitution walks from the second-to-last row up to row 0. With knots at x 0,
            // 128 and 255, rhs is 256 and 639.5, and the forward pass gives 128 and 170.5. This
            // step then turns 128 into 128 - 0.5 * 170.5 = 42.75.
            int row = (length - i) - 1;
            solution[row] = solution[row] - (factors[row + 1] * solution[row + 1]);
        }

        return solution;
    }

    // Samples the curve through the knots into a 256-entry lookup table
    private static int[] buildLutFromPoints(ControlPoint[] knots) {

        ControlPoint[] controlPoints = computeControlPoints(knots);
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        // PathInterpolator needs a path from (0,0) to (1,1), so straight lines join the origin to
        // the first knot here and the last knot to (1,1) below.
        path.lineTo(knots[0].x / 255.0f, knots[0].y / 255.0f);
        path.moveTo(knots[0].x / 255.0f, knots[0].y / 255.0f);


        for (int i = 1; i < knots.length; i++) {
            path.quadTo(controlPoints[i - 1].x / 255.0f, controlPoints[i - 1].y / 255.0f,
                    knots[i].x / 255.0f, knots[i].y / 255.0f);
            path.moveTo(knots[i].x / 255.0f, knots[i].y / 255.0f);
        }

        path.lineTo(1.0f, 1.0f);
        path.moveTo(1.0f, 1.0f);


        float curve[] = new float[256];


        PathInterpolator pathInterpolator = new PathInterpolator(path);


        for (int i = 0; i < 256; i++) {
            curve[i] = pathInterpolator.getInterpolation(i / 255.0f) * 255.0f;
        }

        // The ends are pinned to the first and last knots' y values, replacing the 0 and 255 that
        // the added lines would give.
        curve[0] = knots[0].y;
        curve[255] = knots[knots.length - 1].y;

        return clampToBytes(curve);
    }

    private static int[] clampToBytes(float[] values) {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            if (values[i] > 255.0f) {
                lut[i] = 255;
            } else if (values[i] < 0.0f) {
                lut[i] = 0;
            } else {
                // Math.round on a float returns an int and rounds halves up, so 127.5 becomes 128.
                lut[i] = Math.round(values[i]);
            }
        }
        return lut;
    }

}
