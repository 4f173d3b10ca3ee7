package com.meltania.bellsbellsbells;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Writes a world data pack: pairs of a path under data/ and its content. */
final class Packs {
    private Packs() {}

    static Path write(Path root, Object... files) {
        try {
            for (int i = 0; i < files.length; i += 2) {
                Path file = root.resolve("data").resolve((String) files[i]);
                Files.createDirectories(file.getParent());
                if (files[i + 1] instanceof byte[] bytes) Files.write(file, bytes);
                else Files.writeString(file, (String) files[i + 1]);
            }
            return root;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
