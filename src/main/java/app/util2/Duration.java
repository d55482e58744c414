/*
 * Immutable time span in seconds with value equality.
 */
package app.util2;

public final class Duration {
    public final double seconds;

    public Duration(double seconds) {
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // bit-based hash below.
        return Double.compare(this.seconds, ((Duration) obj).seconds) == 0;
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.seconds);
        // Folds the 64 bits into 32, the same way Double.hashCode does.
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    @Override
    public final String toString() {
        return this.seconds + " seconds";
    }
}
