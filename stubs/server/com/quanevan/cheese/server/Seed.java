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
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File file = new File(dir, DIR + name);
            if (file.isFile()) {
                try {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("seed file not found: " + DIR + name);
    }
}
