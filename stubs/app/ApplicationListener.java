package app;

/** Stand-in for the video engine host's life-cycle interface (the GL host program, not served): the engine's hooks for the render surface. */
public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
