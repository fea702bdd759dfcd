/*
 * Unpacks the AARs, links app and library resources in one aapt2 run, then writes R classes from
 * the result. Each AAR is unpacked once under target/aar, and its jars are merged into a class
 * folder. Library resources are compiled to cached archives, while the app's are compiled fresh on
 * every run, and all are passed to a single link. That link writes R.txt and the app's R. Every
 * library package with a non-empty R.txt of its own then gets an R holding its symbols with the
 * linked values. main sets the static base and target first, and unpack and writeR build their
 * paths from them.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The resource step of the build, run by Maven in generate-sources with `java AndroidRes.java DIR`.
 * Unpacks every AAR that Maven copied to target/aar-files (target/aar-test-files for tests), puts
 * its classes on the class path (target/classes, target/test-classes), links the app's and the
 * libraries' resources with Debian's aapt2 against the platform's framework-res.apk into the
 * resource APK that Robolectric loads, and writes R for the app and for each library package.
 */
public class AndroidRes {
  static final String AAPT2 = "/usr/lib/android-sdk/build-tools/debian/aapt2";
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  static Path base;
  static Path target;

  public static void main(String[] args) throws Exception {
    // Without an argument the current folder is the project; normalizing makes target a clean
    // absolute path, which the startsWith check in unzip compares against.
    base = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
    target = base.resolve("target");
    Files.createDirectories(target.resolve("tmp"));
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);

    // Sorted by AAR file name, so libraries are compiled and passed to the link in the same order
    // on every run.
    Map<String, Path> libraries = new TreeMap<>();
    for (Path aar : list(target.resolve("aar-files"))) {
      Path dir = unpack(aar, classes);
      libraries.put(aar.getFileName().toString(), dir);
    }
    // Test AARs only add classes: they are not put in libraries, so none of their resources are
    // linked and no R is written for them.
    for (Path aar : list(target.resolve("aar-test-files"))) {
      unpack(aar, testClasses);
    }

    Path compiled = target.resolve("aapt2");
    Files.createDirectories(compiled);
    // The command grows below: each library's -R is appended in order and the app's last, and -R
    // inputs act as overlays where a later conflicting resource overrides an earlier one, so app
    // values win over library values.
    List<String> link = new ArrayList<>(List.of(AAPT2, "link",
        "-o", target.resolve("app-resources.ap_").toString(),
        "-I", FRAMEWORK,
        "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
        "--auto-add-overlay",
        "--java", target.resolve("generated-sources/r").toString(),
        "--output-text-symbols", target.resolve("R.txt").toString()));
    // Maps each library's manifest package to its own R.txt, in library order; a second library
    // with the same package replaces the first one's entry.
    Map<String, Path> libraryPackages = new LinkedHashMap<>();
    for (Map.Entry<String, Path> library : libraries.entrySet()) {
      Path dir = library.getValue();
      Path res = dir.resolve("res");
      if (Files.isDirectory(res) && list(res).size() > 0) {
        // Compiled resources are cached by AAR file name, e.g. foo-1.2.aar becomes
        // target/aapt2/foo-1.2.aar.zip, and are reused as long as that file exists.
        Path flat = compiled.resolve(library.getKey() + ".zip");
        if (!Files.exists(flat)) {
          run(List.of(AAPT2, "compile", "--dir", res.toString(), "-o", flat.toString()));
        }
        link.add("-R");
        link.add(flat.toString());
      }
      Path symbols = dir.resolve("R.txt");
      // A library with no R.txt, or an empty one, gets no generated R.
      if (Files.exists(symbols) && Files.size(symbols) > 0) {
        libraryPackages.put(manifestPackage(dir.resolve("AndroidManifest.xml")), symbols);
      }
    }
    Path appFlat = compiled.resolve("app.zip");
    // Unlike the library archives, the app's archive is removed and recompiled on every run, so
    // edits to src/main/res always reach the link.
    Files.deleteIfExists(appFlat);
    run(List.of(AAPT2, "compile", "--dir", base.resolve("src/main/res").toString(),
        "-o", appFlat.toString()));
    link.add("-R");
    link.add(appFlat.toString());
    run(link);

