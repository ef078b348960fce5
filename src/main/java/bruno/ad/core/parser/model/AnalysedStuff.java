package bruno.ad.core.parser.model;

import java.util.List;

/**
 * Something the parser found, made of bare lines.
 */
public abstract class AnalysedStuff {

  public abstract List<BareLine> getLines();
}
