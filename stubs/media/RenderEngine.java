package media;

import render.preview.RenderState;

/**
 * Stand-in for the media render engine's listener types (the engine is native GL).
 */
public class RenderEngine {

    public interface RestartListener {
        void onRestart();
    }

    public interface StatsListener {
        void onRenderState(int source, RenderState state);
    }

    public interface FrameCallback {
        int getNodeFlags();

        Packet processFrame(FrameData frameData);
    }

    public interface NodeRenderListener {
        void onNodeRender(FrameConfig.FrameInfo info);
    }
}
