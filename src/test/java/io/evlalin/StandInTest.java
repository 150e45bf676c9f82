package io.evlalin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/**
 * Runs the built plug-in (target/classes) on the stand-in server, as its README start command
 * does, and reads what the server prints for console lines.
 */
abstract class StandInTest {
    @TempDir
    Path dir;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /**
     * Writes the given config.yml lines over the bundled defaults, then enables the plug-in.
     */
    String start(String... config) throws Exception {
        if (config.length > 0) {
            Path file = dir.resolve("plugins/xenogrenades/config.yml");
            Files.createDirectories(file.getParent());
            Files.writeString(file, String.join("\n", config));
        }
        server = new StandInServer(dir.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        return output.toString(StandardCharsets.UTF_8);
    }

    String run(String... lines) throws Exception {
        String before = output.toString(StandardCharsets.UTF_8);
        for (String line : lines) server.console(line);
        return output.toString(StandardCharsets.UTF_8).substring(before.length());
    }

    static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @AfterEach
    void stop() throws Exception {
        server.disable();
    }
}
