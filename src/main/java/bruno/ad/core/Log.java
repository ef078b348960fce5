package bruno.ad.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Debug lines go to java.util.logging at FINE, so they are silent unless that level is turned on.
 */
public class Log {

  static final Logger logger = Logger.getLogger("bruno.ad");

  public static void debug(Object... parts) {
    if (logger.isLoggable(Level.FINE)) {
      logger.fine(join(parts));
    }
  }

  public static void error(Object... parts) {
    Throwable thrown = null;
    for (Object part : parts) {
      if (part instanceof Throwable) {
        thrown = (Throwable) part;
      }
    }
    logger.log(Level.SEVERE, join(parts), thrown);
  }

  static String join(Object... parts) {
    StringBuilder retVal = new StringBuilder();
    for (Object part : parts) {
      retVal.append(part).append(' ');
    }
    return retVal.toString();
  }
}
