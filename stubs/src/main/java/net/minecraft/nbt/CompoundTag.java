// Stand-in for Minecraft's CompoundTag: typed entries by key; copy is deep.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private record Value(byte id, Object value) implements Tag {
        @Override public byte getId() { return id; }
        @Override public Tag copy() { return this; }
    }

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    /**
     * Type 99 matches nothing here, while Minecraft treats it as any numeric tag.
     */
    public boolean contains(String key, int type) { return tags.containsKey(key) && tags.get(key).getId() == type; }
    public Tag get(String key) { return tags.get(key); }
    public void remove(String key) { tags.remove(key); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public void putBoolean(String key, boolean value) { put(key, new Value((byte) TAG_BYTE, value ? 1 : 0)); }
    public void putInt(String key, int value) { put(key, new Value((byte) TAG_INT, value)); }
    public void putLong(String key, long value) { put(key, new Value((byte) TAG_LONG, value)); }
    public void putString(String key, String value) { put(key, new Value((byte) TAG_STRING, value)); }
    public void putIntArray(String key, int[] value) { put(key, new IntArrayTag(value)); }
    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        putIntArray(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    private Object value(String key, int type) { return tags.get(key) instanceof Value v && v.id == type ? v.value : null; }

    public boolean getBoolean(String key) { return getInt(key, TAG_BYTE) != 0; }
    public int getInt(String key) { return getInt(key, TAG_INT); }
    /**
     * Only the exact stored type is read, so getInt on a byte gives 0, while Minecraft converts
     * any numeric tag.
     */
    private int getInt(String key, int type) { return value(key, type) instanceof Integer i ? i : 0; }
    public long getLong(String key) { return value(key, TAG_LONG) instanceof Long l ? l : 0; }
    public String getString(String key) { return value(key, TAG_STRING) instanceof String s ? s : ""; }
    public int[] getIntArray(String key) { return tags.get(key) instanceof IntArrayTag a ? a.value() : new int[0]; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public UUID getUUID(String key) {
        int[] a = getIntArray(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /**
     * Compares printed text, so a boolean true and an int 1 under the same key are equal here,
     * unlike Minecraft.
     */
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() {
        StringBuilder out = new StringBuilder("{");
        tags.forEach((key, tag) -> out.append(out.length() > 1 ? "," : "").append(key).append(':').append(
                tag instanceof Value v ? v.value : tag instanceof IntArrayTag a ? Arrays.toString(a.value()) : tag));
        return out.append('}').toString();
    }
}
