// Stand-in for Minecraft's SoundEvents: the sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Identifier UI_BUTTON_CLICK = Identifier.withDefaultNamespace("ui.button.click");
}
