// Stand-in for Minecraft's Tag: an NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte getId();
    Tag copy();
}
