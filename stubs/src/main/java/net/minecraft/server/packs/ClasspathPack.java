// Stand-in for the game's resource and data packs: reads files from every classpath folder and jar.
package net.minecraft.server.packs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathPack {
    private ClasspathPack() {
    }

    /** Every JSON file under the folder {@code root} (such as "assets" or "data"), by its path, with its text. */
    public static TreeMap<String, String> read(String root) {
        TreeMap<String, String> files = new TreeMap<>();
        try {
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path base = new File(url.toURI()).toPath().getParent();
                    try (Stream<Path> walk = Files.walk(base.resolve(root))) {
                        // Only .json files are kept; the game's packs also serve textures, sounds
                        // and other files.
                        for (Path path : walk.filter(path -> path.toString().endsWith(".json")).toList()) {
                            files.put(base.relativize(path).toString().replace(File.separatorChar, '/'), Files.readString(path));
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry entry : jar.stream().toList()) {
                        if (entry.getName().startsWith(root + "/") && entry.getName().endsWith(".json")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                files.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return files;
    }
}
