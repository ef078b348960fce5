package bruno.ad.core.editor;

import bruno.ad.core.model.Position;

/**
 * The editor with all its layers but drawing.
 */
public abstract class Editor extends EditorWithMouseCoords {

  public Editor(Position charSize) {
    super(charSize);
  }
}
