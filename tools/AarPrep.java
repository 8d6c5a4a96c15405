// Build helper run by the pom (antrun, single-file Java): unpacks the AARs that Maven copied, puts their
// classes on the class path and rewrites the few aapt2-only resource forms that Debian's aapt (v1) rejects.
// Usage: java tools/AarPrep.java <aar dir> <unpack dir> <classes dir> <properties file> [aar dir to skip]
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), out = Paths.get(args[1]), classes = Paths.get(args[2]);
        Set<String> skip = new HashSet<>();
        // Skipping matches bare file names only, and a missing skip directory leaves the set
        // empty.
        if (args.length > 4 && Files.isDirectory(Paths.get(args[4])))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(args[4]), "*.aar")) {
                for (Path p : ds) skip.add(p.getFileName().toString());
            }
        StringBuilder res = new StringBuilder();
        List<String> packages = new ArrayList<>();
        List<Path> list = new ArrayList<>();
        if (Files.isDirectory(aars))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) { ds.forEach(list::add); }
        // Sorting fixes the order of unpacking and of both output lists, and a later jar
        // overwrites same-named classes from an earlier one.
        Collections.sort(list);
        for (Path aar : list) {
            String name = aar.getFileName().toString();
            if (skip.contains(name)) continue;
            // Drops the four-character suffix the glob guarantees, so foo.aar unpacks into a
            // folder named foo.
            Path dir = out.resolve(name.substring(0, name.length() - 4));
            unzip(aar, dir);
            for (Path jar : jars(dir)) unzip(jar, classes);
            Path resDir = dir.resolve("res");
            if (Files.isDirectory(resDir)) {
                rewrite(resDir);
                res.append(" -S ").append(resDir.toAbsolutePath());
            }
            Path rtxt = dir.resolve("R.txt");
            // When R.txt is non-empty the manifest must exist, or readAllBytes throws and the
            // build stops.
            if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Properties p = new Properties();
        p.setProperty("aar.res.args", res.toString().trim());
        // With no packages this value is empty, and the trim above removes the leading space of
        // the first -S.
        p.setProperty("aar.packages", String.join(":", packages));
        try (OutputStream os = Files.newOutputStream(Paths.get(args[3]))) { p.store(os, null); }
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> r = new ArrayList<>();
        if (Files.isRegularFile(dir.resolve("classes.jar"))) r.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(r::add); }
        return r;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path t = to.resolve(e.getName()).normalize();
                // An entry such as ../x normalizes to a path outside the target and is dropped,
                // and META-INF entries never reach the classes directory.
                if (!t.startsWith(to) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(t); continue; }
                Files.createDirectories(t.getParent());
                Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 wants <item type="id">, no format on android: attrs in styleables, and no forward @id. */
    static void rewrite(Path resDir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(resDir)) {
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                String t = new String(Files.readAllBytes(f), "UTF-8"), o = t;
                // The parent folder decides the rules: values* folders get the id and attr
                // rewrites, and every other folder turns @id references into @+id.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Two patterns cover format placed before or after name, so <attr
                    // format="color" name="android:textColor" becomes <attr
                    // name="android:textColor", and attrs outside android: keep their format.
                    t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                    t = t.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                } else {
                    t = t.replace("\"@id/", "\"@+id/");
                }
                // Writing only changed files leaves untouched files and their timestamps as they
                // were.
                if (!t.equals(o)) Files.write(f, t.getBytes("UTF-8"));
            }
        }
    }
}
