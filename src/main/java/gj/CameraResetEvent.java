package gj;

/**
 * Posted before the camera screen is started again: a camera screen still open drops its camera fragment.
 */
public class CameraResetEvent {
}
