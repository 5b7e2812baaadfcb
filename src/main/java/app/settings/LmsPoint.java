/*
 * Immutable holder for one (lambda, mu, sigma) triple with value equality. equals compares with
 * Double.compare, so NaN equals NaN and 0.0 differs from −0.0. This matches hashCode, which mixes
 * each field's doubleToLongBits.
 */
package app.settings;

public final class LmsPoint
{
    public final double lambda;
    public final double mu;
    public final double sigma;

    public LmsPoint(double l, double m, double s) {
        this.lambda = l;
        this.mu = m;
        this.sigma = s;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LmsPoint)) {
            return false;
        }
        LmsPoint lmsPoint = (LmsPoint) obj;
        return Double.compare(this.lambda, lmsPoint.lambda) == 0 && Double.compare(this.mu, lmsPoint.mu) == 0 && Double.compare(this.sigma, lmsPoint.sigma) == 0;
    }

    @Override
    public int hashCode() {
        double l = this.lambda;
        long lambdaBits = Double.doubleToLongBits(l);
        long muBits = Double.doubleToLongBits(this.mu);
        long sigmaBits = Double.doubleToLongBits(this.sigma);
        // Each field folds its 64 bits to 32 by xoring the two halves, as Double.hashCode does,
        // and the results are combined with multiplier 31.
        return (((((int) (lambdaBits ^ (lambdaBits >>> 32))) * 31) + ((int) (muBits ^ (muBits >>> 32)))) * 31) + ((int) (sigmaBits ^ (sigmaBits >>> 32)));
    }

    @Override
    public String toString() {
        return "InterpDataFull(l=" + this.lambda + ", m=" + this.mu + ", s=" + this.sigma + ')';
    }
}
