// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: keeps translation and scale as data.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** One pose: translation x, y, z and scale x, y, z. */
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new double[] {0, 0, 0, 1, 1, 1});
    }

    public void m_85836_() {
        poses.push(last().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_252880_(float x, float y, float z) {
        m_85837_(x, y, z);
    }

    public void m_85837_(double x, double y, double z) {
        double[] pose = last();
        pose[0] += x * pose[3];
        pose[1] += y * pose[4];
        pose[2] += z * pose[5];
    }

    public void m_85841_(float x, float y, float z) {
        double[] pose = last();
        pose[3] *= x;
        pose[4] *= y;
        pose[5] *= z;
    }

    /** The current pose: translation x, y, z then scale x, y, z. */
    public double[] last() {
        return poses.peek();
    }

    public int depth() {
        return poses.size();
    }
}
