// Stand-in for Forge's FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * This defaults to CLIENT and can be reassigned, while Forge sets it once from the launch.
     */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
