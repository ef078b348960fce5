/*
 * Drives detection of structures in a character matrix and converts them to items. findStuff
 * visits every cell row by row and asks the subclass for structures starting there. Each find
 * removes its lines from the caller's list and adds them to an exclusion set, so a line is used by
 * at most one structure. harvest then turns each found structure into Items through the subclass.
 */
package bruno.ad.core.parser;

import bruno.ad.core.Log;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.Position;
import bruno.ad.core.parser.model.AnalysedStuff;
import bruno.ad.core.parser.model.BareLine;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class AbstractAnalyser<T extends AnalysedStuff> {

  Matrix matrix;

  public AbstractAnalyser(Matrix matrix) {
    this.matrix = matrix;
  }

  public List<T> findStuff(List<BareLine> lines) {

    List<T> retVal = new LinkedList<>();

    Set<BareLine> except = new HashSet<>();
    for (int y = 0; y < matrix.maxy; y++) {
      for (int x = 0; x < matrix.maxx; x++) {
        // Later cells see the reduced list and the growing exclusion set, so earlier cells in scan
        // order claim shared lines first.
        for (T stuff : findStuffStartingAt(new Position(x, y), lines, except)) {
          Log.debug("found", stuff.getClass().getSimpleName(),stuff);
          retVal.add(stuff);
          lines.removeAll(stuff.getLines());
          except.addAll(stuff.getLines());
        }
      }
    }

    return retVal;
  }

  public abstract List<T> findStuffStartingAt(Position position, List<BareLine> lines,
      Collection<BareLine> excepts);

  /**
   * All structures append to one shared result list.
   */
  public List<Item> harvest(Matrix matrix, List<T> found) {
    List<Item> retVal = new LinkedList<>();
    for (T stuff : found) {
      harvest(matrix, stuff, retVal);
    }
    return retVal;
  }

  public abstract void harvest(Matrix matrix, T stuff, List<Item> retVal);
}
