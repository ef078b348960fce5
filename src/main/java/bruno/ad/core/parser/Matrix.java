/*
 * Character grid built from multi-line text, with a space as the empty cell value; the analysers
 * read it and blank cells in it as they harvest items.
 */
package bruno.ad.core.parser;

import bruno.ad.core.model.Position;
import bruno.ad.core.util.CommonUtil;
import bruno.ad.core.util.Pair;

public class Matrix extends BaseMatrix<Character> {

    public Matrix(int x, int y) {
        super(x, y);
    }

    public Matrix(String text) {
        reset(text);
    }

    /**
     * Copies by re-parsing the original's toString output.
     */
    public Matrix(Matrix original) {
        reset(original.toString());
    }

    @Override
    public Matrix clone() {
        return new Matrix(this);
    }

    /**
     * Sizes the grid one larger than the text in each dimension, then copies each line's
     * characters; cells past a line's end keep the empty value.
     */
    public void reset(String text) {
        Pair<Integer, Integer> size = CommonUtil.getTextSize(text);
        super.reset(size.getA() + 1, size.getB() + 1, getEmptyValue());
        String[] lines = text.split("\n");
        for (int y = 0; y < lines.length; y++) {
            for (int x = 0; x < lines[y].length(); x++) {
                setChar(new Position(x, y), lines[y].charAt(x));
            }
        }
    }

    @Override
    public String toString() {
        return toString(new Position(0), new Position(maxx - 1, maxy - 1));
    }

    @Override
    public Character getEmptyValue() {
        return ' ';
    }

    @Override
    public Character[] initArray(int size) {
        return new Character[size];
    }
}
