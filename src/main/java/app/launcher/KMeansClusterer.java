/*
 * Holds the parts of a K-means clusterer. Cluster groups member vectors with a centroid of fixed
 * dimension. The constructor keeps a random source and stores the convergence threshold squared.
 * squaredDistance folds per-dimension terms of two vectors into one total.
 */
package app.launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * A K-means clusterer with a convergence threshold
 */
public class KMeansClusterer {
    public static class Cluster {
        public final ArrayList<float[]> members = new ArrayList<>();
        public float[] centroid;

        public Cluster(int size) {
            // The centroid starts as a zero vector of the given dimension.
            centroid = new float[size];
        }

        @Override
        public String toString() {
            return ToastHelper.idOffset("Mean(centroid: ")
                    .append(Arrays.toString(centroid))
                    .append(", size: ")
                    .append(members.size())
                    .append(")")
                    .toString();
        }
    }

    public final Random random;

    public float squaredThreshold;

    /**
     * @param random          random
     * @param maxIters        not used
     * @param threshold       convergence threshold, stored squared
     */
    public KMeansClusterer(Random random, int maxIters, float threshold) {
        this.random = random;
        // Stored squared, for example a threshold of 0.5 becomes 0.25.
        this.squaredThreshold = threshold * threshold;
    }

    public static float squaredDistance(float[] a, float[] b) {
        float result = 0;

        // Loops over a's length, so b needs at least as many entries or an
        // ArrayIndexOutOfBoundsException is thrown.
        final int size = a.length;
        for (int i = 0; i < size; i++) {
            float d = a[i] - b[i];
            // Both components and their difference go to the helper, which returns the updated
            // running total.
            result = ToastHelper.accumulateDistance(a[i], b[i], d, result);
        }

        return result;
    }
}
