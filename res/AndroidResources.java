import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Compiles the app's resources with Debian's aapt, as Android's Gradle plugin would: the app's res first, then the
 * res of each library (the AARs that libs unpacked, and the stand-ins' res). It gives
 * <ul>
 * <li>the resource APK that Robolectric loads, and com/android/tools/test_config.properties, which tells
 * Robolectric where the APK and the manifest are;</li>
 * <li>R.java for the app's package and for each of the project's packages that has an R of its own, with every
 * resource;</li>
 * <li>R.java for each library's package, with the symbols of its R.txt and their values in the linked table; a
 * symbol that the table lacks (a resource that aapt 1 can't take) gets 0, so that the library's classes link.</li>
 * </ul>
 * Usage: java AndroidResources.java FRAMEWORK_APK MANIFEST APP_RES ASSETS OUT_DIR PROJECT_PACKAGES LIB_RES_DIR...
 * OUT_DIR receives java/ (the R sources), resources.ap_ and config/; PROJECT_PACKAGES is a comma-separated list;
 * each LIB_RES_DIR holds, per library, a folder with AndroidManifest.xml, and optionally res and R.txt.
 */
public class AndroidResources {

    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern CLASS = Pattern.compile("^\\s*public static final class (\\w+)");
    private static final Pattern FIELD = Pattern.compile("^\\s*public static final (int(?:\\[\\])?) (\\w+)\\s*=\\s*(.*?);?\\s*$");

    public static void main(String[] args) throws IOException, InterruptedException {
        Path framework = Path.of(args[0]);
        Path manifest = Path.of(args[1]);
        Path appRes = Path.of(args[2]);
        Path assets = Path.of(args[3]);
        Path out = Path.of(args[4]);
        List<String> projectPackages = List.of(args[5].split(","));

        String appPackage = packageOf(manifest);
        List<Path> libraries = new ArrayList<>();
        for (int i = 6; i < args.length; i++) {
            Path dir = Path.of(args[i]);
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (Stream<Path> list = Files.list(dir)) {
                list.filter(lib -> Files.exists(lib.resolve("AndroidManifest.xml"))).sorted().forEach(libraries::add);
            }
        }

        Path aaptOut = out.resolve("aapt");
        Path apk = out.resolve("resources.ap_");
        Files.createDirectories(aaptOut);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-J", aaptOut.toString(), "-F", apk.toString()));
        if (Files.isDirectory(appRes)) {
            command.addAll(List.of("-S", appRes.toString()));
        }
        for (Path lib : libraries) {
            if (Files.isDirectory(lib.resolve("res"))) {
                command.addAll(List.of("-S", lib.resolve("res").toString()));
            }
        }
        if (Files.isDirectory(assets)) {
            command.addAll(List.of("-A", assets.toString()));
        }
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // The linked table: type -> name -> value ("0x7f..." or "{ 0x7f..., ... }").
        Map<String, Map<String, String[]>> table = readTable(aaptOut.resolve("R.java"));
        Path java = out.resolve("java");
        for (String pkg : projectPackages) {
            StringBuilder body = new StringBuilder();
            table.forEach((type, fields) -> {
                body.append("    public static final class ").append(type).append(" {\n");
                fields.forEach((name, f) -> field(body, f[0], name, f[1]));
                body.append("    }\n");
            });
            write(java, pkg, body);
        }
        for (Path lib : libraries) {
            Path symbols = lib.resolve("R.txt");
            String pkg = packageOf(lib.resolve("AndroidManifest.xml"));
            if (!Files.exists(symbols) || Files.size(symbols) == 0 || pkg.equals(appPackage) || projectPackages.contains(pkg)) {
                continue;
            }
            Map<String, StringBuilder> types = new LinkedHashMap<>();
            for (String line : Files.readAllLines(symbols, StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+", 4);
                if (parts.length < 3) {
                    continue;
                }
                String[] linked = table.getOrDefault(parts[1], Map.of()).get(parts[2]);
                String value = linked != null && linked[0].equals(parts[0]) ? linked[1]
                        : parts[0].equals("int[]") ? "{}" : "0";
                field(types.computeIfAbsent(parts[1], t -> new StringBuilder()), parts[0], parts[2], value);
            }
            StringBuilder body = new StringBuilder();
            types.forEach((type, fields) -> body.append("    public static final class ").append(type).append(" {\n")
                    .append(fields).append("    }\n"));
            write(java, pkg, body);
        }

        Path config = out.resolve("config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath().normalize() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath().normalize() + "\n"
                + "android_custom_package=" + appPackage + "\n", StandardCharsets.UTF_8);
    }

    private static String packageOf(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }

    private static Map<String, Map<String, String[]>> readTable(Path rJava) throws IOException {
        Map<String, Map<String, String[]>> table = new LinkedHashMap<>();
        String type = null;
        StringBuilder pending = null;
        String[] field = null;
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            if (pending != null) {
                pending.append(' ').append(line.trim());
                if (line.contains("}")) {
                    field[1] = pending.toString().replaceAll(";\\s*$", "").trim();
                    pending = null;
                }
                continue;
            }
            Matcher c = CLASS.matcher(line);
            if (c.find()) {
                type = c.group(1);
                table.put(type, new LinkedHashMap<>());
                continue;
            }
            Matcher f = FIELD.matcher(line);
            if (f.find() && type != null) {
                field = new String[] {f.group(1), f.group(3)};
                table.get(type).put(f.group(2), field);
                if (field[1].startsWith("{") && !field[1].contains("}")) {
                    pending = new StringBuilder(field[1]);
                }
            }
        }
        return table;
    }

    private static void field(StringBuilder body, String kind, String name, String value) {
        body.append("        public static final ").append(kind).append(' ').append(name).append(" = ")
                .append(value).append(";\n");
    }

    private static void write(Path java, String pkg, StringBuilder body) throws IOException {
        Path file = java.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "/* Made by AndroidResources.java from the linked resources. */\npackage " + pkg
                + ";\n\npublic final class R {\n" + body + "}\n", StandardCharsets.UTF_8);
    }
}
