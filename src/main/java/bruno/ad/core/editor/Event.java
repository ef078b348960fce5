/*
 * Carries one input event: its type, the pointer position, the modifier state and, for commands,
 * the command string. Static factories fill only the fields that apply to each kind of event.
 */
package bruno.ad.core.editor;

import bruno.ad.core.model.Position;

public class Event {

    public enum EventType {
        DragStart,
        DragRelease,
        Click,
        DoubleClick,
        Move,
        Command,
    }

    EventType eventType;
    Position currentPosition;
    String command = ""; // "" - mouse command, other - keyboard command or macro
    boolean shift;
    boolean leftButton;

    /**
     * Command events leave currentPosition null, which position-rewriting handlers test for before
     * converting.
     */
    public static Event getCommandEvent(String command) {
        Event that = new Event();
        that.eventType = EventType.Command;
        that.command = command;
        return that;
    }

    public static Event getClickEvent(Position position, boolean shift, boolean leftButton) {
        Event that = new Event();
        that.eventType = EventType.Click;
        that.currentPosition = position;
        that.shift = shift;
        that.leftButton = leftButton;
        return that;
    }

    /**
     * For drags, double clicks and moves; shift and leftButton stay false.
     */
    public static Event getMouseEvent(EventType eventType, Position position) {
        Event that = new Event();
        that.eventType = eventType;
        that.currentPosition = position;
        return that;
    }


    /**
     * Protected so events are made through the factories or subclasses.
     */
    protected Event() {
    }

    @Override
    public String toString() {
        return eventType + " "
                + command
                + ", currentPosition=" + currentPosition
                + ", left=" + leftButton
                + ", shift=" + shift;
    }

    //
    //
    //      START - GET / SET
    //
    //


    public EventType getEventType() {
        return eventType;
    }

    public Position getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(Position currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getCommand() {
        return command;
    }

    public boolean isShift() {
        return shift;
    }

    public boolean isLeftButton() {
        return leftButton;
    }

    //
    //
    //      END - GET / SET
    //
    //
}
