/*
 * Reads and writes text on the system clipboard. Text written here is offered both as a string and
 * under a JVM-local marker flavor. A later check for that marker tells contents placed by this
 * class apart from text copied elsewhere that offers only the string flavor.
 */
package bruno.ad.swing;

import bruno.ad.core.util.CommonUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class SwingClipboard {


  static final DataFlavor    internal;

  static {
    try {
      // Only the presence of this flavor on the clipboard matters; the constructor's checked
      // ClassNotFoundException is rethrown through propagateError.
      internal = new DataFlavor("application/x-java-jvm-local-objectref");
    } catch (ClassNotFoundException e) {
      throw CommonUtil.propagateError("", e);
    }
  }


  /**
  * 
  * Places the given text on the system clipboard, offered both as plain text
  * and under an internal marker flavor.
  */
  public void populateClipboard(final String text) {
    Clipboard clipboard       = Toolkit.getDefaultToolkit().getSystemClipboard();
    Transferable transferable = new Transferable() {
      DataFlavor[]flavors = {
        internal,
        DataFlavor.stringFlavor
      };
      @Override
      public boolean isDataFlavorSupported(DataFlavor flavor) {
        for (int i = 0; i < flavors.length; i++) {
          if (flavors[i].match(flavor)) {
            return true;
          }
        }

        return false;
      }

      @Override
      public DataFlavor[]getTransferDataFlavors() {
        return flavors;
      }

      @Override
      public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // The marker flavor carries no payload and yields null; every other requested flavor, even
        // one not listed, yields the text.
        if (internal.match(flavor)) {
          return null;
        } else {
          return text;
        }
      }
    };
    System.out.println("transferable placed: " + transferable);
    // With a null owner, no callback arrives when other contents later replace these.
    clipboard.setContents(transferable, null);
  }



  /**
   * True when the clipboard offers the marker flavor, as it does after populateClipboard until
   * something else replaces the contents.
   */
  public boolean isInternalDataAvailable() {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    return clipboard.isDataFlavorAvailable(internal);
  }

  public boolean isExternalDataAvailable() {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    return clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor);
  }


  /**
   * The caller here checks isExternalDataAvailable first; any failure while reading the text is
   * rethrown through propagateError.
   */
  public String getExternalData() {
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

    try {
      return (String) clipboard.getData(DataFlavor.stringFlavor);
    } catch (Exception e) {
      throw CommonUtil.propagateError("", e);
    }
  }


}
