package bruno.ad.core.parser.model;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

import java.util.List;

/**
 * A box: its corners and its four sides, top, east, south and west.
 */
public class AnalysedSquare extends AnalysedStuff {

  public Position from, to;
  List<BareLine> lines;

  public AnalysedSquare(Position from, Position to, List<BareLine> lines) {
    this.from = from;
    this.to = to;
    this.lines = lines;
  }

  public Area getArea() {
    return new Area(from, to);
  }

  @Override
  public List<BareLine> getLines() {
    return lines;
  }

  @Override
  public String toString() {
    return "square " + getArea();
  }
}
