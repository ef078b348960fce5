/*
 * Gives the one Position at which an object is placed.
 */
package bruno.ad.core.util;

import bruno.ad.core.model.Position;

public interface HasPosition {

  Position getPosition();
}
