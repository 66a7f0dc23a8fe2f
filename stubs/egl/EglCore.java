package egl;

/**
 * Stand-in for the render engine's EGL context holder (EGL and GLES need a GPU context the JVM
 * doesn't have). Output receivers are handed one when they prepare; without GL there is none to
 * hold.
 */
public class EglCore {
}
