// Stand-in for the host (Minecraft 1.18): net.minecraft.network.FriendlyByteBuf, a growing byte buffer with the
// reads and writes the mod calls (the real one wraps a netty ByteBuf).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer write(int bytes) {
        if (writerIndex + bytes > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + bytes));
        ByteBuffer buffer = ByteBuffer.wrap(data, writerIndex, bytes);
        writerIndex += bytes;
        return buffer;
    }

    private ByteBuffer read(int bytes) {
        if (readerIndex + bytes > writerIndex) throw new IndexOutOfBoundsException("Not enough bytes to read");
        ByteBuffer buffer = ByteBuffer.wrap(data, readerIndex, bytes);
        readerIndex += bytes;
        return buffer;
    }

    public FriendlyByteBuf writeInt(int value) {
        write(4).putInt(value);
        return this;
    }

    public int readInt() {
        return read(4).getInt();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        write(1).put((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return read(1).get() != 0;
    }

    public FriendlyByteBuf writeLong(long value) {
        write(8).putLong(value);
        return this;
    }

    public long readLong() {
        return read(8).getLong();
    }

    public FriendlyByteBuf writeDouble(double value) {
        write(8).putDouble(value);
        return this;
    }

    public double readDouble() {
        return read(8).getDouble();
    }

    /**
     * Reads three 4-byte ints here; the host reads one long with the position packed into it.
     */
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); } // readBlockPos

    /** writeUtf: the UTF-8 length, then the bytes. */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length goes out as a fixed 4-byte int with no limit; the host writes a VarInt and
        // throws over 32767 bytes.
        writeInt(bytes.length);
        write(bytes.length).put(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        byte[] bytes = new byte[readInt()];
        read(bytes.length).get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
