/*
 * A fixed-size grid stored row by row in one flat array, with subclasses supplying the element
 * type and empty value. Reads outside the grid return the empty value and writes outside it are
 * ignored, so callers can probe neighbours freely.
 */
package bruno.ad.core.parser;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

/**
 * @param <E>
 *            type of character to use char, Character...
 * 
 */
public abstract class BaseMatrix<E> {

	int maxx, maxy;
	E[] chars;

	public BaseMatrix() {

	}

	public BaseMatrix(int x, int y) {
		// Fills every cell with the subclass's empty value.
		reset(x, y, getEmptyValue());
	}

	public abstract E getEmptyValue();

	public abstract E[] initArray(int size);

	public void reset(int x, int y, E initialValue) {
		maxx = x;
		maxy = y;
		// Cell (x,y) lives at index y*maxx+x, e.g. (3,2) in a 10-wide grid is index 23.
		chars = initArray(maxy * maxx);

		for (int j = 0; j < maxy; j++)
			for (int i = 0; i < maxx; i++) {
				setChar(new Position(i, j), initialValue);
			}
	}

	public String toString() {
		// Rows are joined by "\n" with no trailing newline.
		return toString(new Position(0), new Position(maxx - 1, maxy - 1));
	}

	public String toString(Position from, Position to) {

		StringBuffer retVal = new StringBuffer();
		for (int y = (int) from.y; y <= to.y; y++) {
			if (y > from.y) {
				retVal.append("\n");
			}
			for (int x = (int) from.x; x <= to.x; x++) {
				retVal.append(getChar(new Position(x, y)));
			}
		}
		return retVal.toString();
	}

	public E getChar(Position position) {
		// Coordinates are truncated to int when indexing.
		if (new Area(new Position(0), new Position(maxx - 1, maxy - 1))
				.includes(position)) {
			return chars[(int) position.y * maxx + (int) position.x];
		} else {
			return getEmptyValue();
		}
	}

	public void setChar(Position position, E c) {
		if (new Area(new Position(0), new Position(maxx - 1, maxy - 1))
				.includes(position)) {
			chars[(int) position.y * maxx + (int) position.x] = c;
		}
	}
}
