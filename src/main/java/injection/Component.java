package injection;

import rx.Scheduler;

/**
 * The scheduler that background work is subscribed on; it hands the work to the scheduler it wraps.
 */
public class Component extends Scheduler {
  private final Scheduler scheduler;

  public Component(Scheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public Worker createWorker() {
    return scheduler.createWorker();
  }
}
