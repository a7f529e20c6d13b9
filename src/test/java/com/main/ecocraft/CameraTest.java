/*
 * Checks that the rendered camera copies the player's yaw and pitch on the first frame, eases
 * toward a new yaw over several frames, and rolls only once f_20900_ is set. Each step ticks once
 * before any frame is rendered.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The camera is static state in CameraHandler: this class's only rendering test sees its first frame. */
class CameraTest extends GameTest {
    @Test
    void w3CameraFollowsLookWithSmoothingAndStrafeRoll() {
        player.setYRot(90.0F);
        player.setXRot(20.0F);
        tick(1);
        mc.render(0.0F);
        assertEquals(90.0F, mc.lastCamera.getYaw(), 1.0E-4F);
        assertEquals(20.0F, mc.lastCamera.getPitch(), 1.0E-4F);

        player.setYRot(130.0F);
        tick(1);
        float last = 90.0F;
        // At partial tick 0.5, each of three frames must add more than a degree of yaw but stay
        // under 129, so the 40 degree turn is spread over frames instead of jumping.
        for (int frame = 0; frame < 3; frame++) {
            mc.render(0.5F);
            float yaw = mc.lastCamera.getYaw();
            assertTrue(yaw > last + 1.0F && yaw < 129.0F, "frame " + frame + ": " + yaw);
            last = yaw;
        }
        assertEquals(0.0F, mc.lastCamera.getRoll(), 0.1F);

        // Ten frames at partial tick 0 give the roll time to pass -0.2.
        player.f_20900_ = 1.0F;
        tick(1);
        for (int frame = 0; frame < 10; frame++) mc.render(0.0F);
        assertTrue(mc.lastCamera.getRoll() < -0.2F, "roll " + mc.lastCamera.getRoll());
    }
}
