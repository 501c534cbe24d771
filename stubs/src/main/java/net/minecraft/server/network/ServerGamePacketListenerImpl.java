// Stand-in for Minecraft's ServerGamePacketListenerImpl: the player's connection, printing what it is sent.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;

public final class ServerGamePacketListenerImpl {
    public void send(ClientboundSoundPacket packet) {
        System.out.println("sound: " + packet.sound() + " pitch " + packet.pitch());
    }
}
