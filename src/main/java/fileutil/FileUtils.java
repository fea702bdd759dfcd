package fileutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** File operations of the model download. */
public final class FileUtils {
  private FileUtils() {}

  /** Writes one entry of the archive under targetDir, creating its folders. */
  public static void extractEntry(ZipFile zip, ZipEntry entry, File targetDir) throws IOException {
    File out = new File(targetDir, entry.getName());
    if (entry.isDirectory()) {
      out.mkdirs();
      return;
    }
    out.getParentFile().mkdirs();
    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
      in.transferTo(os);
    }
  }

  public static boolean delete(File file) {
    return file.delete();
  }
}
