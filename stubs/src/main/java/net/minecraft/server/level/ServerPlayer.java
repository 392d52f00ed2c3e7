// Stand-in for Minecraft's ServerPlayer: a named player with an op level, who prints what it receives.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
    public final String name;
    public final int permissionLevel;

    public ServerPlayer(EntityType<?> type, ServerLevel level, String name, int permissionLevel) {
        super(type, level);
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(name);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /**
     * Minecraft also tells the player's client of the move; this stub only changes the entity map,
     * level, position and rotation.
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        m_284548_().entities.remove(m_20148_());
        this.level = level;
        m_6034_(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        level.m_7967_(this);
    }

    // Prints the message as [NAME] text, then the command of each click event in it.
    public void m_213846_(Component message) {
        // Minecraft sends the message to the player's client instead of printing it on the server.
        StringBuilder line = new StringBuilder("[" + name + "] " + message.getString());
        appendClicks(message, line);
        m_20194_().out.println(line);
    }

    private static void appendClicks(Object part, StringBuilder line) {
        if (!(part instanceof MutableComponent component)) return;
        if (component.style.click() != null) line.append(" [click: ").append(component.style.click().value()).append(']');
        for (Object argument : component.args) appendClicks(argument, line);
    }
}
