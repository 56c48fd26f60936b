/*
 * Runs the resource part of the Android build as a single-file Java program. main unpacks and
 * compiles each AAR's res folder and builds a small extra framework package. It then links
 * everything with aapt2 into resources.ap_, generates R.java sources from the linked symbol list,
 * and writes the test config that points at those outputs. The steps share the static paths set at
 * the top of main and hand results on through files under the work folder (flat zips, R.txt, the
 * extras APK). Several of these files are reused when already present, so a rerun skips work done
 * before.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step: links the app's resources (src/main/res) with the AARs' resources using Debian's aapt2,
 * against framework-res.apk (API 29) plus a small package of the newer framework names the AARs use,
 * keeping the numbers in buildtools/stable-ids.txt. Writes target/resources.ap_, the R classes of every
 * package that names them, and the test_config.properties that Robolectric reads.
 * Usage: java Resources.java BASEDIR TARGETDIR ANDROID_ALL_JAR
 */
public class Resources {
    /**
     * Base framework table, given to every aapt2 link as the first -I; frameworkExtras also dumps
     * it to learn which framework names already exist.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * The package whose R class is always written, and the custom package named in the test
     * config; appPackages starts from it.
     */
    static final String APP_PACKAGE = "Uxpp.UC";

    /**
     * Project root, output root and target/res-build; main sets them before any other method runs,
     * since every helper resolves its files against them.
     */
    static Path base, target, work;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        work = target.resolve("res-build");
        Files.createDirectories(work.resolve("flat"));

        // The libraries come back already in link order, and this order also decides which library
        // claims a shared package name first in writeRClasses.
        List<Lib> libs = unpackLibraries(target.resolve("aars"));
        // Built before the link command, because that command names the extras APK as its second
        // -I.
        Path extra = frameworkExtras(Paths.get(args[2]));

        // --output-text-symbols writes the R.txt that writeRClasses reads; --auto-add-overlay lets
        // a later -R add names that earlier ones lack instead of failing the link.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "-I", extra.toString(), "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--auto-add-overlay", "--no-version-vectors", "--output-text-symbols", work.resolve("R.txt").toString()));
        Path ids = base.resolve("buildtools/stable-ids.txt");
        // With stable-ids.txt present, aapt2 gives each name listed there the id written in it;
        // without the file, ids follow the link's own numbering.
        if (Files.exists(ids)) link.addAll(List.of("--stable-ids", ids.toString()));
        Path res = base.resolve("src/main/res");
        Path app = work.resolve("app.zip");
        if (Files.isDirectory(res)) {
            // The app's res folder is compiled again on every run, unlike the libraries, whose
            // zips are reused once made.
            run("aapt2", "compile", "--dir", res.toString(), "-o", app.toString());
        }
        for (Lib lib : libs) {
            // A library that has only an R.txt adds no -R, but it still gets an R class later.
            if (lib.flat == null) continue;
            link.add("-R");
            link.add(lib.flat.toString());
        }
        // the app's own resources go last, so they win over the libraries' as in Android's build
        if (Files.isDirectory(res)) link.addAll(List.of("-R", app.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) link.addAll(List.of("-A", assets.toString()));
        // A failed link throws out of main, so no R classes or test config are written after it.
        run(link.toArray(new String[0]));

        // Reads the R.txt this link has just written, so it must run after the link.
        writeRClasses(libs);
        writeTestConfig(assets);
    }

    /** One AAR's resources, compiled. */
    record Lib(String name, String pkg, Path flat, Path rTxt) {}

