package net.bravotec.dev.sdu.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.bravotec.dev.sdu.Game;

class ClientKeyGateTest {
    @TempDir Path dir;

    @Test
    void clientFeaturesAreOnInSinglePlayerAndOffInMultiplayerWithoutAKeyReport() throws Exception {
        Game.op(dir);
        assertTrue(ClientKeyGate.clientFeaturesEnabled());
        try {
            Minecraft.m_91087_().singleplayer = false;
            assertFalse(ClientKeyGate.clientFeaturesEnabled());
        } finally {
            Minecraft.m_91087_().singleplayer = true;
        }
    }
}
