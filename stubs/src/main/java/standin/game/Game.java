// Stand-in for the game: a client with its integrated server and one player, driven by typed commands.
package standin.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractBedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class Game {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private final ServerPlayer player = new ServerPlayer(level("overworld"));

    // What each command takes; anything else is unknown or malformed.
    private static final Pattern COMMAND = Pattern.compile("give (main|off)( lodestone)?|(enchant|use|look) (main|off)"
            + "|set \\S+( -?\\d{1,9}){3} (air|bed|respawn_anchor( \\d)?)|unload \\S+( -?\\d{1,9}){2}"
            + "|spawn (none|\\S+( -?\\d{1,9}){3}( forced)?)|goto \\S+|spectator (on|off)|tick( \\d{1,9})?");

    public static void run(Reader commands, Map<String, String> translations) throws IOException {
        Component.LANGUAGE.putAll(translations);
        Game game = new Game();
        Minecraft.getInstance().level = new ClientLevel(Level.OVERWORLD);
        BufferedReader lines = new BufferedReader(commands);
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            line = line.trim().replaceAll("\\s+", " ");
            if (line.equals("quit")) {
                break;
            } else if (COMMAND.matcher(line).matches()) {
                game.command(line.split(" "));
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("unknown command: " + line);
            }
        }
    }

    private void command(String[] a) {
        switch (a[0]) {
            case "give" -> {
                ItemStack compass = new ItemStack(Items.COMPASS);
                if (a.length > 2) {
                    // Every lodestone compass given here tracks overworld 0 64 0, and no lodestone
                    // block is placed there.
                    compass.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(
                            Optional.of(new GlobalPos(Level.OVERWORLD, new BlockPos(0, 64, 0))), true));
                }
                player.setItemInHand(hand(a[1]), compass);
            }
            case "enchant" -> player.getItemInHand(hand(a[1])).enchanted = true;
            case "set" -> level(a[1]).setBlockAndUpdate(pos(a), switch (a[5]) {
                case "air" -> new BlockState(new Block(), Map.of());
                case "bed" -> new BlockState(new AbstractBedBlock(), Map.of());
                default -> new BlockState(new RespawnAnchorBlock(),
                        Map.of(RespawnAnchorBlock.CHARGE, a.length > 6 ? Integer.parseInt(a[6]) : 0));
            });
            case "unload" -> level(a[1]).getChunkSource().unload(Integer.parseInt(a[2]) >> 4, Integer.parseInt(a[3]) >> 4);
            case "spawn" -> player.respawnConfig = a[1].equals("none") ? null : new ServerPlayer.RespawnConfig(
                    new ServerPlayer.RespawnData(new GlobalPos(level(a[1]).dimension(), pos(a))), a.length > 5);
            case "goto" -> {
                player.level = level(a[1]);
                Minecraft.getInstance().level = new ClientLevel(player.level().dimension());
            }
            case "spectator" -> player.spectator = a[1].equals("on");
            case "use" -> System.out.println("use: "
                    + gameMode.useItem(player, player.level(), player.getItemInHand(hand(a[1])), hand(a[1])));
            case "tick" -> {
                // Only the player's own tick counter advances; no block, chunk or world ticks run
                // as they would in the game.
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    player.tick();
                }
            }
            default -> look(player.getItemInHand(hand(a[1])));
        }
    }

    private void look(ItemStack stack) {
        System.out.println("name: " + stack.getItem().getName(stack).getString());
        System.out.println("glint: " + stack.getItem().isFoil(stack));
        stack.getTooltipLines().forEach(line -> System.out.println("tooltip: " + line.getString()));
        ItemStackRenderState state = new ItemStackRenderState();
        new ItemModelResolver().appendItemLayers(state, stack);
        System.out.println("model: " + state.model);
    }

    private ServerLevel level(String id) {
        return server.levels.computeIfAbsent(new ResourceKey<>(Identifier.parse(id)), key -> new ServerLevel(server, key));
    }

    private static InteractionHand hand(String name) {
        return name.equals("main") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
    }
}
