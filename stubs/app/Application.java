package app;

/** Stand-in for the video engine's host program (the GL host that drives an ApplicationListener; not served). */
public interface Application {
}
