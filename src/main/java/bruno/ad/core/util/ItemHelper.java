package bruno.ad.core.util;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Item;

import java.util.List;

public class ItemHelper {

  /**
   * The area covering all the items, null for none.
   */
  public static Area getCorners(List<Item> items) {
    Area retVal = null;
    for (Item item : items) {
      Area area = item.getArea();
      retVal = retVal == null ? area : retVal.include(area.from).include(area.to);
    }
    return retVal;
  }
}
