package com.meltania.bellsbellsbells.music;

import com.meltania.bellsbellsbells.BellMaterial;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Bell score imports and one shared rule for fitting every score into the bells' pitch range. */
public final class BellScore {
    private static final int MAX_MIDI_BYTES = 1024 * 1024;
    /**
     * Counts distinct note start times, and is shared by every importer.
     */
    static final int MAX_NOTES = 4096;
    /** "Jingle Bells" — the default tune when a score has no notes of its own. */
    private static final int[] JINGLE_BELLS = { 76, 76, 76, 76, 76, 76, 76, 79, 72, 74, 76, 77, 77, 77, 77, 77,
            76, 76, 76, 76, 74, 74, 76, 74, 79, 76, 76, 76, 76, 76, 76, 76, 79, 72, 74, 76, 77, 77, 77, 77,
            77, 76, 76, 76, 79, 79, 77, 74, 72 };
    private static final double LOWEST_BELL;
    private static final double HIGHEST_BELL;

    static {
        // Starting at 1 keeps pitch 1 inside the range even when every material's pitch lies above
        // or below it.
        double lowest = 1;
        double highest = 1;
        for (BellMaterial material : BellMaterial.values()) {
            lowest = Math.min(lowest, material.getPitch());
            highest = Math.max(highest, material.getPitch());
        }
        LOWEST_BELL = lowest;
        HIGHEST_BELL = highest;
    }

    private BellScore() {}

    /** The notes to perform: the score's own, or Jingle Bells standing in as the default tune. */
    public static int[] notes(CompoundTag score) {
        return score.contains("Notes", Tag.TAG_INT_ARRAY) ? score.getIntArray("Notes") : JINGLE_BELLS;
    }

