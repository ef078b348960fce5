/*
 * Converts between mouse coordinates and the character-grid model using charSize, each cell's
 * centre mapping to a whole model position, and rewrites every positioned event into model
 * coordinates before passing it on.
 */
package bruno.ad.core.editor;

import bruno.ad.core.model.Position;

public abstract class EditorWithMouseCoords extends EditorWithEventsWrapped {
    public Position charSize;

    EditorWithMouseCoords(Position charSize) {
        this.charSize = charSize;
    }

    public Position mouseCoord2model(Position p) {
        // Removes half a cell, divides by the cell size and rounds; e.g. charSize (10,20) and
        // mouse (35,50) give (30/10, 40/20) = (3,2).
        return p.minus(charSize.dividedBy(new Position(2.0))).dividedBy(charSize).round();
    }

    public Position model2mouseCoord(Position p) {
        // Inverse of mouseCoord2model: model (3,2) with charSize (10,20) gives (30+5, 40+10) =
        // (35,50), the cell centre.
        return p.round().multipliedBy(charSize).plus(charSize.dividedBy(new Position(2.0)));
    }

    @Override
    public void handleEvent(Event event) {
        // Command events carry no position, so they pass through untouched.
        if (event.getCurrentPosition() != null) {
            event.setCurrentPosition(mouseCoord2model(event.getCurrentPosition()));
        }
        super.handleEvent(event);
    }

    @Override
    public String getStatus() {
        StringBuffer retVal = new StringBuffer();
        retVal.append("\n charSize:");
        retVal.append(charSize);
        retVal.append(super.getStatus());
        return retVal.toString();
    }

    //
    //
    //      START - GET / SET
    //
    //
    public Position getCharSize() {
        return charSize;
    }

    public void setCharSize(Position charSize) {
        this.charSize = charSize;
    }
    //
    //
    //      END - GET / SET
    //
    //
}
