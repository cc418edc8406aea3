/*
 * Converts between packed sRGB colors and a perceptual appearance made of hue angle, chroma,
 * lightness, a brightness value and Cartesian coordinates of compressed colorfulness. fromArgb
 * runs a forward chain: linearize the channels, multiply into XYZ, then into cone space, scale by
 * viewing factors, compress with a signed power response, and form opponent axes that give hue,
 * lightness and chroma. toArgb runs the chain backward from hue, chroma and lightness alone. Both
 * factories use ViewingParams.DEFAULT while toArgb takes the parameters as an argument, so a round
 * trip matches only when DEFAULT is passed.
 */
package unnamed;

import android.graphics.Color;

public final class ColorAppearance {
    /**
     * Stores the six values with no range checks; the factories pass brightness as
     * 1.7J/(0.007J+1), so J of 100 gives 170/1.7 = 100 and J of 0 gives 0.
     */
    public ColorAppearance(float hue, float chroma, float lightness, float brightness, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Only the red, green and blue bytes are read, so alpha has no effect on the result.
     */
    public static ColorAppearance fromArgb(int argb) {
        ViewingParams viewingParams = ViewingParams.DEFAULT;

        int r = Color.red(argb);
        int g = Color.green(argb);
        int b = Color.blue(argb);

        float rS = ColorMath.linearized(r);
        float gS = ColorMath.linearized(g);
        float bS = ColorMath.linearized(b);
        float[] xyz = new float[3];
        float[][] matrix = ColorMath.SRGB_TO_XYZ;
        xyz[0] = matrix[0][0] * rS + matrix[0][1] * gS + matrix[0][2] * bS;
        xyz[1] = matrix[1][0] * rS + matrix[1][1] * gS + matrix[1][2] * bS;
        xyz[2] = matrix[2][0] * rS + matrix[2][1] * gS + matrix[2][2] * bS;

        float[] rgbScaled = new float[3];
        float[][] coneMatrix = ColorMath.XYZ_TO_CONE;
        rgbScaled[0] = coneMatrix[0][0] * xyz[0] + coneMatrix[0][1] * xyz[1] + coneMatrix[0][2] * xyz[2];
        rgbScaled[1] = coneMatrix[1][0] * xyz[0] + coneMatrix[1][1] * xyz[1] + coneMatrix[1][2] * xyz[2];
        rgbScaled[2] = coneMatrix[2][0] * xyz[0] + coneMatrix[2][1] * xyz[1] + coneMatrix[2][2] * xyz[2];

        float[] rgbFactors = viewingParams.rgbFactors;
        float lFactor = viewingParams.luminanceAdaptation;

        float rAdaptedComponent = rgbFactors[0] * rgbScaled[0];
        float gAdaptedComponent = rgbFactors[1] * rgbScaled[1];
        float bAdaptedComponent = rgbFactors[2] * rgbScaled[2];

        // Math.pow returns NaN for a negative base with a fractional exponent, so only the
        // magnitude is raised to 0.42 and the sign is restored on the next lines.
        float rResponse = (float) Math.pow(Math.abs(rAdaptedComponent) * lFactor / 100.0, 0.42);
        float gResponse = (float) Math.pow(Math.abs(gAdaptedComponent) * lFactor / 100.0, 0.42);
        float bResponse = (float) Math.pow(Math.abs(bAdaptedComponent) * lFactor / 100.0, 0.42);

        // The form 400x/(x+27.13) stays below 400 in magnitude for finite x, which the inverse in
        // toArgb needs when it divides by 400 minus the response.
        float rPerception = Math.signum(rAdaptedComponent) * 400.0f * rResponse / (rResponse + 27.13f);
        float gPerception = Math.signum(gAdaptedComponent) * 400.0f * gResponse / (gResponse + 27.13f);
        float bPerception = Math.signum(bAdaptedComponent) * 400.0f * bResponse / (bResponse + 27.13f);

        // Equal responses on all three channels give a = (11-12+1)/11 = 0 and b = (1+1-2)/9 = 0,
        // so grays sit at the origin.
        float aStarPerception = (float) (gPerception * -12.0 + rPerception * 11.0 + (double) bPerception) / 11.0f;
        float bStarPerception = (float) (rPerception + gPerception - (double) bPerception * 2.0) / 9.0f;

        float u = (20.0f * gPerception + 20.0f * rPerception + 21.0f * bPerception) / 20.0f;
        float p2 = (40.0f * rPerception + 20.0f * gPerception + bPerception) / 20.0f;

        float atanDegrees = (float) Math.atan2(bStarPerception, aStarPerception) 
            * 180.0f / (float) Math.PI;
        // atan2 gives degrees in (-180, 180], so negative angles move into [0, 360); -90 becomes
        // 270.
        float hueAngle = atanDegrees < 0.0f 
            ? atanDegrees + 360.0f 
            : (atanDegrees >= 360.0f ? atanDegrees - 360.0f : atanDegrees);

        float hueAngleRadians = (float) Math.PI * hueAngle / 180.0f;

        float aw = viewingParams.whiteResponse;

        // When p2 times backgroundInduction equals whiteResponse the base is 1, so J is exactly
        // 100 whatever the exponent.
        float j = (float) Math.pow(p2 * viewingParams.backgroundInduction / aw,
                viewingParams.lightnessExponent * viewingParams.surroundFactor) * 100.0f;

        // Brightness and saturation terms are evaluated but not kept
        Math.sqrt(j / 100.0f);
        float f1 = aw + 4.0f;

        float huePrime = hueAngle < 20.14 ? 360.0f + hueAngle : hueAngle;
        // Cosine lies in [-1, 1], so eHue ranges from 0.7 to 1.2.
        float eHue = (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f;

        float t = eHue * 3846.1538f * viewingParams.chromaFactor * viewingParams.chromaInduction
                * (float) Math.sqrt(bStarPerception * bStarPerception + aStarPerception * aStarPerception)
                / (u + 0.305f);

        // toArgb undoes this by dividing by the first factor and raising to 1/0.9.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingParams.backgroundRatio), 0.73)
                * (float) Math.pow(t, 0.9);

        float c = alpha * (float) Math.sqrt(j / 100.0);

        Math.sqrt(alpha * viewingParams.surroundFactor / f1);
        // 43.85965 is 1/0.0228, so M = ln(1 + 0.0228 * luminanceAdaptationRoot * C) / 0.0228; C of
        // 0 gives M of 0.
        float m = (float) Math.log(viewingParams.luminanceAdaptationRoot * c * 0.0228f + 1.0f) * 43.85965f;

        // A hue of 90 degrees gives aStar near 0 and bStar equal to M.
        float aStar = m * (float) Math.cos((double) hueAngleRadians);
        float bStar = m * (float) Math.sin((double) hueAngleRadians);

        return new ColorAppearance(
            hueAngle,
            c,
            j,
            1.7f * j / (0.007f * j + 1.0f),
            aStar,
            bStar
        );
    }

    /**
     * Stores j, c and h unchanged; M uses the same log compression as fromArgb, so aStar and bStar
     * agree with fromArgb for equal J, C and hue.
     */
    public static ColorAppearance fromJch(float j, float c, float h) {
        ViewingParams viewingParams = ViewingParams.DEFAULT;

        float surround = viewingParams.surroundFactor;
        double jRatio = j / 100.0;
        // Brightness and saturation terms are evaluated but not kept
        Math.sqrt(jRatio);
        float f1 = viewingParams.whiteResponse + 4.0f;
        float colorfulness = viewingParams.luminanceAdaptationRoot * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * surround / f1);

        float m = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965f;

        double hRad = 3.1415927f * h / 180.0f;
        float aStar = m * (float) Math.cos(hRad);
        float bStar = m * (float) Math.sin(hRad);

        return new ColorAppearance(
            h,
            c,
            j,
            1.7f * j / (0.007f * j + 1.0f),
            aStar,
            bStar
        );
    }

    /**
     * Reads only hue, chroma and lightness; aStar, bStar and brightness play no part in the color
     * produced.
     */
    public final int toArgb(ViewingParams s) {
        // t recovers alpha as C/sqrt(J/100); a lightness or chroma of 0 takes the 0 branch instead
        // of dividing by zero, which makes p2, gamma and both opponent values 0.
        float t = lightness == 0.0 || chroma == 0.0 ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);
        float p2 = (float) Math.pow(t / Math.pow(1.64 - Math.pow(0.29, s.backgroundRatio), 0.73), 1.1111111111111112);
        float hRad = (float) Math.PI * hue / 180.0f;

        float eHue = 0.25f * (float) (Math.cos((double) hRad + 2.0) + 3.8);

        // Inverts the forward lightness power, so J of 100 gives exactly whiteResponse.
        float p1 = s.whiteResponse * (float) Math.pow(lightness / 100.0, 1.0 / s.surroundFactor / s.lightnessExponent);

        float t2 = 3846.1538f * eHue * s.chromaFactor * s.chromaInduction;
        float r = p1 / s.backgroundInduction;
        float p3 = 0.305f + r;
        // gamma is the opponent magnitude along the hue direction; the next two lines split it
        // into a and b.
        float gamma = 23.0f * p3 * p2 / (23.0f * t2 + 11.0f * p2 * (float) Math.cos((double) hRad) + 108f * p2 * (float) Math.sin((double) hRad));

        float a = gamma * (float) Math.cos((double) hRad);
        float b = gamma * (float) Math.sin((double) hRad);

        float p4 = r * 460.0f;
        float pP1 = (288.0f * b + (451.0f * a + p4)) / 1403.0f;
        float pP2 = (p4 - 891.0f * a - 261.0f * b) / 1403.0f;
        float pP3 = (p4 - a * 220.0f - b * 6300.0f) / 1403.0f;

        // Each line reverses the fromArgb compression: |p|*27.13/(400-|p|) undoes 400x/(x+27.13),
        // e.g. p of 200 gives 27.13, then power 1/0.42 and 100/luminanceAdaptation undo the
        // response step; the max with 0 keeps the base non-negative when |p| exceeds 400.
        float rAdaptedComponent = Math.signum(pP1) * (100.0f / s.luminanceAdaptation) * (float) Math.pow((float) Math.max(0.0, Math.abs(pP1) * 27.13 / (400.0 - Math.abs(pP1))), 2.380952380952381);
        float gAdaptedComponent = Math.signum(pP2) * (100.0f / s.luminanceAdaptation) * (float) Math.pow((float) Math.max(0.0, Math.abs(pP2) * 27.13 / (400.0 - Math.abs(pP2))), 2.380952380952381);
        float bAdaptedComponent = Math.signum(pP3) * (100.0f / s.luminanceAdaptation) * (float) Math.pow((float) Math.max(0.0, Math.abs(pP3) * 27.13 / (400.0 - Math.abs(pP3))), 2.380952380952381);

        float rScaled = rAdaptedComponent / s.rgbFactors[0];
        float gScaled = gAdaptedComponent / s.rgbFactors[1];
        float bScaled = bAdaptedComponent / s.rgbFactors[2];
        float[] rgbComponents = new float[3];
        float[][] matrix = ColorMath.CONE_TO_XYZ;

        rgbComponents[0] = matrix[0][0] * rScaled + matrix[0][1] * gScaled + matrix[0][2] * bScaled;
        rgbComponents[1] = matrix[1][0] * rScaled + matrix[1][1] * gScaled + matrix[1][2] * bScaled;
        rgbComponents[2] = matrix[2][0] * rScaled + matrix[2][1] * gScaled + matrix[2][2] * bScaled;

        return ColorConverter.xyzToArgb(rgbComponents[0], rgbComponents[1], rgbComponents[2]);
    }

    public final float hue;
    public final float chroma;
    public final float lightness;
    public final float brightness;

    public final float aStar;
    public final float bStar;
}
