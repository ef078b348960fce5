/*
 * Line lookup helpers for analysers: by endpoint and direction, among the eight neighbours of a
 * cell, or through junction characters up to a nesting depth. Every lookup skips lines contained
 * in any of the exclusion collections, and null collections are ignored.
 */
package bruno.ad.core.parser;

import bruno.ad.core.Log;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;
import bruno.ad.core.parser.model.AnalysedStuff;
import bruno.ad.core.parser.model.BareLine;
import bruno.ad.core.util.CommonUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractAnalyserWithGoodies<T extends AnalysedStuff>
    extends AbstractAnalyser<T> {

  public AbstractAnalyserWithGoodies(Matrix matrix) {
    super(matrix);
  }

  public BareLine getLineStartingExactlyAt(Position position, List<BareLine> linesCopy,
      Collection<BareLine>... excepts) {
    // A null orientation accepts either endpoint at the position.
    return getLineStartingExactlyAtAndOrientatedAs(position, null, linesCopy, excepts);
  }

  public BareLine getLineStartingExactlyAtAndOrientatedAs(Position position,
      Position orientation, List<BareLine> linesCopy,
      Collection<BareLine>... excepts) {
    List<BareLine> retVal = getLinesStartingExactlyAtAndOrientatedAs(
        position,
        orientation, linesCopy, excepts);
    // An ambiguous match is treated as an error rather than choosing one of the lines.
    if (retVal.size() > 1) {
      throw new RuntimeException(
          "@" + position + " oriented" + orientation
              + " got more than one line "
              + CommonUtil.list2String(retVal, "\n"));
    }
    if (retVal.size() > 0) {
      return retVal.get(0);
    }
    return null;
  }

  public List<BareLine> getLinesStartingExactlyAtAndOrientatedAs(Position position,
      Position orientation, List<BareLine> linesCopy,
      Collection<BareLine>... excepts) {
    List<BareLine> retVal = new LinkedList<>();

    lines: for (BareLine line : linesCopy) {
      for (Collection<BareLine> except : excepts) {
        if (except != null && except.contains(line)) {
          continue lines;
        }
      }

      // Without orientation, any line with an endpoint at the position matches.
      if (orientation == null) {
        if (line.from.equals(position) || line.to.equals(position)) {
          retVal.add(line);
        }
      } else if (
      // from to position, with same orientation
      (line.from.equals(position) && line.getLineOrientation().equals(orientation))
          ||
          // to to posistion, with opposite orientation
          (line.to.equals(position) && line.getLineOrientation().opposite().equals(orientation))
          || (line.from.equals(position) && line.to.equals(position)) // 0 size
      ) {
        retVal.add(line);
      }
    }

    if (retVal.size() > 0) {
      Log.debug("looking for lines starting @", position, " oriented as", orientation,
          ", got ", retVal.size(),
          " lines", CommonUtil.list2String(retVal, "\n              "));
    }
    return retVal;
  }

  public List<BareLine> getTouchingLinesAround(Position position, Position orientationForNewLine,
      List<BareLine> lines, Collection<BareLine>... excepts) {
    List<BareLine> retVal = new LinkedList<>();
    // Each of the eight neighbours can contribute at most one line.
    for (Position newOrientation : Position.all8Orientations()) {
      BareLine nextBareLine = getLineStartingExactlyAtAndOrientatedAs(
          position.plus(newOrientation),
          orientationForNewLine, lines, excepts);
      if (nextBareLine != null)
        retVal.add(nextBareLine);
    }
    return retVal;
  }

  public List<BareLine> getLinesWithJunctionAround(Position position,
      Position orientationForNewLine, boolean canUseSpaceAsJunction, int allowForJunctions,
      List<BareLine> lines, Collection<BareLine>... excepts) {
    Log.debug("getLinesWithJunctionAround @", position, allowForJunctions, canUseSpaceAsJunction);
    List<BareLine> retVal = new LinkedList<>();
    for (Position newOrientation : Position.all8Orientations()) {
      Position junctionPosition = position.plus(newOrientation);
      char junction = matrix.getChar(junctionPosition);
      // A neighbour that is a junction character lets lines touching that junction count. Lines
      // already found are added to the exclusions.
      if (ParserHelper.isJunctionChar(junction, canUseSpaceAsJunction)) {
        retVal.addAll(
            getTouchingLinesAround(junctionPosition, orientationForNewLine, lines,
                ParserHelper.concat(excepts, retVal)));
      }
    }
    // A second pass recurses through junction neighbours with one less depth allowance. Spaces
    // stay valid junctions only if they were allowed and the junction just crossed was not a
    // space.
    if (allowForJunctions > 0) {
        for (Position newOrientation : Position.all8Orientations()) {
          Position junctionPosition = position.plus(newOrientation);
          char junction = matrix.getChar(junctionPosition);
          if (ParserHelper.isJunctionChar(junction, canUseSpaceAsJunction)) {
            retVal.addAll(getLinesWithJunctionAround(junctionPosition, orientationForNewLine,
                !ParserHelper.isSpace(junction) && canUseSpaceAsJunction, allowForJunctions - 1,
                lines, ParserHelper.concat(excepts, retVal)));
          }
        }
    }
    return retVal;
  }

  public List<BareLine> getLinesWithJunctionAround(Position position,
      Position orientationForNewLine, List<BareLine> lines, Collection<BareLine>... excepts) {
    // The default allows two extra junction levels and does not treat spaces as junctions.
    return getLinesWithJunctionAround(position, orientationForNewLine, false, 2, lines,
        excepts);
  }

  public List<BareLine> getLinesAround(Position position,
      Position orientationForNewLine,
      List<BareLine> lines, Collection<BareLine>... excepts) {

    // Directly touching lines come first. Junction lookup then excludes them so none is repeated.
    List<BareLine> retVal = getTouchingLinesAround(position, orientationForNewLine, lines, excepts);
    retVal.addAll(
        getLinesWithJunctionAround(position, orientationForNewLine, lines,
            ParserHelper.concat(excepts, retVal)));
    return retVal;

  }

  public List<BareLine> getLinesFollowing(Position position, Position orientationForNewLine,
      BareLine latest,
      List<BareLine> lines, Collection<BareLine>... excepts) {
    List<BareLine> retVal = new LinkedList<>();

    // latest is excluded, and any candidate whose area overlaps latest's area is also dropped.
    List<BareLine> maybeCross = getLinesAround(position, orientationForNewLine, lines,
        ParserHelper.concat(excepts, Arrays.asList(latest)));

    for (BareLine bareLine : maybeCross) {
      if (!Area.overlapp(bareLine.getArea(), latest.getArea())) {
        retVal.add(bareLine);
      }
    }
    return retVal;
  }
}
