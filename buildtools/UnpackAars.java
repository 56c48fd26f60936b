/*
 * Copies the class files of every AAR in AAR_DIR into a single class folder, reading each inner
 * jar straight from the AAR's stream without writing it to disk. A stamp file holding the sorted
 * AAR names lets a rerun with the same set of names skip all work.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step: Maven puts no AAR on a class path, so this writes the classes of each AAR
 * (classes.jar and libs/*.jar) into a class folder that kotlinc, javac and Surefire see.
 * Usage: java UnpackAars.java AAR_DIR CLASS_DIR
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), out = Paths.get(args[1]);
        Path stamp = out.resolve("META-INF/aar-unpacked.txt");
        List<String> names = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            for (Path p : ds) names.add(p.getFileName().toString());
        }
        Collections.sort(names);
        String list = String.join("\n", names);
        // Compares names only, as one newline-joined list; an unchanged set returns at once.
        if (Files.exists(stamp) && Files.readString(stamp).equals(list)) return;
        for (String name : names) {
            try (ZipInputStream aar = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aars.resolve(name))))) {
                for (ZipEntry e; (e = aar.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // The inner stream reads the current entry's bytes as a jar; it is not
                        // closed, because closing it would close the AAR stream too.
                        writeJar(new ZipInputStream(aar), out);
                    }
                }
            }
        }
        // The stamp is written last, so a run that fails part-way is repeated in full next time.
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, list);
    }

    static void writeJar(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Folders are created as needed; each jar's manifest, its META-INF/versions tree and
            // module-info.class are left out, and a path already written by an earlier jar is
            // overwritten.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/versions/")
                    || n.endsWith("module-info.class")) continue;
            Path target = out.resolve(n);
            Files.createDirectories(target.getParent());
            Files.write(target, jar.readAllBytes());
        }
    }
}
