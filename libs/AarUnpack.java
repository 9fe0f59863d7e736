import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Opens each AAR of a folder: its classes.jar and libs/*.jar go into a classes folder (the module's jar), its res,
 * AndroidManifest.xml and R.txt into a folder of their own under the resources folder, for the app's aapt step.
 *
 * Debian's aapt is aapt 1 and links against Android 10's framework, so the resources are rewritten where aapt 2
 * syntax or newer framework attributes would stop it: folders for API 30 and later are left out, macros are
 * inlined, {@code <id>} becomes {@code <item type="id">}, android:lStar goes, android: attributes lose a
 * redeclared format, a repeated attribute of a styleable is kept once, a percent dimen becomes a fraction item,
 * and a layout's {@code @id/} references become {@code @+id/}.
 *
 * Usage: java AarUnpack.java AAR_DIR CLASSES_DIR RES_DIR
 */
public class AarUnpack {

    private static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    private static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    private static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    private static final Pattern ATTR_NAME = Pattern.compile("<attr\\b[^>]*\\bname=\"([^\"]+)\"[^>]*/>");
    private static final Pattern NEW_API_FOLDER = Pattern.compile("-v(\\d+)$");

    public static void main(String[] args) throws IOException {
        Path aars = Path.of(args[0]);
        Path classes = Path.of(args[1]);
        Path resources = Path.of(args[2]);
        Files.createDirectories(classes);
        Files.createDirectories(resources);
        List<Path> files;
        try (Stream<Path> list = Files.list(aars)) {
            files = list.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        // The extraction is redone only when the set of AARs changes; then the files of the last extraction go
        // first, so that no class of a replaced version stays behind.
        StringBuilder stamp = new StringBuilder();
        for (Path aar : files) {
            stamp.append(aar.getFileName()).append(' ').append(Files.size(aar)).append('\n');
        }
        Path stampFile = resources.resolve(".aars");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp.toString())) {
            return;
        }
        Path listFile = resources.resolve(".files");
        if (Files.exists(listFile)) {
            for (String file : Files.readAllLines(listFile)) {
                Files.deleteIfExists(classes.resolve(file));
            }
        }
        deleteTree(resources);
        Files.createDirectories(resources);
        List<String> extracted = new ArrayList<>();
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = resources.resolve(name);
            deleteTree(out);
            Files.createDirectories(out);
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    String path = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        unjar(zip.readAllBytes(), classes, extracted);
                    } else if (path.startsWith("res/") || path.equals("AndroidManifest.xml") || path.equals("R.txt")) {
                        Path target = out.resolve(path).normalize();
                        if (!target.startsWith(out.normalize())) {
                            continue;
                        }
                        Files.createDirectories(target.getParent());
                        Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) {
                rewrite(res);
            }
        }
        Files.write(listFile, extracted);
        Files.writeString(stampFile, stamp.toString());
    }

    private static void unjar(byte[] jar, Path classes, List<String> extracted) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                String path = entry.getName();
                if (entry.isDirectory() || path.matches("META-INF/[^/]+\\.(SF|RSA|DSA)") || path.equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                Path target = classes.resolve(path).normalize();
                if (!target.startsWith(classes) || Files.exists(target)) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                Files.copy(in, target);
                extracted.add(path);
            }
        }
    }

    private static void rewrite(Path res) throws IOException {
        List<Path> folders;
        try (Stream<Path> list = Files.list(res)) {
            folders = list.toList();
        }
        for (Path folder : folders) {
            Matcher m = NEW_API_FOLDER.matcher(folder.getFileName().toString());
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) {
                deleteTree(folder);
            }
        }
        List<Path> xml;
        try (Stream<Path> walk = Files.walk(res)) {
            xml = walk.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        Map<String, String> macros = new HashMap<>();
        for (Path p : xml) {
            Matcher m = MACRO.matcher(Files.readString(p, StandardCharsets.UTF_8));
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path p : xml) {
            String original = Files.readString(p, StandardCharsets.UTF_8);
            String t = MACRO.matcher(original).replaceAll("");
            for (int i = 0; i < 3; i++) {
                t = MACRO_REF.matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group(0))));
            }
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<attr name=\"android:lStar\"\\s*/>\\s*", "");
            t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            t = STYLEABLE.matcher(t).replaceAll(r -> Matcher.quoteReplacement(dedupe(r.group())));
            if (p.getParent().getFileName().toString().startsWith("layout")) {
                t = t.replace("\"@id/", "\"@+id/");
            }
            if (!t.equals(original)) {
                Files.writeString(p, t, StandardCharsets.UTF_8);
            }
        }
    }

    private static String dedupe(String styleable) {
        Set<String> seen = new LinkedHashSet<>();
        List<String> kept = new ArrayList<>();
        for (String line : styleable.split("\n", -1)) {
            Matcher m = ATTR_NAME.matcher(line);
            if (m.find() && !seen.add(m.group(1))) {
                continue;
            }
            kept.add(line);
        }
        return String.join("\n", kept);
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path p : walk.sorted(java.util.Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }
}
