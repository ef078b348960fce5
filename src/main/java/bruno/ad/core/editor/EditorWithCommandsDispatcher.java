/*
 * Turns Command events into editor actions after the parent's rawHandleEvent has declined the
 * event. rawCommand matches the command string against a fixed list and calls the matching mode
 * setter, property, clipboard, undo or glue method.
 */
package bruno.ad.core.editor;

/**
 * adds a rawHandleEvent(Event) dispatching Commands to the editor actions
 */
public abstract class EditorWithCommandsDispatcher
        extends EditorWithActions {

    public boolean rawHandleEvent(Event event) {
        // The parent gets the event first, so only events it does not handle reach the command
        // switch.
        if (super.rawHandleEvent(event)) return true;

        switch (event.eventType) {
        case Command:
           return rawCommand(event.getCommand());
        }
        return false;
  }

  protected boolean rawCommand(String actionCommand) {
    if ("selectall".equals(actionCommand)) {
      selectAll(true);
      // Selecting everything calls raiseModifFlag with false, unlike delete and paste, which pass
      // true.
      raiseModifFlag(false);
    } else if ("select".equals(actionCommand))
      setModeSelecting();
    else if ("line".equals(actionCommand))
      setModeCreatingLine();
    else if ("square".equals(actionCommand))
      setModeCreatingSquare();
    else if ("properties".equals(actionCommand))
      onShowProperties();
    else if ("setdefault".equals(actionCommand))
      onSetDefaultProperties();
    else if ("text".equals(actionCommand))
      setModeCreatingText();
    else if ("esc".equals(actionCommand))
      onKeyboardEscape();
    else if ("del".equals(actionCommand))
      onKeyboardDelete();
    else if ("cut".equals(actionCommand))
      onCut();
    else if ("copy".equals(actionCommand))
      onCopy();
    else if ("paste".equals(actionCommand))
      onPaste();
    else if ("undo".equals(actionCommand))
      undo();
    else if ("redo".equals(actionCommand))
      redo();
    else if ("edittext".equals(actionCommand))
      onEditText();
    else if ("glue".equals(actionCommand))
      onToggleGlueMode();
    else
      return false;
    // Any recognized command returns true, even when its action did nothing, such as paste with an
    // empty clipboard; unknown strings return false.
    return true;
  }

}
