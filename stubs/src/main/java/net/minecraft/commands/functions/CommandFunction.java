// Stand-in for Minecraft's CommandFunction: a data pack function, by id.
package net.minecraft.commands.functions;

import net.minecraft.resources.*;

public record CommandFunction<T>(ResourceLocation id) {}
