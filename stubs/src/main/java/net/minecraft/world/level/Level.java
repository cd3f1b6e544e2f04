// Stand-in for Minecraft's Level: a flat world (solid below the floor height) holding entities, and
// recording the sounds and particles played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(new ResourceLocation("dimension"), new ResourceLocation("overworld"));

    public record Sound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Particle(ParticleOptions type, double x, double y, double z, int count) {}

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final double floorY;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide, double floorY) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.floorY = floorY;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public MinecraftServer getServer() { return null; }

    public double floorY() { return floorY; }

    /** Adds the entity and posts EntityJoinLevelEvent, as Forge does. */
    public boolean m_7967_(Entity entity) {
        // Always adds the entity and returns true even if the posted event is cancelled, while
        // Forge lets a cancelled join event stop the add.
        entities.put(entity.m_19879_(), entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public Entity m_6815_(int id) { return entities.get(id); }

    public List<Entity> entities() { return List.copyOf(entities.values()); }

    public Player m_46003_(UUID id) {
        for (Entity e : entities.values()) if (e instanceof Player p && p.getUUID().equals(id)) return p;
        return null;
    }

    /** The ray hits the floor where it crosses the floor height going down, else misses at its end. */
    public HitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from(), to = ctx.to();
        // A ray that starts below the floor, or rises through it, misses here, unlike a clip
        // against real blocks.
        if (from.f_82480_ >= floorY && to.f_82480_ < floorY) {
            double t = (from.f_82480_ - floorY) / (from.f_82480_ - to.f_82480_);
            return new BlockHitResult(from.m_82549_(to.m_82546_(from).m_82490_(t)), false);
        }
        return new BlockHitResult(to, true);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(player, x, y, z, sound, source, volume, pitch));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        // The velocity arguments are dropped, and each call records one particle at the given
        // position.
        particles.add(new Particle(type, x, y, z, 1));
    }

    /** One game tick: every entity ticks, then removed ones leave the level. */
    public void tick() {
        for (Entity e : entities()) if (!e.isRemoved()) e.m_8119_();
        entities.values().removeIf(Entity::isRemoved);
    }
}
