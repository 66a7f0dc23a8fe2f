package event;

/**
 * Posted when a payment went through, so screens showing the orders load them again.
 */
public class PaySuccessEvent {
}
