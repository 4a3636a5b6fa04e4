/*
 * Holds a 3x3 float matrix in a private nine-value array and computes its inverse by cofactors.
 * The constructor and getValues both copy the values, so no caller ever shares the internal array.
 */
package com.cyralin.uicore.editimageview;

/**
 * A 3x3 matrix of floats in row-major order, the layout of {@link android.graphics.Matrix#getValues}:
 * scaleX, skewX, transX, skewY, scaleY, transY, persp0, persp1, persp2.
 */
public class Matrix3 {

    private final float[] data = new float[9];

    /**
     * Copies the first nine values.
     *
     * @throws IllegalArgumentException when values is null or shorter than nine
     */
    public Matrix3(float[] values) {
        // A longer array is accepted, and only its first nine values are kept.
        if (values == null || values.length < 9) {
            throw new IllegalArgumentException("a 3x3 matrix needs 9 values");
        }
        System.arraycopy(values, 0, data, 0, 9);
    }

    /**
     * Returns the inverse matrix (adjugate over determinant).
     *
     * @throws IllegalStateException when the matrix is singular and has no inverse
     */
    public Matrix3 inverseMatrix() {
        float a = data[0], b = data[1], c = data[2];
        float d = data[3], e = data[4], f = data[5];
        float g = data[6], h = data[7], i = data[8];

        // These are the cofactors of the first row. They give the determinant by expansion along
        // that row, and they also form the first column of the inverse.
        float c00 = e * i - f * h;
        float c01 = -(d * i - f * g);
        float c02 = d * h - e * g;
        // The determinant is summed in double, and the divisions below stay in double until each
        // result is cast to float. A zero, NaN or infinite determinant is rejected instead of
        // dividing by it.
        double det = (double) a * c00 + (double) b * c01 + (double) c * c02;
        if (det == 0 || Double.isNaN(det) || Double.isInfinite(det)) {
            throw new IllegalStateException("singular matrix has no inverse");
        }
        float c10 = -(b * i - c * h);
        float c11 = a * i - c * g;
        float c12 = -(a * h - b * g);
        float c20 = b * f - c * e;
        float c21 = -(a * f - c * d);
        float c22 = a * e - b * d;

        // The inverse is the transposed cofactor matrix over the determinant.
        float[] inverse = {
                (float) (c00 / det), (float) (c10 / det), (float) (c20 / det),
                (float) (c01 / det), (float) (c11 / det), (float) (c21 / det),
                (float) (c02 / det), (float) (c12 / det), (float) (c22 / det)
        };
        // Example: for the identity, c00 is 1 and the other first-row cofactors are 0, so det is 1
        // and the result equals the input.
        return new Matrix3(inverse);
    }

    /**
     * Returns a copy of the nine values in row-major order.
     */
    public float[] getValues() {
        float[] copy = new float[9];
        System.arraycopy(data, 0, copy, 0, 9);
        return copy;
    }
}
