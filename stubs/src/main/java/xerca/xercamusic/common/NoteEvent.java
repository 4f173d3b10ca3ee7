// Stand-in for Music Maker's NoteEvent: one note of a sheet, as raw note, time and volume.
package xerca.xercamusic.common;

public class NoteEvent {
    public byte note;
    public short time;
    public byte volume;

    public NoteEvent(byte note, short time, byte volume) {
        this.note = note;
        this.time = time;
        this.volume = volume;
    }
}
