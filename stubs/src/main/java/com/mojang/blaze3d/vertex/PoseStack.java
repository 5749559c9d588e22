// Stand-in for the host (Minecraft 1.18): com.mojang.blaze3d.vertex.PoseStack, a stack of transforms.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix4f;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));

    public Pose m_85850_() { return poses.peek(); } // last
    public void m_85836_() { poses.push(new Pose(new Matrix4f(poses.peek().pose))); } // pushPose
    public void m_85849_() { poses.pop(); } // popPose
    public void m_85841_(float x, float y, float z) { poses.peek().pose.multiply(x, y, z); } // scale

    /**
     * Only the pose matrix is kept here, while Minecraft's Pose also keeps a normal matrix.
     */
    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f m_85861_() { return pose; } // pose
    }
}