    /**
     * Maps a MIDI note to a bell pitch in [0.5, 2] by shifting the whole score by one amount, so the
     * intervals between its notes are preserved.
     *
     * <p>If one semitone shift fits the score into every bell's range, the shift nearest the middle of that
     * range is used. Otherwise the shift is chosen for this bell alone, preferring a whole-octave shift.
     */
    public static float bellPitch(int midiNote, int[] score, float bellPitch) {
        // Without a score, the bell's own pitch is clamped to [0.5, 2], with 1 used when that
        // pitch is not positive.
        if (score == null || score.length == 0 || bellPitch <= 0) {
            return Math.max(0.5f, Math.min(2, bellPitch > 0 ? bellPitch : 1));
        }
        int lowest = 127;
        int highest = 0;
        for (int note : score) {
            lowest = Math.min(lowest, note);
            highest = Math.max(highest, note);
        }
        int span = highest - lowest;
        // The highest note plays at HIGHEST_BELL × 2^((span + shift) / 12), which must stay at or
        // below 2. For bells all at pitch 1 and a span of 12, this gives 0 and the minimum gives
        // −12.
        double maximumShift = 12 * log2(2 / HIGHEST_BELL) - span;
        double minimumShift = 12 * log2(0.5 / LOWEST_BELL);
        double shift;
        if (minimumShift <= maximumShift) {
            // One shift fits every bell: take the midpoint, clamped to whole semitones in range.
            shift = Math.round((minimumShift + maximumShift) / 2);
            // The 1e-9 margin keeps a bound that is a whole number, give or take rounding error,
            // from being pushed one semitone past itself.
            shift = Math.max(Math.ceil(minimumShift - 1.0E-9),
                    Math.min(Math.floor(maximumShift + 1.0E-9), shift));
        } else {
            // No shared shift: fit the score into this bell's own range, preferring a whole octave near
            // the center of that range.
            double minimumForBell = 12 * log2(0.5 / bellPitch);
            double maximumForBell = 12 * log2(2 / bellPitch) - span;
            // Dividing by 24 gives the midpoint in octaves; midpoint −6 becomes Math.round(−0.5) =
            // 0, so the shift is 0.
            double octave = 12L * Math.round((minimumForBell + maximumForBell) / 24);
            if (octave >= minimumForBell - 1.0E-9 && octave <= maximumForBell + 1.0E-9) {
                shift = octave;
            } else if (minimumForBell <= maximumForBell) {
                double lowestOctave = Math.ceil(minimumForBell - 1.0E-9);
                double highestOctave = Math.floor(maximumForBell + 1.0E-9);
                // When no whole semitone fits, the fractional midpoint is used so the score still
                // fits this bell.
                shift = lowestOctave <= highestOctave
                        ? Math.max(lowestOctave, Math.min(highestOctave, Math.round((minimumForBell + maximumForBell) / 2)))
                        : (minimumForBell + maximumForBell) / 2;
            } else {
                // The span is wider than this bell's two-octave range; the folding below brings
                // the outliers back in.
                shift = Math.round((minimumForBell + maximumForBell) / 2);
            }
        }
        // Notes are measured from the score's lowest note; a note outside the score can land out
        // of range, and the folding handles that.
        double pitch = bellPitch * Math.pow(2, (midiNote - lowest + shift) / 12);
        // Snap floating-point results just outside the range onto its endpoints.
        if (pitch < .5 && pitch > .49999) pitch = .5;
        if (pitch > 2 && pitch < 2.00001) pitch = 2;
        // Fold anything still out of range back in by octaves.
        while (pitch > 2) pitch /= 2;
        while (pitch < .5) pitch *= 2;
        return (float) pitch;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public static CompoundTag importMidi(InputStream stream, String name, int track)
            throws IOException, InvalidMidiDataException {
        // Reading one byte past the cap tells a file of exactly 1 MiB apart from a larger one.
        byte[] bytes = stream.readNBytes(MAX_MIDI_BYTES + 1);
        if (bytes.length > MAX_MIDI_BYTES) throw new InvalidMidiDataException("MIDI exceeds 1 MiB");
        Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(bytes));
        Track[] tracks = sequence.getTracks();
        // Only too-large indices are rejected here; a negative index scans every track.
        if (track >= tracks.length) throw new InvalidMidiDataException("No MIDI track " + track + " (" + tracks.length + " tracks)");
        // A negative track picks the track with the highest average pitch.
        int first = Math.max(track, 0);
        int last = track < 0 ? tracks.length : track + 1;
        TreeMap<Long, Integer> timeline = null;
        double bestAverage = -1;
        for (int index = first; index < last; index++) {
            // One note per tick: when several notes start together, keep the highest.
            TreeMap<Long, Integer> ticks = new TreeMap<>();
            Track midiTrack = tracks[index];
            for (int event = 0; event < midiTrack.size(); event++) {
                MidiEvent midiEvent = midiTrack.get(event);
                MidiMessage midiMessage = midiEvent.getMessage();
                // Channel 9 (zero-based) is the General MIDI percussion channel, and a NOTE_ON
                // with velocity 0 acts as a note-off.
                if (midiMessage instanceof ShortMessage message
                        && (message.getCommand() == ShortMessage.NOTE_ON
                            && message.getData2() > 0
                            && message.getChannel() != 9)) {
                    ticks.merge(midiEvent.getTick(), message.getData1(), Math::max);
                    // The cap counts distinct start ticks, so chords do not count against it more
                    // than once.
                    if (ticks.size() > MAX_NOTES) throw new InvalidMidiDataException("MIDI track exceeds " + MAX_NOTES + " notes");
                }
            }
            if (ticks.isEmpty()) continue;
            // An explicit track returns its notes at once, without comparing against other tracks.
            if (track >= 0) return write(name, ticks);
            double average = ticks.values().stream().mapToInt(Integer::intValue).average().orElse(0);
            // A strict comparison means a tied average keeps the earlier track.
            if (timeline == null || average > bestAverage) {
                timeline = ticks;
                bestAverage = average;
            }
        }
        if (timeline != null) return write(name, timeline);
        throw new InvalidMidiDataException("No pitched notes in MIDI track");
    }

    static CompoundTag write(String name, TreeMap<Long, Integer> ticks) {
        CompoundTag score = new CompoundTag();
        score.putString("Title", name);
        // The TreeMap yields notes in tick order; only their order is kept, not their timing.
        score.putIntArray("Notes", ticks.values().stream().mapToInt(Integer::intValue).toArray());
        return score;
    }
}