    /**
     * Lists every .aar in name order and extracts and compiles each one only when its output is
     * not yet in work. Returns one Lib for each AAR that has a package name and either resources
     * or an R.txt.
     */
    static List<Lib> unpackLibraries(Path aars) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting by path keeps the order the same from run to run; the later stable sort
            // keeps this order inside each group.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Lib> libs = new ArrayList<>();
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = work.resolve("aar").resolve(name);
            Path flat = work.resolve("flat").resolve(name + ".zip");
            // The manifest serves as the extraction marker: extract always leaves one, so an AAR
            // that is already unpacked is not unpacked again.
            if (!Files.exists(dir.resolve("AndroidManifest.xml"))) extract(aar, dir);
            String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
            // The package comes from the first package="..." attribute in the manifest text; an
            // empty manifest gives null, and the library is dropped.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            String pkg = m.find() ? m.group(1) : null;
            Path resDir = dir.resolve("res");
            boolean hasRes = Files.isDirectory(resDir);
            // Macros are inlined and the folder compiled only when its zip is missing; a zip from
            // an earlier run is used as it is.
            if (hasRes && !Files.exists(flat)) {
                inlineMacros(resDir);
                run("aapt2", "compile", "--dir", resDir.toString(), "-o", flat.toString());
            }
            // A library without res keeps a null flat, so main adds no -R for it, while its R.txt
            // still yields an R class.
            if (pkg != null && (hasRes || Files.exists(dir.resolve("R.txt"))))
                libs.add(new Lib(name, pkg, hasRes ? flat : null, dir.resolve("R.txt")));
        }
        // androidx.core first, material last: later ones win where two define the same value.
        libs.sort(Comparator.comparingInt(l -> l.name.startsWith("androidx.core.core-1") ? 0
                : l.name.startsWith("com.google.android.material") ? 2 : 1));
        // Keeps only the libraries that bring either a compiled zip or an R.txt.
        return libs.stream().filter(l -> l.flat != null || Files.exists(l.rTxt)).collect(Collectors.toList());
    }

    /**
     * Copies only res/, R.txt and AndroidManifest.xml out of the AAR into dir; every other entry,
     * classes included, stays in the archive.
     */
    static void extract(Path aar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || !(n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
                Path t = dir.resolve(n);
                Files.createDirectories(t.getParent());
                Files.write(t, in.readAllBytes());
            }
        }
        // An AAR without a manifest gets an empty one, so the marker check and readString in
        // unpackLibraries find a file; the empty text names no package, so the library is left
        // out.
        if (!Files.exists(dir.resolve("AndroidManifest.xml"))) Files.writeString(dir.resolve("AndroidManifest.xml"), "");
    }

    /** Debian's aapt2 doesn't know the <macro> type: put each macro's value where it is used. */
    static void inlineMacros(Path res) throws IOException {
        // Collects every XML file under res, in any subfolder, since a macro may be defined in one
        // values file and used in another.
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) {
            xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        // Only a macro whose body contains no '<' matches, so a body with markup is neither
        // recorded nor removed.
        Pattern def = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path p : xml) {
            Matcher m = def.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        // When no file defines a macro, no file is touched.
        if (macros.isEmpty()) return;
        Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path p : xml) {
            // Definitions are stripped from every file, so aapt2 never sees a <macro> element.
            String s = Files.readString(p), t = def.matcher(s).replaceAll("");
            // Up to five passes resolve macros whose value names another macro. With a = @macro/b
            // and b = x, the first pass turns @macro/a into @macro/b and the second turns it into
            // x. A name with no definition stays as written, and the loop ends once no @macro/ is
            // left.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                // quoteReplacement keeps dollar signs and backslashes in a macro value literal
                // rather than reading them as group references.
                t = use.matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            // Only files whose text actually changed are written back.
            if (!t.equals(s)) Files.writeString(p, t);
        }
    }

    /**
     * framework-res.apk is API 29; the AARs name some newer framework resources (android:attr/lStar, the
     * system colours). This links those names, at their real ids read from android-all, into a tiny
     * "android" package that is given to aapt2 as a second -I.
     */
    static Path frameworkExtras(Path androidAll) throws Exception {
        Path apk = work.resolve("framework-extras.apk");
        // The extras APK is built once and then kept in work; later runs return it as it is.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        Pattern line = Pattern.compile("resource 0x[0-9a-f]+ ([a-z]+/\\S+)");
        // Collects type/name for every resource framework-res.apk already holds, taken from
        // aapt2's dump lines, so only names missing there are added.
        for (String l : capture("aapt2", "dump", "resources", FRAMEWORK).split("\n")) {
            Matcher m = line.matcher(l);
            if (m.find()) known.add(m.group(1));
        }
        StringBuilder values = new StringBuilder("<resources>\n");
        // A null parent limits class lookups to the bootstrap classes and the android-all jar; the
        // loader is closed once all types are read.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "string", "style", "bool", "integer", "id")) {
                // android.R$<type> is loaded from android-all, and its int fields are the
                // framework names with their ids.
                Class<?> c = Class.forName("android.R$" + type, true, cl);
                Map<Integer, Integer> typeBytes = new HashMap<>();
                // Counts the fields by type byte, the third byte of an id laid out as 0xPPTTEEEE.
                for (Field f : c.getFields()) if (f.getType() == int.class) typeBytes.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
                // The most frequent type byte is taken as the type's block: if 400 fields carry
                // one byte and 3 carry another, those 3 are skipped below.
                int typeByte = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : c.getFields()) {
                    // a few newer names stand in a second type block, which one package can't hold beside the first
                    if (f.getType() != int.class || ((f.getInt(null) >> 16) & 0xff) != typeByte) continue;
                    String name = f.getName();
                    // R field names have '_' where style names have '.', so the style name is
                    // rebuilt before it is compared and written.
                    String resName = type.equals("style") ? name.replace('_', '.') : name;
                    // A name framework-res.apk already defines is left to it, so the two -I
                    // packages never both define one name.
                    if (known.contains(type + "/" + resName)) continue;
                    values.append(switch (type) {
                        case "attr" -> "<attr name=\"" + resName + "\"/>";
                        case "color" -> "<color name=\"" + resName + "\">#ff000000</color>";
                        case "dimen" -> "<dimen name=\"" + resName + "\">0dp</dimen>";
                        case "string" -> "<string name=\"" + resName + "\"></string>";
                        case "style" -> "<style name=\"" + resName + "\"/>";
                        case "bool" -> "<bool name=\"" + resName + "\">false</bool>";
                        case "integer" -> "<integer name=\"" + resName + "\">0</integer>";
                        default -> "<item type=\"id\" name=\"" + resName + "\"/>";
                    }).append('\n');
                    // The <public> entry pins the name to its id from android-all, so code built
                    // against that jar and the linked table agree.
                    values.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, resName, f.getInt(null)));
                }
            }
        }
        values.append("</resources>\n");
        Path dir = work.resolve("framework-extras");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path flat = dir.resolve("values.zip");
        run("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", flat.toString());
        // -x links the package under the framework package id 0x01, which the ids in the <public>
        // entries need.
        run("aapt2", "link", "-x", "-o", apk.toString(), "-I", FRAMEWORK,
                "--manifest", dir.resolve("AndroidManifest.xml").toString(), flat.toString());
        return apk;
    }

    /**
     * The app's packages get the whole table (every name the code may use through them); each library's
     * package gets the names of its own R.txt, with the linked values, as Android's build does.
     */
    static void writeRClasses(List<Lib> libs) throws IOException {
        // TreeMap orders the inner classes by type name; LinkedHashMap keeps each type's names in
        // file order.
        Map<String, Map<String, String>> table = new TreeMap<>(); // type -> name -> "int value" / "int[] {..}"
        for (String l : Files.readAllLines(work.resolve("R.txt"))) {
            // A line reads kind, type, name, value, split into at most four parts so the value
            // keeps its spaces. For example, "int string title 0x7f120034" gives type string, name
            // title and the stored text "int", tab, "0x7f120034"; a styleable line keeps its whole
            // { ... } list as the value.
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            table.computeIfAbsent(p[1], k -> new LinkedHashMap<>()).put(p[2], p[0] + "\t" + p[3]);
        }
        Path out = target.resolve("generated-sources/r");
        // Removes the R sources of the last run, so a package that is no longer named leaves no R
        // class behind.
        deleteTree(out);
        for (String pkg : appPackages()) writeR(out, pkg, table);
        // done.add both tests and claims a package: app packages are claimed first, then the first
        // library in link order for each package.
        Set<String> done = new HashSet<>(appPackages());
        for (Lib lib : libs) {
            if (!done.add(lib.pkg) || !Files.exists(lib.rTxt)) continue;
            Map<String, Map<String, String>> own = new TreeMap<>();
            for (String l : Files.readAllLines(lib.rTxt)) {
                String[] p = l.split(" ", 4);
                if (p.length < 4) continue;
                // Keeps only the names the library lists, each with the value from the linked
                // table; a name the link did not produce is dropped, and the library's own values
                // are never used.
                String v = table.getOrDefault(p[1], Map.of()).get(p[2]);
                if (v != null) own.computeIfAbsent(p[1], k -> new LinkedHashMap<>()).put(p[2], v);
            }
            writeR(out, lib.pkg, own);
        }
    }

    /** Uxpp.UC, each package an `import x.R` or a qualified `x.R.type` names, and each that uses a bare R. */
    static Set<String> appPackages() throws IOException {
        // TreeSet keeps the packages sorted and unique, starting with APP_PACKAGE.
        Set<String> pkgs = new TreeSet<>(List.of(APP_PACKAGE));
        Path src = target.resolve("stage/java");
        // Without staged sources, only APP_PACKAGE is returned.
        if (!Files.isDirectory(src)) return pkgs;
        Pattern imp = Pattern.compile("import\\s+([\\w.]+)\\.R\\s*;");
        // Matches a dotted qualifier before R.<type> for the listed resource types; the
        // look-behind makes a match start at the beginning of the qualified name.
        Pattern qual = Pattern.compile("(?<![\\w.])((?:[a-zA-Z_]\\w*\\.)+)R\\.(?:id|string|layout|drawable|color|anim|style|array|menu|attr|raw|dimen|styleable|mipmap|integer|bool|xml|font|plurals|animator|interpolator|transition|fraction)\\b");
        // A bare R use is R.<lower-case type>.<name> not preceded by a letter, digit, '_' or '.'.
        Pattern bare = Pattern.compile("(?<![\\w.])R\\.[a-z]+\\.\\w");
        Pattern pkgDecl = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".kt")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = imp.matcher(s);
            boolean imported = false;
            // Any R import marks the file as imported, even the import of a library package that
            // is itself not added.
            while (m.find()) { if (!isLibrary(m.group(1))) pkgs.add(m.group(1)); imported = true; }
            m = qual.matcher(s);
            while (m.find()) {
                // Drops the trailing dot, so "x.y.R.string" gives x.y.
                String q = m.group(1).substring(0, m.group(1).length() - 1);
                // && binds tighter than ||. A qualifier is taken when it is not a library package
                // and its last part starts with a lower-case letter, or when it equals
                // APP_PACKAGE. A reference like Outer.R has an upper-case last part and is
                // skipped.
                if (!isLibrary(q) && Character.isLowerCase(q.charAt(q.lastIndexOf('.') + 1)) || q.equals(APP_PACKAGE)) pkgs.add(q);
            }
            // A file that uses a bare R without importing one resolves R in its own package, so
            // that package gets an R class.
            if (!imported && bare.matcher(s).find()) {
                Matcher d = pkgDecl.matcher(s);
                if (d.find()) pkgs.add(d.group(1));
            }
        }
        return pkgs;
    }

    /**
     * Packages counted as libraries; the app scan never adds them, so they get an R class only
     * from an AAR's R.txt.
     */
    static boolean isLibrary(String pkg) {
        return pkg.equals("android") || pkg.startsWith("androidx.") || pkg.startsWith("com.google.android.material")
                || pkg.startsWith("com.google.android.gms") || pkg.startsWith("com.facebook") || pkg.startsWith("com.airbnb");
    }

    static void writeR(Path out, String pkg, Map<String, Map<String, String>> table) throws IOException {
        StringBuilder b = new StringBuilder("/* Generated by buildtools/Resources.java from the linked resource table. */\n");
        b.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : table.entrySet()) {
            b.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (Map.Entry<String, String> e : t.getValue().entrySet()) {
                String[] v = e.getValue().split("\t", 2);
                // An int field gets its id as written; an int[] field gets new int[] before its {
                // ... } list.
                b.append("    public static final ").append(v[0]).append(' ').append(e.getKey()).append(" = ")
                        .append(v[0].equals("int[]") ? "new int[]" + v[1] : v[1]).append(";\n");
            }
            b.append("  }\n");
        }
        b.append("}\n");
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b);
    }

    /**
     * Writes test_config.properties under test-classes/com/android/tools, the class-path location
     * where Robolectric looks for it.
     */
    static void writeTestConfig(Path assets) throws IOException {
        Path dir = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(dir);
        // The empty folder is always created, so the config can name an existing assets folder
        // when the app has none.
        Path emptyAssets = work.resolve("assets");
        Files.createDirectories(emptyAssets);
        Files.writeString(dir.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + (Files.isDirectory(assets) ? assets : emptyAssets) + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Deletes deepest first: in reverse sorted order each child comes before its parent, so every
     * folder is empty by the time it is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        // Tool output goes straight to this program's console; a non-zero exit throws with the
        // whole command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
    }

    static String capture(String... cmd) throws IOException, InterruptedException {
        // Merges stderr into the text that is returned and does not check the exit code.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The whole output is read before waitFor, so a large dump cannot stall the tool on a full
        // pipe.
        String s = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return s;
    }
}
