// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or the console when the entity is null).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        // The broadcast flag is ignored; the real stack also informs other operators when it is
        // true.
        send(message.get());
    }

    public void m_81352_(Component message) {
        send(Component.m_237113_("error: " + message.getString()));
    }

    public Entity m_81373_() {
        return entity;
    }

    private void send(Component message) {
        if (entity instanceof ServerPlayer player) player.m_213846_(message);
        else server.out.println(message.getString());
    }
}
