// Stand-in for Minecraft's ClientboundSoundPacket: a sound the server tells one client to play.
package net.minecraft.network.protocol.game;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(Identifier sound, SoundSource source, double x, double y, double z,
        float volume, float pitch, long seed) {
}
