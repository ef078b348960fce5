/*
 * Static helpers shared by the analysers: character classes for drawing symbols, finding the far
 * end of a bare line, joining exclusion arrays, matching a character against a style table and
 * blanking rectangles in a matrix.
 */
package bruno.ad.core.parser;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;
import bruno.ad.core.parser.model.BareLine;
import bruno.ad.core.util.StyleHelper;

import java.util.Collection;

public class ParserHelper {

    public static boolean isLineChar(char c) {
        return c == '-' || c == '|';
    }

    public static boolean isJunctionChar(char c) {
        return c == '/' || c == '\\' || c == '+' || c == '.';
    }

    /**
     * && binds before ||, so a space counts as a junction only when canUseSpaceAsJunction is true.
     */
    public static boolean isJunctionChar(char c, boolean canUseSpaceAsJunction) {
        return isJunctionChar(c) || canUseSpaceAsJunction && isSpace(c);
    }

    public static boolean isSpace(char c) {
        // The NUL character counts as space too.
        return c == ' ' || c == 0;
    }

    /**
     * Returns the end farther from the given point by Manhattan distance, and from on a tie. For a
     * line from (0,0) to (5,0) and point (6,0), to is 1 away, so from is returned. A nearer end
     * more than 3 away throws RuntimeException.
     */
    public static Position getOppositeEndOfBarLine(BareLine barLine, Position random) {
        double distanceToTo = random.minus(barLine.to).absolute().xplusy();
        double distanceToFrom = random.minus(barLine.from).absolute().xplusy();
        double distance;
        Position retVal;
        if (distanceToFrom < distanceToTo) {
            distance = distanceToFrom;
            retVal = barLine.to;
        }
        else {
            distance = distanceToTo;
            retVal = barLine.from;
        }
        if (distance > 3) {
            throw new RuntimeException("psotion" + random + " is too far from line " + barLine);
        }
        return retVal;
    }

    /**
     * Builds a new array with excepts first, then moreExcepts; the collections themselves are
     * shared, not copied.
     */
    public static Collection<BareLine>[] concat(Collection<BareLine>[] excepts,
            Collection<BareLine>... moreExcepts) {
        @SuppressWarnings("unchecked")
        Collection<BareLine> retVal[] = new Collection[excepts.length + moreExcepts.length];
        for (int index = 0; index < excepts.length; index++) {
            retVal[index] = excepts[index];
        }
        for (int index = 0; index < moreExcepts.length; index++) {
            retVal[excepts.length + index] = moreExcepts[index];
        }
        return retVal;
    }

    public static boolean isStyleChar(char arrow, Position toOrientation, char[] style) {
        char expected = StyleHelper.getChar(toOrientation, style);
        // Only the input char is lowercased, so an upper-case input letter can match a lower-case
        // style char but not the reverse.
        return expected == (Character.toLowerCase(arrow));
    }

    /**
     * Both bounds are inclusive, and coordinates are truncated to int.
     */
    public static void blankAreaInMatrix(Matrix matrix, Area area) {
        for (int y = (int) area.from.y; y <= (int) area.to.y; y++) {
            for (int x = (int) area.from.x; x <= (int) area.to.x; x++) {
                matrix.setChar(new Position(x, y), ' ');
            }
        }
    }
}