    // Read only after the link, which wrote R.txt with the final ids of both app and library
    // resources.
    Map<String, String> values = symbols(target.resolve("R.txt"));
    String appPackage = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
    // The app's R already comes from the link's --java output, so writing it here again would
    // overwrite that file in generated-sources/r.
    libraryPackages.remove(appPackage);
    for (Map.Entry<String, Path> library : libraryPackages.entrySet()) {
      writeR(library.getKey(), library.getValue(), values);
    }
  }

  /**
   * The result is sorted, so callers see a stable order; a missing folder gives an empty list,
   * e.g. when no AARs were copied.
   */
  static List<Path> list(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) {
      return List.of();
    }
    try (Stream<Path> files = Files.list(dir)) {
      return files.sorted().toList();
    }
  }

  /** Unpacks an AAR once, and its classes (classes.jar and libs/*.jar) into the given folder. */
  static Path unpack(Path aar, Path classes) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path dir = target.resolve("aar").resolve(name);
    // The marker is created only after all unzipping succeeds, so an AAR whose unpacking failed
    // midway is unpacked again on the next run.
    Path done = dir.resolve(".unpacked");
    if (Files.exists(done)) {
      return dir;
    }
    unzip(Files.newInputStream(aar), dir);
    List<Path> jars = new ArrayList<>();
    jars.add(dir.resolve("classes.jar"));
    // Every file in libs is unzipped as a jar; classes.jar is skipped when absent.
    jars.addAll(list(dir.resolve("libs")));
    for (Path jar : jars) {
      if (Files.exists(jar)) {
        unzip(Files.newInputStream(jar), classes);
      }
    }
    Files.createFile(done);
    return dir;
  }

  static void unzip(InputStream in, Path into) throws IOException {
    try (ZipInputStream zip = new ZipInputStream(in)) {
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
        // Entries are resolved against the target folder; any whose normalized path lands outside
        // it are skipped, as are all META-INF entries.
        Path out = into.resolve(entry.getName()).normalize();
        if (!out.startsWith(into) || entry.getName().startsWith("META-INF/")) {
          continue;
        }
        if (entry.isDirectory()) {
          Files.createDirectories(out);
        } else {
          Files.createDirectories(out.getParent());
          // Copies only the current entry's bytes from the stream; REPLACE_EXISTING lets reruns
          // and later jars overwrite the same class file.
          Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void run(List<String> command) throws IOException, InterruptedException {
    // inheritIO sends aapt2's messages to the build output; a non-zero exit code throws with the
    // full command line, which ends main.
    Process process = new ProcessBuilder(command).inheritIO().start();
    if (process.waitFor() != 0) {
      throw new IllegalStateException("failed: " + String.join(" ", command));
    }
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Takes the first package attribute in the raw manifest text, e.g. package="com.example.lib"
    // gives com.example.lib; a manifest without one throws.
    Matcher matcher = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!matcher.find()) {
      throw new IllegalStateException("no package in " + manifest);
    }
    return matcher.group(1);
  }

  /** The linked symbols, "type name" to the text after the name (a value or an array). */
  static Map<String, String> symbols(Path rTxt) throws IOException {
    Map<String, String> values = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      // Lines look like "int id title 0x7f0a0001" or "int[] styleable Bar { 0x1, 0x2 }"; the split
      // into at most four parts keeps an array's spaces in the last part, giving key "id title"
      // mapped to "int 0x7f0a0001", and lines with fewer parts are dropped.
      String[] parts = line.split(" ", 4);
      if (parts.length == 4) {
        values.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
      }
    }
    return values;
  }

  /** A library's R with the symbols of its own R.txt and the values the app's link gave them. */
  static void writeR(String pkg, Path libraryRTxt, Map<String, String> values) throws IOException {
    Map<String, StringBuilder> types = new TreeMap<>();
    for (String line : Files.readAllLines(libraryRTxt)) {
      String[] parts = line.split(" ", 4);
      if (parts.length < 4) {
        continue;
      }
      // Only the names come from the library's R.txt; each value comes from the app's link, and
      // symbols the link did not produce are left out of the library's R.
      String linked = values.get(parts[1] + " " + parts[2]);
      if (linked == null) {
        continue;
      }
      String[] typeAndValue = linked.split(" ", 2);
      // Array values keep their braces, so "int[] { 0x1, 0x2 }" becomes new int[] { 0x1, 0x2 },
      // while int values stay as read.
      String value = typeAndValue[0].equals("int[]")
          ? "new int[] " + typeAndValue[1] : typeAndValue[1];
      // A TreeMap keyed by resource type, so the nested classes come out in name order, e.g. attr
      // before id before string.
      types.computeIfAbsent(parts[1], type -> new StringBuilder())
          .append("    public static final ").append(typeAndValue[0]).append(' ')
          .append(parts[2]).append(" = ").append(value).append(";\n");
    }
    StringBuilder source = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
    for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
      source.append("  public static final class ").append(type.getKey()).append(" {\n")
          .append(type.getValue()).append("  }\n");
    }
    source.append("}\n");
    // The package decides the path, e.g. com.example.lib writes com/example/lib/R.java in the same
    // tree as the app's R.
    Path file = target.resolve("generated-sources/r").resolve(pkg.replace('.', '/'))
        .resolve("R.java");
    Files.createDirectories(file.getParent());
    Files.writeString(file, source);
  }
}
