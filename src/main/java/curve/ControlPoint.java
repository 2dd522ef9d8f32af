/*
 * A mutable x,y float pair for curve knots and control points.
 */
package curve;

public class ControlPoint {
    public float x;
    public float y;

    public ControlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
