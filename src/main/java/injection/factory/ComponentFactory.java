package injection.factory;

import injection.Component;

import rx.schedulers.Schedulers;

public class ComponentFactory {
  /**
   * Background work runs on RxJava's io threads.
   */
  public static Component create() {
    return new Component(Schedulers.io());
  }
}
