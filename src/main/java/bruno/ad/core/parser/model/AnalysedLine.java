package bruno.ad.core.parser.model;

import java.util.List;

/**
 * Bare lines chained end to end, in the order of the chain.
 */
public class AnalysedLine extends AnalysedStuff {

  List<BareLine> lines;

  public AnalysedLine(List<BareLine> lines) {
    this.lines = lines;
  }

  @Override
  public List<BareLine> getLines() {
    return lines;
  }

  @Override
  public String toString() {
    return "line " + lines;
  }
}
