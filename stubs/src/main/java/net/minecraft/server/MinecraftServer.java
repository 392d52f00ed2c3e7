// Stand-in for Minecraft's dedicated server: three flat levels, the default bosses' entity types, and a
// console that reads lines: join NAME [LEVEL], tick N, NAME /command, /command, stop.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private static final List<String> MOBS = List.of("zombie", "creeper", "drowned", "husk", "skeleton",
            "piglin", "spider", "slime", "ravager", "wither");
    private static final EntityType<ServerPlayer> PLAYER = new EntityType<>((type, level) -> null);

    public final PrintStream out;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(PrintStream out) {
        this.out = out;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, -64, 320));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, 0, 256));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, 0, 256));
        // The real server does not fill the entity registry; here each new server registers the
        // ten mob types, all as LivingEntity, plus the player type.
        MOBS.forEach(id -> ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", id),
                new EntityType<>(LivingEntity::new)));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), PLAYER);
        // Commands are registered once, at construction; the real server posts this event again on
        // reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            handle(line);
        }
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(this, null, 4));
            } else if (words[0].equals("join")) {
                ServerLevel overworld = m_129880_(Level.f_46428_);
                ServerPlayer player = new ServerPlayer(PLAYER, overworld, words[1],
                        words.length > 2 ? Integer.parseInt(words[2]) : 0);
                player.m_6034_(0, Level.GROUND, 0);
                overworld.m_7967_(player);
                playerList.m_11314_().add(player);
            } else if (words[0].equals("tick")) {
                // Each tick only ticks the three levels in insertion order; the real server does
                // much more per tick.
                for (long i = Long.parseLong(words[1]); i > 0; i--) levels.values().forEach(ServerLevel::tick);
            } else {
                ServerPlayer player = playerList.m_11314_().stream().filter(p -> p.name.equals(words[0])).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("Unknown player or input: " + line));
                String command = line.trim().substring(words[0].length()).trim();
                if (!command.startsWith("/")) throw new IllegalArgumentException("A command starts with /: " + line);
                dispatcher.execute(command.substring(1), new CommandSourceStack(this, player, player.permissionLevel));
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("error: " + e.getMessage());
        }
    }
}
