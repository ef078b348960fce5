/*
 * Detects lines made of chained bare segments and turns each into a MultiLine item.
 * findStuffStartingAt starts only where exactly one bare line begins and no other line is around,
 * then follows segment after segment from each far end until none follows. harvest checks the
 * character just beyond each end of the chain; if it matches an ending style the end point moves
 * onto it. It then normalizes the model, checks that the area is unchanged, copies style
 * properties from the first segment and erases the points from the matrix.
 */
package bruno.ad.core.parser;

import bruno.ad.core.editor.items.MultiLineItemEditor;
import bruno.ad.core.model.AbstractLine;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.ItemPropertyDefinitionWithPredefinedValues;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Position;
import bruno.ad.core.parser.model.AnalysedLine;
import bruno.ad.core.parser.model.BareLine;
import bruno.ad.core.parser.model.ParserModelHelper;
import bruno.ad.core.util.LineCollection;
import bruno.ad.core.util.StyleHelper;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class MultiLineAnalyser extends AbstractAnalyserWithGoodies<AnalysedLine> {

    public MultiLineAnalyser(Matrix matrix) {
        super(matrix);
    }

    @Override
    public List<AnalysedLine> findStuffStartingAt(Position position, List<BareLine> linesCopy,
            Collection<BareLine> except) {
        List<AnalysedLine> retVal = new LinkedList<AnalysedLine>();
        List<BareLine> bareLines = new LinkedList<BareLine>();
        for (Position orientation : Position.all4Orientations()) {
            BareLine bareLine = getLineStartingExactlyAtAndOrientatedAs(position, orientation,
                    linesCopy, except);
            if (bareLine != null) {
                bareLines.add(bareLine);
            }
        }
        // Exactly one line must start here; with zero or with two or more, no line is reported
        // from this position.
        if (bareLines.size() == 1) {
            BareLine bareLine = bareLines.get(0);
            Position endOfLine = ParserHelper.getOppositeEndOfBarLine(bareLine, position);
            if (getLinesAround(position, null, linesCopy, except, bareLines).size() <= 0) {
                // Extends the chain from its current far end, taking the first following line each
                // time, with the chain so far passed along as exclusions; getOppositeEndOfBarLine
                // moves endOfLine to the new segment's other end.
                while (true) {
                    List<BareLine> nexts = getLinesFollowing(endOfLine, null, bareLine, linesCopy,
                            except, bareLines);
                    if (nexts.isEmpty()) {
                        break;
                    }
                    bareLine = nexts.get(0);
                    bareLines.add(bareLine);
                    endOfLine = ParserHelper.getOppositeEndOfBarLine(bareLine, endOfLine);
                }
                AnalysedLine analysedLine = new AnalysedLine(bareLines);
                retVal.add(analysedLine);
            }
        }
        return retVal;
    }

    @Override
    public void harvest(Matrix matrix, AnalysedLine line, List<Item> retVal) {
        List<Position> points = ParserModelHelper.getPoints(line.getLines());
        String lineStyleName = StyleHelper.getValueFromStyleName(line.getLines().get(0).styleName);

        // If the cell past the last point matches an ending style for the final orientation, that
        // point moves onto it so the arrow character is part of the line and is erased with it;
        // otherwise the ending falls back to the line style value.
        Position afterTo = LineCollection.getAfterTo(points);
        char endingChar = matrix.getChar(afterTo);
        String toProperty = findoutPropertyValueAccordingToCharAndOrientation("ending",
                AbstractLine.toEndingProperty, endingChar, LineCollection.getToOrientation(points));
        if (toProperty != null) {
            points.set(points.size() - 1, afterTo);
        }
        else {
            toProperty = lineStyleName;
        }
        // Same check for the start, using the cell before the first point and the first segment's
        // orientation.
        Position beforeFrom = LineCollection.getBeforeFrom(points);
        endingChar = matrix.getChar(beforeFrom);
        String fromProperty = findoutPropertyValueAccordingToCharAndOrientation("ending",
                AbstractLine.fromEndingProperty, endingChar, LineCollection.getFromOrientation(points));
        if (fromProperty != null) {
            points.set(0, beforeFrom);
        }
        else {
            fromProperty = lineStyleName;
        }

        // The corners before normalize must equal the model's area afterwards, otherwise a
        // RuntimeException stops the parse.
        Area areaB4Normalization = LineCollection.getCorners(points);
        MultiLine model = new MultiLine(new Position(0), new Position(1), points);
        MultiLineItemEditor.normalize(model);

        model.getProperties().put(AbstractLine.toEndingProperty.id, toProperty);
        model.getProperties().put(AbstractLine.fromEndingProperty.id, fromProperty);
        model.getProperties().put(Item.lineProperty.id,
                StyleHelper.getValueFromStyleName(line.getLines().get(0).styleName));
        model.getProperties().put(Item.familyProperty.id,
                StyleHelper.getFamilyFromStyleName(line.getLines().get(0).styleName));
        if (!model.getArea().equals(areaB4Normalization)) {
            throw new RuntimeException("norm failed " + areaB4Normalization + " after "
                    + model.getArea());
        }
        DiagramAnalyser.erasePoints(matrix, model.getPoints());
        retVal.add(model);
    }

    /**
     * Tries every family and every predefined value except "-", building names like "ending_" +
     * family + "_" + value, and returns the first value whose style char for the orientation
     * equals the lowercased input char; list order settles ties and null means no match.
     */
    public static String
            findoutPropertyValueAccordingToCharAndOrientation(String styleRootName,
                    ItemPropertyDefinitionWithPredefinedValues definition, char arrow,
                    Position orientation) {
        for (String familyChoice : AbstractLine.familyProperty.getPredefined()) {
            for (String styleChoice : definition.getPredefined()) {
                if (styleChoice.equals("-")) {
                    continue;
                }
                String styleName = styleRootName + "_" + familyChoice + "_" + styleChoice;
                char[] style = StyleHelper.getStyle(styleName);
                if (ParserHelper.isStyleChar(arrow, orientation, style)) {
                    return styleChoice;
                }
            }
        }
        return null;
    }
}
