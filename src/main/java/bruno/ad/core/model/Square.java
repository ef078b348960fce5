/*
 * An item that shows text, optionally framed by a box drawn with the line and corner styles. draw
 * frames the area, then wraps the text into the space left inside. Alignment by textOrientation is
 * applied only when there is no box. Resizing rewraps existing text from the old text space to the
 * new one.
 */
package bruno.ad.core.model;

import bruno.ad.core.Drawer;
import bruno.ad.core.util.TextHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class Square extends Item {

	String text;
	public boolean drawBox;
	/**
	 * Per-axis alignment sign, re-signed by orientedSize in draw. Used only for unboxed squares.
	 */
	private Position textOrientation = new Position(0);

	public Square(Position origin, Position orientedSize, String text,
			boolean drawBox) {
		super(origin, orientedSize);
		this.text = text;
		this.drawBox = drawBox;
	}

	public Square(Square original) {
		super(original);
		text = original.text;
		drawBox = original.drawBox;
		// Assigns the reference, so both squares share one Position object for text orientation.
		textOrientation = original.textOrientation;
	}

	public final static ItemPropertyDefinitionWithPredefinedValues cornerProperty = new ItemPropertyDefinitionWithPredefinedValues(
			"corner", "corner", "-",
			Arrays.asList("/", "-", "o", ".", "+", "*"));

	@Override
	public List<ItemPropertyDefinition> getPropertyDefinitions() {
		// An unboxed square exposes no editable properties at all, including none from the
		// superclass.
		if (!drawBox) {
			return new LinkedList<ItemPropertyDefinition>();
		}
		List<ItemPropertyDefinition> retVal = super.getPropertyDefinitions();
		retVal.add(cornerProperty);
		return retVal;
	}

	@Override
	public void draw(Drawer d) {
		if (drawBox) {
			d.drawSquare(getArea(), getStyleFromProperty("line", "line"),
					getStyleFromProperty("corner", "corner"));
		}
		Position textSize = getSizeAvailableForText();
		String formattedText = TextHelper.formatText(text, textSize, false);
		if (!drawBox && textOrientation != null) {
			// Mirrors the alignment to match a negatively sized square, then rounds so the
			// components can be passed as ints.
			Position orientedTextOrientation = textOrientation
					.orientateAsIn(orientedSize).round();
			formattedText = TextHelper.horizontalAlignText(
					(int) orientedTextOrientation.x, formattedText,
					(int) textSize.x);
			formattedText = TextHelper.verticalAlignText(
					(int) orientedTextOrientation.y, formattedText,
					(int) textSize.y);
		}
		// Drops lines that would overflow the available height.
		formattedText = TextHelper.cutLinesBelow(formattedText,
				(int) textSize.y);
		// Inside a box the text starts one cell right and down, past the border.
		d.drawText(getArea().getTopLeft().plus(
				new Position(drawBox ? 1 : 0)), formattedText);
	}

	@Override
	public void setOrientedSize(Position orientedSize) {
		// Captured before super changes orientedSize, because resizeLines needs both old and new
		// dimensions.
		Position oldSizeAvailableForText = getSizeAvailableForText();
		super.setOrientedSize(orientedSize);
		// Text is rewrapped only when the old text width exceeded 3.
		if (text != null && oldSizeAvailableForText.x > 3) {
			text = TextHelper.resizeLines(text, oldSizeAvailableForText,
					getSizeAvailableForText());
		}
	}

	public Position getSizeAvailableForText() {
		// Boxed squares lose one cell per axis and unboxed ones gain one, e.g. size (10,-4) gives
		// (9,3) with a box and (11,5) without.
		Position delta = new Position(drawBox ? 1 : -1);
		return orientedSize.absolute().minus(delta);
	}

	@Override
	public String toString() {
		return super.toString() + " drawBox:" + drawBox + "   dr:\n" + text;
	}

	public void setTextOrientation(Position textOrientation) {
		this.textOrientation = textOrientation;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
