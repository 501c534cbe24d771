// Stand-in for Minecraft's Component: chat text, rendered by getString.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    // The loaded mods' en_us.json entries.
    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(null, text, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, null, args);
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(key, fallback, args);
    }
}
