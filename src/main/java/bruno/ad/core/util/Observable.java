/*
 * Keeps observers in the order added and calls each of them from notifyObservers with itself as
 * the value.
 */
package bruno.ad.core.util;

import java.util.LinkedList;
import java.util.List;

/**
 * Observers are told only after setChanged, once per change.
 */
public class Observable {

  boolean changed;
  List<Observer<Observable>> observers = new LinkedList<>();

  public void addObserver(Observer<Observable> observer) {
    observers.add(observer);
  }

  public void setChanged() {
    changed = true;
  }

  public void notifyObservers() {
    if (!changed) {
      return;
    }
    // Cleared before the calls, so a nested notifyObservers from an observer returns at once.
    changed = false;
    for (Observer<Observable> observer : observers) {
      observer.update(this);
    }
  }
}
