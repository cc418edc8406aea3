/*
 * Builds a quarter-circle corner in an OutlinePath, scaled by interpolation times size, with one
 * arc drawing operation, its shadow entry and the end point on the circle.
 */
package unnamed;

public final class CornerArcShape extends yl0 {
    @Override
    public final void l(OutlinePath shapePath, float interpolation, float size) {
        float startY = interpolation * size;
        shapePath.reset(startY, 180.0f, 90.0f);
        // With size 10 and interpolation 0.5, the path starts at y 5 and the arc's bounding square
        // is 10 wide, sweeping from 180 to 270 degrees.
        float diameter = (size * 2.0f) * interpolation;
        nm0 arc = new nm0(0.0f, 0.0f, 0.0f + diameter, 0.0f + diameter);
        arc.f = 180.0f;
        arc.g = 90.0f;
        shapePath.pathOperations.add(arc);
        lm0 shadowOperation = new lm0(arc);
        shapePath.rotateTo(180.0f);
        shapePath.shadowOperations.add(shadowOperation);
        shapePath.angle = 270.0f;
        float center = ((diameter + 0.0f) * 0.5f) + 0.0f;
        float arcRadius = ((diameter - 0.0f) / 2.0f) + 0.0f;
        // At 270 degrees the end point works out to about (radius, 0), so currentX and currentY
        // match where the arc stops.
        float x = (((float) Math.cos(Math.toRadians(270.0d))) * arcRadius) + center;
        float y = center + (arcRadius * ((float) Math.sin(Math.toRadians(270.0d))));
        shapePath.currentX = x;
        shapePath.currentY = y;
    }
}
