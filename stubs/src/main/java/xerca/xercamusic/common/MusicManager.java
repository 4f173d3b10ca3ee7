// Stand-in for Music Maker's MusicManager: composed sheets, stored by sheet id and version.
package xerca.xercamusic.common;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.server.*;
import net.minecraft.world.item.*;

public final class MusicManager {
    public record MusicData(List<NoteEvent> notes) {}

    private record Key(UUID id, int version) {}

    private static final Map<Key, MusicData> STORE = new ConcurrentHashMap<>();

    /**
     * The server argument is unused in this stub, which holds sheets only in memory, while Music
     * Maker keeps them with the server's saved world data.
     */
    public static MusicData getMusicData(UUID id, int version, MinecraftServer server) {
        return STORE.get(new Key(id, version));
    }

    public static ItemStack compose(List<NoteEvent> notes) {
        UUID id = UUID.randomUUID();
        STORE.put(new Key(id, 1), new MusicData(List.copyOf(notes)));
        ItemStack sheet = new ItemStack(XercaMusic.MUSIC_SHEET.get());
        sheet.set(XercaMusic.SHEET_ID.get(), id);
        sheet.set(XercaMusic.SHEET_VERSION.get(), 1);
        return sheet;
    }
}
