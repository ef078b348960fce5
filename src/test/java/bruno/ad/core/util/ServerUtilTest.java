/*
 * Checks the file helpers. A string with accented letters, an arrow and an empty line is written
 * to a file as exactly its UTF-8 bytes and reads back unchanged. A path whose directory does not
 * exist makes both reading and writing throw an unchecked exception.
 */
package bruno.ad.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerUtilTest {

  /**
   * TemporaryFolder creates a fresh directory for each test and deletes it afterwards.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void writesAndReadsEveryLineInUtf8() throws Exception {
    String text = "+--+ été\n\n| → |\n";
    File file = new File(folder.getRoot(), "diagram.txt");
    ServerUtil.string2file(file.getPath(), text);
    assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
    assertEquals(text, ServerUtil.file2string(file.getPath()));
  }

  @Test
  public void missingFileThrowsUnchecked() {
    String missing = new File(folder.getRoot(), "no/such.txt").getPath();
    assertThrows(RuntimeException.class, () -> ServerUtil.file2string(missing));
    assertThrows(RuntimeException.class, () -> ServerUtil.string2file(missing, "x"));
  }
}
