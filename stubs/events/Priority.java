// Stand-in for Google's datatransport Priority: the event priorities a SchedulerConfig keys its backoff by.
package events;

public enum Priority {
  DEFAULT,
  VERY_LOW,
  HIGHEST
}
