// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent: fired on the mod bus when registries open.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
