// Stand-in for Immersive Melodies' ServerMelodyManager: MIDI melodies from the server's data packs.
package immersive_melodies.resources;

import java.io.*;
import java.util.*;
import javax.sound.midi.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.server.*;

public final class ServerMelodyManager {
    public static Map<ResourceLocation, Melody> getDatapackMelodies() {
        Map<ResourceLocation, Melody> melodies = new LinkedHashMap<>();
        var server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return melodies;
        server.getResourceManager().listResources("melodies", id -> id.getPath().matches(".*\\.midi?")).forEach((id, resource) -> {
            try (InputStream in = new BufferedInputStream(resource.open())) {
                List<Track> tracks = new ArrayList<>();
                for (javax.sound.midi.Track track : MidiSystem.getSequence(in).getTracks()) {
                    List<Note> notes = new ArrayList<>();
                    for (int i = 0; i < track.size(); i++) {
                        if (track.get(i).getMessage() instanceof ShortMessage m && m.getCommand() == ShortMessage.NOTE_ON)
                            notes.add(new Note((int) track.get(i).getTick(), m.getData1(), m.getData2()));
                    }
                    tracks.add(new Track(notes));
                }
                melodies.put(id, new Melody(id.getPath().replaceAll(".*/|\\.midi?$", ""), tracks));
            } catch (Exception e) {
                // Files that do not parse as MIDI are skipped.
            }
        });
        return melodies;
    }

    public static Object getIndex() { return null; }

    public static Melody getMelody(ResourceLocation id) { return getDatapackMelodies().get(id); }
}
