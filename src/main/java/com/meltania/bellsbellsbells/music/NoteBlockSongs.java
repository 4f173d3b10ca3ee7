/*
 * Turns Note Block Studio (.nbs) song resources into bell scores, and picks out song ids written
 * as names on paper. load finds the file under the bell_scores resource folder and passes it to
 * read. read takes at most 1 MiB, parses the header, and walks the note events twice. The first
 * pass only moves past the events to reach the layer table, which decides which layers are muted.
 * The second pass, over a saved slice of the same events, collects one MIDI pitch per tick into a
 * TreeMap, which is handed to BellScore.write.
 */
package com.meltania.bellsbellsbells.music;

import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Loads size-bounded NBS files into bell scores. */
public final class NoteBlockSongs {
    /**
     * Maps a song id such as mod:carol to the resource mod:bell_scores/carol.nbs, and back again.
     */
    public static final FileToIdConverter FILES = new FileToIdConverter("bell_scores", ".nbs");

    /**
     * 1,048,576 bytes.
     */
    private static final int MAX_BYTES = 1 << 20;

    private NoteBlockSongs() {
    }

    /**
     * Returns null unless the stack is renamed paper whose name holds a colon after at least one
     * character. So "bellsbellsbells:jingle" is parsed, ":jingle" and "jingle" are not, and
     * tryParse still returns null for ids with illegal characters.
     */
    public static ResourceLocation paperSong(ItemStack stack) {
        if (!stack.is(Items.PAPER)) {
            return null;
        }

        if (!stack.has(DataComponents.CUSTOM_NAME)) {
            return null;
        }

        String name = stack.getHoverName().getString();
        return name.indexOf(':') > 0 ? ResourceLocation.tryParse(name) : null;
    }

    public static CompoundTag load(MinecraftServer server, ResourceLocation song) throws IOException {
        // The song id is turned into its file path before lookup.
        ResourceLocation file = FILES.idToFile(song);
        Optional<Resource> resource = server.getResourceManager().getResource(file);
        if (resource.isEmpty()) {
            throw new IOException("Song not found: " + song);
        }

        try (InputStream stream = resource.get().open()) {
            // The song id's path is the fallback title for files whose own title is blank.
            return read(stream, song.getPath());
        }
    }

    static CompoundTag read(InputStream stream, String fallbackTitle) throws IOException {
        // Reading one byte past the limit tells an oversized file apart from one of exactly 1 MiB
        // without reading the rest of the stream.
        byte[] bytes = stream.readNBytes(MAX_BYTES + 1);
        if (bytes.length > MAX_BYTES) {
            throw new IOException("NBS file exceeds 1 MiB");
        }

        ByteBuffer data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);

