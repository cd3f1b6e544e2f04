package net.bravotec.dev.sdu.compat;

import com.dragonminez.common.init.entities.ki.AbstractKiProjectile;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.bravotec.dev.sdu.DmzNpc;
import net.bravotec.dev.sdu.registry.ModSounds;

/** Plays the registered biden_blast sound at a projectile's position (server side only). */
public final class BidenBlastSound {
    /**
     * Holds only static helpers; the private constructor blocks instantiation.
     */
    private BidenBlastSound() {}

    public static void play(AbstractKiProjectile projectile) {
        try {
            Level level = projectile.m_9236_();
            // A client-side level returns here, so only the server broadcasts the sound and
            // clients hear it from that.
            if (level == null || level.f_46443_) return;

            // The registry lookup is inside the try, so a sound that cannot be resolved is logged
            // instead of thrown.
            SoundEvent sound = ModSounds.BIDEN_BLAST.get();

            // broadcast to nearby listeners at projectile's position
            level.m_6263_(
                null,                       // player (null = world sound)
                projectile.m_20185_(),      // x
                projectile.m_20186_(),      // y
                projectile.m_20189_(),      // z
                sound,
                SoundSource.PLAYERS,
                2.0f,                       // volume
                1.0f                        // pitch
            );
        } catch (Throwable t) {
            // failures are only logged at debug level
            DmzNpc.LOGGER.debug("[{}] Could not play biden_blast sound: {}", "sdu", t.toString());
        }
    }
}
