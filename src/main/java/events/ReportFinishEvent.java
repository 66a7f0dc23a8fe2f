package events;

/** Posted when an instrument detection for a product has been uploaded (it opens no report). */
public class ReportFinishEvent {
}