        try {
        // A leading short of 0 means the next byte is a format version; any other value means a
        // version 0 header, whose first short is already read here.
        int version = data.getShort() == 0 ? Byte.toUnsignedInt(data.get()) : 0;
        if (version > 6) {
            throw new IOException("Unsupported NBS version " + version);
        }

        // Version 0 headers carry no instrument count, so 10 is assumed; notes on higher
        // instrument numbers count as custom and are skipped.
        int instruments = version == 0 ? 10 : Byte.toUnsignedInt(data.get());
        // Skipped value: read only for version 3 and later.
        if (version >= 3) data.getShort();
        int layers = Short.toUnsignedInt(data.getShort());
        String title = string(data);
        for (int i = 0; i < 3; i++) string(data); // Author, original author, description.
        // If fewer than 25 bytes remain, position throws IllegalArgumentException, which the catch
        // below turns into an IOException.
        data.position(data.position() + 25);      // Tempo, editor settings and statistics.
        string(data);                             // Imported MIDI source filename.
        if (version >= 4) data.getInt();          // Loop settings.

        // The slice starts at the first note event and has its own position, so the second
        // readNotes call can replay the events after the layer table has been read.
        ByteBuffer events = data.slice().order(ByteOrder.LITTLE_ENDIAN);
        // First pass only skips past the note events to reach the layer table.
        readNotes(data, version, layers, instruments, null, null);

        // With no layer table after the events, no layer is muted.
        boolean[] muted = new boolean[layers];
        if (data.hasRemaining()) {
            boolean[] soloed = new boolean[layers];
            boolean anySolo = false;
            for (int i = 0; i < layers; i++) {
                string(data); // Layer name.
                // Only version 4 and later store a lock byte; a value of 2 marks the layer as
                // solo.
                int lock = version >= 4 ? Byte.toUnsignedInt(data.get()) : 0;
                if (lock == 2) {
                    soloed[i] = true;
                    anySolo = true;
                }
                // A layer volume byte of 0 mutes the layer.
                muted[i] = data.get() == 0;
                if (version >= 2) data.get(); // Layer stereo.
            }
            if (anySolo) {
                // A solo layer silences all others.
                for (int i = 0; i < layers; i++) {
                    if (!soloed[i]) {
                        muted[i] = true;
                    }
                }
            }
        }

        TreeMap<Long, Integer> notes = new TreeMap<>();
        // Second pass: muted and notes are now non-null, so notes are kept.
        readNotes(events, version, layers, instruments, muted, notes);
        if (notes.isEmpty()) {
            throw new IOException("No pitched built-in notes in song");
        }
        // Titles longer than 128 characters are cut to their first 128.
        return BellScore.write(title.isBlank() ? fallbackTitle : title.substring(0, Math.min(title.length(), 128)), notes);
        } catch (BufferUnderflowException | IllegalArgumentException ex) {
            // Underflow means the file ended mid-field; IllegalArgumentException comes from a skip
            // past the end.
            throw new IOException("Incomplete or invalid NBS file", ex);
        }
    }

    /**
     * Reads a little-endian int length, then that many UTF-8 bytes. It decodes straight from the
     * backing array, adding arrayOffset so it also works on the sliced events buffer, then moves
     * the position past the bytes.
     */
    private static String string(ByteBuffer data) throws IOException {
        int length = data.getInt();
        if (length < 0 || length > data.remaining()) {
            throw new IOException("Invalid NBS string length");
        }
        String value = new String(data.array(), data.arrayOffset() + data.position(), length, StandardCharsets.UTF_8);
        data.position(data.position() + length);
        return value;
    }

    /**
     * Walks tick jumps, and for each tick, layer jumps, until each hits a 0 terminator. With notes
     * null it only advances data. Otherwise it stores the highest MIDI pitch per tick and fails
     * once more than BellScore.MAX_NOTES distinct ticks are stored.
     */
    private static void readNotes(
            ByteBuffer data,
            int version,
            int layers,
            int instruments,
            boolean[] muted,
            TreeMap<Long, Integer> notes
    ) throws IOException {
        // Tick and layer start at -1, so a first jump of 1 lands on 0; tick jumps 1 then 3 give
        // ticks 0 and 3.
        long tick = -1;
        int ticks;
        while ((ticks = Short.toUnsignedInt(data.getShort())) != 0) {
            tick += ticks;
            int layer = -1;
            int jump;
            while ((jump = Short.toUnsignedInt(data.getShort())) != 0) {
                layer += jump;
                // Every layer index is checked, on both passes, before muted[layer] is read.
                if (layer >= layers) {
                    throw new IOException("Invalid NBS layer index");
                }

                int instrument = Byte.toUnsignedInt(data.get());
                int key = Byte.toUnsignedInt(data.get());
                // Keys run 0 to 87; key 39 on instrument 0 gives MIDI 21 + 39 = 60.
                if (key > 87) {
                    throw new IOException("Invalid NBS key");
                }

                int velocity = 100;
                int cents = 0;
                if (version >= 4) {
                    velocity = Byte.toUnsignedInt(data.get());
                    data.get(); // Panning is irrelevant to one bell at one block.
                    // Signed fine pitch; 150 cents rounds to +2 semitones and -40 to 0.
                    cents = data.getShort();
                }
                // Skip muted, silent, custom and percussion (2-4) notes.
                if (notes == null || muted[layer] || velocity == 0 || instrument >= instruments
                        || instrument >= 2 && instrument <= 4) {
                    continue;
                }

                int octaveOffset = switch (instrument) {
                    case 1, 12 -> -24; // Double bass and didgeridoo.
                    case 5 -> -12;     // Guitar.
                    case 6, 11 -> 12;  // Flute and cow bell.
                    case 7, 8, 9 -> 24; // Bell, chime and xylophone.
                    default -> 0;
                };
                // Clamped to 0 to 127; key 39 on a bell (instrument 7) gives 21 + 39 + 24 = 84.
                int midi = Math.max(0, Math.min(127, 21 + key + octaveOffset + Math.round(cents / 100.0F)));
                // Notes sharing a tick keep only the highest pitch, so a merge into an existing
                // tick does not grow the map.
                notes.merge(tick, midi, Math::max);
                if (notes.size() > BellScore.MAX_NOTES) {
                    throw new IOException("Song exceeds " + BellScore.MAX_NOTES + " note starts");
                }
            }
        }
    }
}
