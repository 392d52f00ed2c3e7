// Stand-in for Forge's MinecraftForge: the game's event bus, made anew by each load of the stand-in loader.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    public static EventBus EVENT_BUS = new EventBus();
}
