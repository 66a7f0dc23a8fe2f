/*
 * Integer codes for a plan's status: ongoing, ended or pending.
 */
package app.melmeria.constant;

public @interface PlanStatusType {
    int STATUS_ONGOING = 1;
    int STATUS_ENDED = 2;
    int STATUS_PENDING = 3;
}
