// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.core;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;

public record BlockPos(int x, int y, int z) {
    /**
     * Writes three ints here, while Minecraft packs the position into one long.
     */
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buf, pos) -> buf.writeInt(pos.x).writeInt(pos.y).writeInt(pos.z),
            buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos immutable() { return this; }
    public BlockPos relative(Direction direction) { return new BlockPos(x + direction.stepX, y + direction.stepY, z + direction.stepZ); }
}
