package bruno.ad.core.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Whole-file reads and writes, in UTF-8. A failure is thrown unchecked, so the editor reports it.
 */
public class ServerUtil {

  public static String file2string(String fileName) {
    try {
      return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw CommonUtil.propagateError("cannot read " + fileName, e);
    }
  }

  public static void string2file(String fileName, String text) {
    try {
      Files.write(Paths.get(fileName), text.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw CommonUtil.propagateError("cannot write " + fileName, e);
    }
  }
}
