// Stand-in for Minecraft's ItemStack: an item, its components and whether it is enchanted.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    private final Item item;
    private final Map<Class<?>, Object> components = new HashMap<>();
    public boolean enchanted;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public boolean isEnchanted() {
        return enchanted;
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }

    public boolean has(Class<?> type) {
        return components.containsKey(type);
    }

    public <T> void set(Class<T> type, T value) {
        components.put(type, value);
    }

    public void remove(Class<?> type) {
        components.remove(type);
    }

    /**
     * The name alone, where the game's tooltip also lists enchantments and other details.
     */
    public List<Component> getTooltipLines() {
        return new ArrayList<>(List.of(item.getName(this)));
    }
}
