// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ProjectileUtil: the ray pick against entity boxes.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The nearest entity in the box, matching the filter, whose box the segment from start to end passes through. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity found = null;
        for (Entity entity : shooter.m_9236_().m_6443_(Entity.class, box, filter)) {
            Optional<Vec3> hit = entity.m_20191_().m_82400_(0.3D).clip(start, end);
            if (hit.isPresent() && start.distanceToSqr(hit.get()) < best) {
                best = start.distanceToSqr(hit.get());
                found = entity;
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }
}
