// Build step, run by exec-maven-plugin: puts the classes of the AARs in target/aars on the class
// path, makes R with Debian's aapt from the app's and the AARs' resources, and tells Robolectric
// where the manifest and the linked resources are.
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Each AAR is opened once and its entries are sorted three ways: jars go through unpack into
 * target/classes, res/ files are copied under aar-res/<aar name>, and the manifest's package name
 * is collected. The copied resource directories and the collected packages become extra aapt
 * arguments, so aapt can run only after the loop. The properties file is written only when aapt
 * exits with zero.
 */
public class Aars {
    public static void main(String[] args) throws Exception {
        Path target = Path.of("target").toAbsolutePath();
        Path manifest = Path.of("src/main/AndroidManifest.xml").toAbsolutePath();
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", target + "/resources.ap_", "-J", target + "/generated-sources/r", "-S", "src/main/res"));
        // Joined with colons, so two AARs with packages a.b and c.d give "a.b:c.d". If no manifest
        // matches, an empty argument is passed.
        StringJoiner packages = new StringJoiner(":");
        Pattern packageName = Pattern.compile("package=\"([^\"]+)\"");
        for (File aar : target.resolve("aars").toFile().listFiles()) {
            // Keyed by the AAR's file name, so two AARs never share a resource directory.
            Path res = target.resolve("aar-res").resolve(aar.getName());
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String name = entry.getName();
                    if (entry.isDirectory()) continue;
                    byte[] bytes = zip.getInputStream(entry).readAllBytes();
                    // Takes classes.jar and jars directly under libs/. The [^/]+ skips jars in
                    // deeper folders.
                    if (name.equals("classes.jar") || name.matches("libs/[^/]+\\.jar")) {
                        unpack(bytes, target.resolve("classes"));
                    } else if (name.startsWith("res/")) {
                        if (name.startsWith("res/values")) {
                            // aapt 1 knows no <id> tag in values files.
                            bytes = new String(bytes, StandardCharsets.UTF_8)
                                    .replace("<id name=", "<item type=\"id\" name=").getBytes(StandardCharsets.UTF_8);
                        }
                        // Strips "res/", so res/values/values.xml lands at
                        // aar-res/<aar>/values/values.xml.
                        Path file = res.resolve(name.substring(4));
                        Files.createDirectories(file.getParent());
                        Files.write(file, bytes);
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = packageName.matcher(new String(bytes, StandardCharsets.UTF_8));
                        // Only the first package="..." match counts.
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // An AAR without res/ files gets no directory, so no empty -S is added.
            if (Files.isDirectory(res)) {
                aapt.add("-S");
                aapt.add(res.toString());
            }
        }
        aapt.add("--extra-packages");
        aapt.add(packages.toString());
        Files.createDirectories(target.resolve("generated-sources/r"));
        // waitFor blocks until aapt exits. inheritIO shows its output in the build log.
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_") + "\n");
    }

    /**
     * Writes each file entry of an in-memory jar under dir by its entry path. Files.write
     * overwrites, so a class found in two jars keeps the last copy.
     */
    static void unpack(byte[] jar, Path dir) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory()) continue;
                Path file = dir.resolve(entry.getName());
                Files.createDirectories(file.getParent());
                Files.write(file, in.readAllBytes());
            }
        }
    }
}
