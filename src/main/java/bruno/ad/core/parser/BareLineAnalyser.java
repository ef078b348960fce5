/*
 * Extracts straight horizontal and vertical runs of one style's line characters from a character
 * matrix. Two state machines scan rows or columns, and a single gap character inside a run is
 * bridged. getLines works on a clone, erasing every line found after each pass so later passes do
 * not pick up the same characters.
 */
package bruno.ad.core.parser;

import bruno.ad.core.model.Position;
import bruno.ad.core.parser.model.BareLine;
import bruno.ad.core.util.StyleHelper;

import java.util.LinkedList;
import java.util.List;

public class BareLineAnalyser {

	char[] style;
	String styleName;

	/**
	 * insideCrossing means one non-line character has just interrupted a run.
	 */
	enum InLineState {
		Outside, inside, insideCrossing
	}

	class HorizontalStateMachine {
		List<BareLine> retVal;

		InLineState inLineState;
		int x, y;
		Position started;
		int minSize;
		Matrix matrix;

		/**
		 * Two steps of history are kept because a run ending after a gap ends two cells back,
		 * before the gap.
		 */
		Position prevPreviousPosition, previousPosition;

		public void createLineNow(Position position) {
			createLineNow(position.x, position.y);
		}

		public void createLineNow(double useX, double useY) {
			// Length is end minus start, so three cells measure 2. A run from (2,0) to (4,0)
			// passes minSize 2.
			if (useX - started.x >= minSize || useY - started.y >= minSize) {
				retVal.add(new BareLine(started, new Position(useX, useY),
						styleName));
			}
			// The state resets even when a run is too short to keep.
			inLineState = InLineState.Outside;
		}

		void init(Matrix matrix, int minSize) {
			retVal = new LinkedList<BareLine>();
			inLineState = InLineState.Outside;
			this.matrix = matrix;
			this.minSize = minSize;
		}

		List<BareLine> getLines(Matrix matrix, int minSize) {
			init(matrix, minSize);
			processMatrix();
			return retVal;
		}

		public void processMatrix() {
			for (y = 0; y < matrix.maxy; y++) {
				// Runs never continue across rows; a run still open at the row end closes at that
				// row's last cell.
				previousPosition = null;
				for (x = 0; x < matrix.maxx; x++)
					process();
				if (inLineState == InLineState.inside) {
					createLineNow(previousPosition.x, previousPosition.y);
				}
			}
		}

		public void process() {
			char c = matrix.getChar(new Position(x, y));

			switch (inLineState) {
			case Outside:
				if (isLineChar(c)) {
					started = new Position(x, y);
					inLineState = InLineState.inside;
				}
				break;
			case insideCrossing:
				if (isLineChar(c)) {
					// Gap followed by a line character: the run continues past the gap.
					inLineState = InLineState.inside;
				} else {
					// Gap followed by another non-line character: the run ends before the gap.
					createLineNow(prevPreviousPosition);
				}
				break;
			case inside:
				if (isCrossingChar(c)) {
					inLineState = InLineState.insideCrossing;
				} else if (!isLineChar(c)) {
					// Any character that is neither a line nor a crossing character ends the run
					// at the previous cell. In effect this is only '?'.
					createLineNow(previousPosition);
				}
				break;
			}

			prevPreviousPosition = previousPosition;
			previousPosition = new Position(x, y);
		}

		boolean isLineChar(char c) {
			// The horizontal line character is the style's Left character. '?' never counts.
			return c != '?' && c == StyleHelper.getChar(Position.Left, style);
		}

		boolean isCrossingChar(char c) {
			// Spaces count as crossings too, so "-- -" is read as one run.
			return !isLineChar(c) && c != '?';
		}
	}

	/**
	 * Same machine scanning columns, using the style's Up character.
	 */
	class VerticalStateMachine extends HorizontalStateMachine {

		@Override
		public void processMatrix() {
			for (x = 0; x < matrix.maxx; x++) {
				previousPosition = null;
				for (y = 0; y < matrix.maxy; y++)
					process();
				if (inLineState == InLineState.inside) {
					createLineNow(previousPosition.x, previousPosition.y);
				}
			}
		}

		@Override
		boolean isLineChar(char c) {
			return c != '?' && c == StyleHelper.getChar(Position.Up, style);
		}
	}

	public List<BareLine> getLines(Matrix matrixp, int minSize, String styleName) {
		// Cloned because erasing found lines must not alter the caller's matrix.
		Matrix matrix = matrixp.clone();
		this.styleName = styleName;
		style = StyleHelper.getStyle(styleName);
		List<BareLine> retVal = new LinkedList<BareLine>();
		// easiest case: horizontal and vertical are the same, no concept of
		// lines any much longer. So take the horizontals and verticals, in that
		// order, one of these lines will be empty
		// meant to alow members of a composite not to full reprsent a line by
		// themselves, ex THE EDGE of a square
		if (StyleHelper.getChar(Position.Up, style) == StyleHelper.getChar(Position.Left, style)
				&& minSize <= 1) {
			retVal.addAll(new HorizontalStateMachine().getLines(matrix, 2));
			for (BareLine bareLine : retVal) {
				DiagramAnalyser.erasePoints(matrix, bareLine.getPoints());
			}
			retVal.addAll(new VerticalStateMachine().getLines(matrix, 2));
			for (BareLine bareLine : retVal) {
				DiagramAnalyser.erasePoints(matrix, bareLine.getPoints());
			}
		}
		
		retVal.addAll(new VerticalStateMachine().getLines(matrix, minSize));
		// Erases every line collected so far, including earlier ones, before the horizontal pass.
		for (BareLine bareLine : retVal) {
			DiagramAnalyser.erasePoints(matrix, bareLine.getPoints());
		}
		
		retVal.addAll(new HorizontalStateMachine().getLines(matrix, minSize));
		for (BareLine bareLine : retVal) {
			DiagramAnalyser.erasePoints(matrix, bareLine.getPoints());
		}

		return retVal;
	}
}
