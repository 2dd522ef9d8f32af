package curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurveLutTest {

    @Test
    public void twoKnotsOnTheDiagonalGiveTheIdentityTable() {
        int[] lut = CurveLut.buildLut(new ControlPoint[]{new ControlPoint(0, 0), new ControlPoint(255, 255)});
        assertEquals(256, lut.length);
        for (int i = 0; i < 256; i++) {
            assertTrue("entry " + i + " = " + lut[i], Math.abs(lut[i] - i) <= 1);
        }
    }

    @Test
    public void tableEndsArePinnedToTheOuterKnotsAndTheCurveRises() {
        int[] lut = CurveLut.buildLut(new ControlPoint[]{
                new ControlPoint(0, 30), new ControlPoint(128, 160), new ControlPoint(255, 200)});
        assertEquals(30, lut[0]);
        assertEquals(200, lut[255]);
        for (int i = 1; i < 256; i++) {
            assertTrue("falls at " + i, lut[i] >= lut[i - 1] - 1);
            assertTrue(lut[i] >= 0 && lut[i] <= 255);
        }
        assertTrue(Math.abs(lut[128] - 160) <= 3);
    }

    @Test
    public void threeKnotsOnAStraightLineGiveThatLine() {
        int[] lut = CurveLut.buildLut(new ControlPoint[]{
                new ControlPoint(0, 100), new ControlPoint(128, 164), new ControlPoint(255, 227.5f)});
        for (int i = 0; i < 256; i++) {
            assertTrue("entry " + i + " = " + lut[i], Math.abs(lut[i] - (100 + i / 2f)) <= 1);
        }
    }

    @Test
    public void fewerThanTwoKnotsOrNoKnotsAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> CurveLut.buildLut(new ControlPoint[]{new ControlPoint(0, 0)}));
        assertThrows(NullPointerException.class, () -> CurveLut.buildLut(null));
    }
}
