package unnamed;

/**
 * Stands in for compose-ui's velocity-tracker helpers that AxisVelocityTracker calls: the
 * strategy (VelocityStrategy), a sample (VelocitySample), the warning on a bad maximum velocity
 * (Diagnostics) and the quadratic least-squares fit (solveLsq2).
 */
public final class LeastSquares {
    private LeastSquares() {
    }

    /**
     * Fits y = c0 + c1 x + c2 x² to the first count points (normal equations, Gaussian elimination)
     * and writes c0..c2 into coefficients; IllegalArgumentException when the points do not fix a
     * quadratic (fewer than three distinct x).
     */
    public static void solveLsq2(float[] x, float[] y, int count, float[] coefficients) {
        double[][] m = new double[3][4];
        for (int i = 0; i < count; i++) {
            double[] powers = {1, x[i], (double) x[i] * x[i]};
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    m[r][c] += powers[r] * powers[c];
                }
                m[r][3] += powers[r] * y[i];
            }
        }
        for (int col = 0; col < 3; col++) {
            int pivot = col;
            for (int r = col + 1; r < 3; r++) {
                if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) {
                    pivot = r;
                }
            }
            if (Math.abs(m[pivot][col]) < 1e-9) {
                throw new IllegalArgumentException("The points do not fix a quadratic");
            }
            double[] swap = m[col];
            m[col] = m[pivot];
            m[pivot] = swap;
            for (int r = 0; r < 3; r++) {
                if (r != col) {
                    double factor = m[r][col] / m[col][col];
                    for (int c = col; c < 4; c++) {
                        m[r][c] -= factor * m[col][c];
                    }
                }
            }
        }
        for (int r = 0; r < 3; r++) {
            coefficients[r] = (float) (m[r][3] / m[r][r]);
        }
    }
}

enum VelocityStrategy {
    Lsq2, Impulse
}

final class VelocitySample {
    long time;
    float position;
}

final class Diagnostics {
    static void warn(String message) {
        android.util.Log.w("VelocityTracker", message);
    }
}
