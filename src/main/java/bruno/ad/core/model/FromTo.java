package bruno.ad.core.model;

/**
 * The two corners of an area as they were before a change.
 */
public class FromTo {

  public final Position from, to;

  public FromTo(Area area) {
    from = area.from.clone();
    to = area.to.clone();
  }
}
