package bruno.ad.core.util;

/**
 * Something that hands out a copy of itself which can be changed without touching the original.
 */
public interface HasClone {

  Object clone();
}
