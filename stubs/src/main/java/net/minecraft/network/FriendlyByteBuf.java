// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: a real byte buffer written and read in order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> {
        T run() throws IOException;
    }

    private <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public FriendlyByteBuf writeInt(int value) {
        return io(() -> { out.writeInt(value); return this; });
    }

    public int readInt() {
        return io(() -> in().readInt());
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return io(() -> { out.writeBoolean(value); return this; });
    }

    public boolean readBoolean() {
        return io(() -> in().readBoolean());
    }

    public FriendlyByteBuf writeFloat(float value) {
        return io(() -> { out.writeFloat(value); return this; });
    }

    public float readFloat() {
        return io(() -> in().readFloat());
    }

    public FriendlyByteBuf m_130130_(int value) {
        return io(() -> {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                out.writeByte((rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            out.writeByte(rest);
            return this;
        });
    }

    public int m_130242_() {
        return io(() -> {
            int value = 0;
            int shift = 0;
            byte next;
            do {
                next = in().readByte();
                value |= (next & 0x7F) << shift;
                shift += 7;
            } while ((next & 0x80) != 0);
            return value;
        });
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_());
    }

    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    public FriendlyByteBuf m_130083_(Component component) {
        return io(() -> {
            MutableComponent c = (MutableComponent) component;
            out.writeBoolean(c.key() != null);
            out.writeUTF(c.key() != null ? c.key() : c.literal());
            out.writeByte(c.style() == null ? -1 : c.style().ordinal());
            out.writeInt(c.args().length);
            for (Object arg : c.args()) {
                if (arg instanceof Component argument) {
                    out.writeByte(0);
                    m_130083_(argument);
                } else if (arg instanceof Integer number) {
                    out.writeByte(1);
                    out.writeInt(number);
                } else if (arg instanceof Long number) {
                    out.writeByte(2);
                    out.writeLong(number);
                } else {
                    out.writeByte(3);
                    out.writeUTF(String.valueOf(arg));
                }
            }
            return this;
        });
    }

    public Component m_130238_() {
        return io(() -> {
            boolean translatable = in().readBoolean();
            String text = in().readUTF();
            int style = in().readByte();
            Object[] args = new Object[in().readInt()];
            for (int i = 0; i < args.length; i++) {
                int kind = in().readByte();
                args[i] = switch (kind) {
                    case 0 -> m_130238_();
                    case 1 -> in().readInt();
                    case 2 -> in().readLong();
                    default -> in().readUTF();
                };
            }
            MutableComponent component = new MutableComponent(translatable ? null : text, translatable ? text : null, args);
            return style < 0 ? component : component.m_130940_(ChatFormatting.values()[style]);
        });
    }
}
