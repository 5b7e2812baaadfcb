/*
 * Percentile and LMS arithmetic: inverseNormalCdf turns a probability into a standard normal
 * z-score, and zToValue turns a z-score and one (L, M, S) triple into a value. interpolateLms
 * derives that triple at any x by blending or extrapolating table rows. percentileToValue chains
 * the first two.
 */
package app.settings;

import app.growth.AppUtils;
import kotlin.collections.ArraysKt;

public abstract class LmsMath
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * 6.283185307179586 is 2π, so this is 1/√(2π).
     */
    public static final double INV_SQRT_2PI = 1.0 / Math.sqrt(6.283185307179586);;
    public static final double SQRT_2;

    /**
     * Returns √2·erfinv(2p − 1), the standard normal quantile of p, with erfinv taken from one of
     * three polynomials chosen by x. For example, p = 0.5 gives q = 0 and a result of 0; p = 0.975
     * gives x ≈ 2.33, which uses the first branch and gives about 1.96; p = 1 gives +∞.
     */
    public static double inverseNormalCdf(double p) {
        double q = 2*p - 1;
        // The logarithm uses the value clamped to [-1, 1]; the final product uses the unclamped one
        double clamped = q;
        if (-1.0 < clamped) {
        } else {
            clamped = -1.0;
        }
        if (1.0 > clamped) {
        } else {
            clamped = 1.0;
        }
        // Because (1 − q)(1 + q) = 1 − q², x runs from 0 at q = 0 to +∞ at |q| = 1. Clamping keeps
        // the product non-negative for p outside [0, 1]. A NaN p clamps to −1, reaches x = +∞ and
        // returns NaN.
        double x = -Math.log((1.0 - clamped) * (clamped + 1.0));
        double result;
        if (x < 6.25) {
            double v = x - 3.125;
            double poly = (((((((((((((((((((((
                -3.64441206401782e-21*v + -1.6850591381820166e-19)*v + 1.28584807152564e-18)
                *v + 1.1157877678025181e-17)*v + -1.333171662854621e-16)*v + 2.0972767875968562e-17)
                *v + 6.637638134358324e-15)*v + -4.054566272975207e-14)*v + -8.151934197605472e-14)
                *v + 2.6335093153082323e-12)*v + -1.2975133253453532e-11)*v + -5.415412054294628e-11)
                *v + 1.0512122733215323e-9)*v + -4.112633980346984e-9)*v + -2.9070369957882005e-8)
                *v + 4.2347877827932404e-7)*v + -1.3654692000834679e-6)*v + -1.3882523362786469e-5)
                *v + 0.00018673420803405714)*v + -0.000740702534166267)*v + -0.006033670871430149)
                *v + 0.24015818242558962)*v + 1.6536545626831027;
            return poly * q * SQRT_2;
        } else {
            if (x < 16.0) {
                double w = Math.sqrt(x) - 3.25;
                double poly = (((((((((((((((((
                    2.2137376921775787e-9*w + 9.075656193888539e-8)*w + -2.7517406297064545e-7)
                    *w + 1.8239629214389228e-8)*w + 1.5027403968909828e-6)*w + -4.013867526981546e-6)
                    *w + 2.9234449089955446e-6)*w + 1.2475304481671779e-5)*w + -4.7318229009055734e-5)
                    *w + 6.828485145957318e-5)*w + 2.4031110387097894e-5)*w + -0.0003550375203628475)
                    *w + 0.0009532893797373805)*w + -0.0016882755560235047)*w + 0.002491442096107851)
                    *w + -0.003751208507569241)*w + 0.005370914553590064)*w + 1.0052589676941592)
                    *w + 3.0838856104922208;
                return poly * q * SQRT_2;
            } else {
                // Infinite x means |q| reached 1, so the result is an infinity with the sign of q.
                if (Double.isInfinite(x)) {
                    return Double.POSITIVE_INFINITY * q * SQRT_2;
                }
                double w = Math.sqrt(x) - 5.0;
                double poly = (((((((((((((((
                    -2.7109920616438573e-11*w + -2.555641816996525e-10)*w + 1.5076572693500548e-9)
                    *w + -3.789465440126737e-9)*w + 7.61570120807834e-9)*w + -1.496002662714924e-8)
                    *w + 2.914795345090108e-8)*w + -6.771199775845234e-8)*w + 2.2900482228026655e-7)
                    *w + -9.9298272942317e-7)*w + 4.526062597223154e-6)*w + -1.968177810553167e-5)
                    *w + 7.599527703001776e-5)*w + -0.00021503011930044477)*w + -0.00013871931833623122)
                    *w + 1.0103004648645344)*w + 4.849906401408584;
                result = poly * q * SQRT_2;
            }
        }
        return result;
    }

    /**
     * Inverse of the LMS (Box–Cox) transform: m·(1 + l·s·z)^(1/l). For l = 1, m = 10, s = 0.1 and
     * z = 2, this is 10·1.2 = 12.
     */
    public static double zToValue(double z, double l, double m, double s) {
        // For |l| below 1e-6, the limit m·e^(s·z) replaces the power, which avoids dividing by a
        // near-zero l.
        boolean nearZero = Math.abs(l) < 1e-6;
        if (nearZero)
            return Math.exp(s*z) * m;
        double result = Math.pow((l*s*z)+1.0, 1.0/l) * m;

        // NaN comes from a negative base with a non-integer exponent. For example, l = 0.3, s =
        // 0.1 and z = −40 give a base of −0.2 and return 0, while l = −0.3 with z = 40 returns
        // 10000.
        if (Double.isNaN(result))
        {
            return z > 0 ? 10000 : 0;
        } else
        {
            return result;
        }
    }

    /**
     * percent is on a 0–100 scale; 50 gives z = 0 and therefore exactly m in either branch of
     * zToValue.
     */
    public static double percentileToValue(double percent, double l, double m, double s) {
        double z = inverseNormalCdf(percent / 100.0);
        return zToValue(z, l, m, s);
    }

    /**
     * Expects xs in ascending order, with ls, ms and ss indexed like it. Outside the x range, the
     * nearest end row is returned. Inside, the two rows around measure are blended linearly,
     * unless the segment's start index is listed in discontinuities.
     */
    public static LmsPoint interpolateLms(double measure, double[] xs, double[] ls, double[] ms, double[] ss, int[] discontinuities, boolean isSlope) {
        AppUtils.checkParameterNotNull(xs, "x");
        AppUtils.checkParameterNotNull(ls, "lmsL");
        AppUtils.checkParameterNotNull(ms, "lmsM");
        AppUtils.checkParameterNotNull(ss, "lmsS");
        AppUtils.checkParameterNotNull(discontinuities, "discont");
        Double minXDouble = ArraysKt.minOrNull(xs);
        double minX = minXDouble != null ? minXDouble : 1e6;
        Double maxXDouble = ArraysKt.maxOrNull(xs);
        double maxX = maxXDouble != null ? maxXDouble : 0.0;
        int iDX = -1;
        int iDX2 = iDX;
        double fraction = 0.0;

        if (measure >= maxX) {
            iDX = xs.length + iDX;
            iDX2 = iDX;
        } else if (measure <= minX) {
            iDX = 0;
            iDX2 = iDX;
        } else {
            int i = 0;
            for (int length = xs.length - 1; i < length; i++) {
                // Segments are half-open, so a measure exactly on an inner x takes fraction 0. For
                // example, xs = {0, 1, 2} with measure 1.5 gives i = 1 and fraction 0.5.
                if (measure >= xs[i] && measure < xs[i + 1]) {
                    iDX = i;
                    iDX2 = i + 1;
                    fraction = (measure - xs[i]) / (xs[i + 1] - xs[i]);
                    break;
                }
            }
        }

        // Inside a segment that starts at a discontinuity, extrapolate from a neighbouring segment
        if (ArraysKt.contains(discontinuities, iDX) && fraction > 0.001f) {
            // Only interior measures have a fraction above 0, so the clamped ends skip this
            // branch; at or below the 0.001 threshold the normal blend is used. With xs = {0, 1,
            // 2, 3}, discontinuity 1 and measure 1.5, isSlope extends segment 0–1 forward from x =
            // 1, while otherwise segment 2–3 is extended backward from x = 2.
            if (isSlope) {
                int prev = iDX - 1;
                double deltaL = ls[iDX] - ls[prev];
                double deltaX = xs[iDX] - xs[prev];
                double deltaM = ms[iDX] - ms[prev];
                double deltaS = ss[iDX] - ss[prev];
                double offset = measure - xs[iDX];
                return new LmsPoint(ls[iDX] + (deltaL / deltaX) * offset,
                        ms[iDX] + (deltaM / deltaX) * offset,
                        ss[iDX] + offset * (deltaS / deltaX));
            }
            // offset is negative here, because measure lies before xs[iDX2].
            int next = iDX2 + 1;
            double deltaL = ls[next] - ls[iDX2];
            double deltaX = xs[next] - xs[iDX2];
            double deltaM = ms[next] - ms[iDX2];
            double deltaS = ss[next] - ss[iDX2];
            double offset = measure - xs[iDX2];
            return new LmsPoint(ls[iDX2] + (deltaL / deltaX) * offset,
                    ms[iDX2] + (deltaM / deltaX) * offset,
                    ss[iDX2] + offset * (deltaS / deltaX));
        }
        double remainder = 1.0 - fraction;
        return new LmsPoint((ls[iDX] * remainder) + (ls[iDX2] * fraction),
                (ms[iDX] * remainder) + (ms[iDX2] * fraction),
                (remainder * ss[iDX]) + (fraction * ss[iDX2]));
    }

    static
    {
        double sqrt = Math.sqrt(2.0);
        SQRT_2 = sqrt;
    }
}
