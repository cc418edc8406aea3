/*
 * Overrides i to return u4.a(0.4, 1.0, currentOffset) and ignores velocity; the distance is passed
 * on to br.
 */
package unnamed;

public final class EaseInterpolator extends br {
    @Override
    public final float i(float currentOffset, float velocity) {
        return u4.a(0.4F, 1.0F, currentOffset);
    }

    public EaseInterpolator(int distance) {
        super(distance);
    }
}
