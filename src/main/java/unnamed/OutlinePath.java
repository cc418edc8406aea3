/*
 * Records a path as a list of drawing operations plus a parallel list of shadow operations. It
 * tracks the current point and heading angle, so a turn between edges gets its own arc shadow
 * entry. applyTo replays the drawing operations onto a Path in insertion order.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class OutlinePath {
    public float angle;
    public float currentX;
    public float currentY;
    public final ArrayList pathOperations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();
    public float endAngle;
    public float startX;

    public OutlinePath() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void applyTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.pathOperations;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((pm0) arrayList.get(i)).a(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        om0 lineToPathOperation = new om0();
        lineToPathOperation.b = x;
        lineToPathOperation.c = y;
        this.pathOperations.add(lineToPathOperation);
        mm0 shadowEdge = new mm0(lineToPathOperation, this.currentX, this.currentY);
        // The heading is rotated to the new edge's angle before the edge's shadow is added, so any
        // turn is recorded first.
        float edgeAngle = shadowEdge.b() + 270.0f;
        float endEdgeAngle = shadowEdge.b() + 270.0f;
        rotateTo(edgeAngle);
        this.shadowOperations.add(shadowEdge);
        this.angle = endEdgeAngle;
        this.currentX = x;
        this.currentY = y;
    }

    public final void reset(float start, float startAngle, float sweep) {
        this.startX = start;
        this.currentX = 0.0f;
        this.currentY = start;
        this.angle = startAngle;
        // endAngle wraps into the range 0 to 360: startAngle 180 with sweep 90 gives 270, and 300
        // with sweep 90 gives 30.
        this.endAngle = (startAngle + sweep) % 360.0f;
        this.pathOperations.clear();
        this.shadowOperations.clear();
    }

    public final void rotateTo(float targetAngle) {
        float currentAngle = this.angle;
        if (currentAngle != targetAngle) {
            // The turn is normalised to 0 to 360. From 270 to 0 gives 90 and records an arc. From
            // 0 to 270 gives 270, which exceeds 180, so nothing is recorded and angle stays
            // unchanged.
            float sweep = ((targetAngle - currentAngle) + 360.0f) % 360.0f;
            if (sweep > 180.0f) {
                return;
            }
            nm0 arc = new nm0(this.currentX, this.currentY, this.currentX, this.currentY);
            arc.f = this.angle;
            arc.g = sweep;
            lm0 shadowOperation = new lm0(arc);
            this.shadowOperations.add(shadowOperation);
            this.angle = targetAngle;
        }
    }
}
