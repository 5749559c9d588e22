// Stand-in for the host (Minecraft 1.18): com.mojang.math.Matrix4f, a 4x4 transform (row-major).
package com.mojang.math;

public class Matrix4f {
    private final float[] m = new float[16];

    /**
     * Identity here; Minecraft's no-argument constructor leaves all entries zero.
     */
    public Matrix4f() { m[0] = m[5] = m[10] = m[15] = 1f; }
    public Matrix4f(Matrix4f other) { System.arraycopy(other.m, 0, m, 0, 16); }
    public float get(int row, int column) { return m[row * 4 + column]; }

    public void multiply(float x, float y, float z) { // scale
        for (int r = 0; r < 4; r++) {
            m[r * 4] *= x;
            m[r * 4 + 1] *= y;
            m[r * 4 + 2] *= z;
        }
    }
}
