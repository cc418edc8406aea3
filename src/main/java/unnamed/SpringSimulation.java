/*
 * Computes the state of a damped spring moving toward finalPosition, giving position and velocity
 * after a time step from a given start. The first sample call derives the real roots or the damped
 * frequency from dampingRatio and naturalFrequency and caches them. Each call then chooses the
 * over-damped, critically damped or under-damped closed-form solution by dampingRatio. The same
 * SpringState object is filled and returned on every call.
 */
package unnamed;

public final class SpringSimulation {
    public double initialPosition;
    public double initialVelocity;
    public double positiveRoot;
    public double negativeRoot;
    public double dampedFrequency;
    /**
     * The defaults give ωn = √1500 ≈ 38.73 rad/s and ζ = 0.5, so the default motion is
     * under-damped and overshoots.
     */
    public double naturalFrequency = Math.sqrt(1500.0);
    public double dampingRatio = 0.5;
    /**
     * Once set, the roots and damped frequency are not computed again, even if dampingRatio or
     * naturalFrequency change later.
     */
    public boolean started = false;
    public double finalPosition;
    public final SpringState result;

    public SpringSimulation() {
        // Double.MAX_VALUE marks the target as unset, and sample refuses to start until another
        // value is assigned.
        this.finalPosition = Double.MAX_VALUE;
        this.result = new SpringState();
    }

    public SpringSimulation(float finalPosition) {
        this.result = new SpringState();
        this.finalPosition = finalPosition;
    }

    /**
     * deltaT is in milliseconds and lastPosition is absolute. The math works on the offset from
     * finalPosition and adds it back at the end.
     */
    public final SpringState sample(double lastPosition, double lastVelocity, long deltaT) {
        if (!this.started) {
            if (this.finalPosition == Double.MAX_VALUE) {
                ThrowHelper.throwIllegalStateWith("Error: Final position of the spring must be set before the animation starts");
                return null;
            }
            double dampingRatio = this.dampingRatio;
            // Over-damped springs use the two real roots −ζωn ± ωn√(ζ²−1). Under-damped springs
            // use ωd = ωn√(1−ζ²), for example 38.73 · √0.75 ≈ 33.54 with the defaults.
            if (dampingRatio > 1.0) {
                double naturalFrequency = this.naturalFrequency;
                this.positiveRoot = (-dampingRatio * naturalFrequency) + Math.sqrt((dampingRatio * dampingRatio) - 1.0) * naturalFrequency;
                double naturalFrequency2 = this.naturalFrequency;
                double dampingRatio2 = this.dampingRatio;
                this.negativeRoot = ((-dampingRatio2) * naturalFrequency2) - (Math.sqrt((dampingRatio2 * dampingRatio2) - 1.0) * naturalFrequency2);
            } else if (dampingRatio >= 0.0 && dampingRatio < 1.0) {
                double naturalFrequency3 = this.naturalFrequency;
                this.dampedFrequency = Math.sqrt(1.0 - (dampingRatio * dampingRatio)) * naturalFrequency3;
            }
            this.started = true;
        }
        double time = deltaT / 1000.0;
        double displacement = lastPosition - this.finalPosition;
        double dampingRatio = this.dampingRatio;
        double position;
        double velocity;
        if (dampingRatio > 1.0) {
            // Over-damped
            double negativeRoot = this.negativeRoot;
            // coeffA and coeffB are fitted so that at t = 0 the position equals displacement and
            // the velocity equals lastVelocity.
            double coeffB = (negativeRoot * displacement - lastVelocity) / (negativeRoot - this.positiveRoot);
            double coeffA = displacement - coeffB;
            double negativeTerm = Math.pow(2.718281828459045, negativeRoot * time) * coeffA;
            position = Math.pow(2.718281828459045, this.positiveRoot * time) * coeffB + negativeTerm;
            double negativeRoot2 = this.negativeRoot;
            double negativeVelocity = Math.pow(2.718281828459045, negativeRoot2 * time) * (coeffA * negativeRoot2);
            double positiveRoot = this.positiveRoot;
            velocity = Math.pow(2.718281828459045, positiveRoot * time) * (coeffB * positiveRoot) + negativeVelocity;
        } else if (dampingRatio == 1.0) {
            // Critically damped
            double naturalFrequency = this.naturalFrequency;
            // The solution is (x0 + (ωn·x0 + v0)·t)·e^(−ωn·t), and the velocity is its derivative
            // by the product rule.
            double coeffB = naturalFrequency * displacement + lastVelocity;
            double amplitude = coeffB * time + displacement;
            position = Math.pow(2.718281828459045, -naturalFrequency * time) * amplitude;
            double decayedAmplitude = Math.pow(2.718281828459045, -this.naturalFrequency * time) * amplitude;
            double negativeFrequency = -this.naturalFrequency;
            velocity = Math.pow(2.718281828459045, negativeFrequency * time) * coeffB + decayedAmplitude * negativeFrequency;
        } else {
            // Under-damped
            double inverseFrequency = 1.0 / this.dampedFrequency;
            double naturalFrequency = this.naturalFrequency;
            // With the defaults, displacement 100, velocity 0 and deltaT 16 ms: decay ≈ 0.734,
            // ωd·t ≈ 0.537 and sinCoefficient ≈ 57.7. So position ≈ (0.511 · 57.7 + 0.859 · 100) ·
            // 0.734 ≈ 84.7.
            double sinCoefficient = (dampingRatio * naturalFrequency * displacement + lastVelocity) * inverseFrequency;
            double decay = Math.pow(2.718281828459045, -dampingRatio * naturalFrequency * time);
            double cosTerm = Math.cos(this.dampedFrequency * time) * displacement;
            position = (Math.sin(this.dampedFrequency * time) * sinCoefficient + cosTerm) * decay;
            double naturalFrequency2 = this.naturalFrequency;
            double dampingRatio2 = this.dampingRatio;
            double decay2 = Math.pow(2.718281828459045, -dampingRatio2 * naturalFrequency2 * time);
            double dampedFrequency = this.dampedFrequency;
            double sinTerm = Math.sin(dampedFrequency * time) * (-dampedFrequency * displacement);
            double dampedFrequency2 = this.dampedFrequency;
            // This is the derivative of the decaying oscillation: the oscillating part's
            // derivative times decay, plus −ζωn times position.
            velocity = (Math.cos(dampedFrequency2 * time) * (sinCoefficient * dampedFrequency2) + sinTerm) * decay2 + -naturalFrequency2 * position * dampingRatio2;
        }
        // result is shared across calls, so a caller must read value and velocity before the next
        // sample. Velocity needs no offset because the target does not move.
        this.result.value = (float) (position + this.finalPosition);

        this.result.velocity = (float) velocity;

        return this.result;
    }
}
