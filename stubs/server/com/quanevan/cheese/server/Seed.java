package com.quanevan.cheese.server;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a seed data file from the data/ folder beside the server's sources
 * (stubs/server/com/quanevan/cheese/server/data/NAME), found from the working directory upwards.
 */
public final class Seed {
    static final String DIR = "stubs/server/com/quanevan/cheese/server/data/";

    private Seed() {
    }

    public static <T> T json(String name, Type type) {
        return StandInServer.GSON.fromJson(text(name), type);
    }

    public static String text(String name) {
        byte[] bytes = bytes(name);
        if (bytes == null) {
            throw new IllegalStateException("seed file not found: " + DIR + name);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * The file's bytes, or null when there is no such file.
     */
    public static byte[] bytes(String name) {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File file = new File(dir, DIR + name);
            if (file.isFile()) {
                try {
                    return Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            dir = dir.getParentFile();
        }
        return null;
    }
}
