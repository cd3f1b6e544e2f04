// Stand-in for Blaze3D's PoseStack: a stack of translate-and-scale transforms (no rotation).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** {translateX, translateY, translateZ, scaleX, scaleY, scaleZ} */
    private final Deque<double[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new double[]{0, 0, 0, 1, 1, 1}); }

    public void m_85836_() { stack.push(stack.peek().clone()); }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        double[] p = stack.peek();
        p[0] += x * p[3];
        p[1] += y * p[4];
        p[2] += z * p[5];
    }

    public void m_252880_(float x, float y, float z) { m_85837_(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        double[] p = stack.peek();
        p[3] *= x;
        p[4] *= y;
        p[5] *= z;
    }

    public double[] current() { return stack.peek().clone(); }
}
