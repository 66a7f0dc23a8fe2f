/*
 * Renders decoded video through OpenGL ES 2.0 by drawing an external texture onto a full-viewport
 * quad. The renderer creates a SurfaceTexture on each new GL context and wraps it in a Surface,
 * which onSurfaceReady hands to whichever player is attached. Each decoded frame triggers
 * onFrameAvailable, which requests a redraw because the view renders only when dirty. The outer
 * view keeps the video size, aspect settings, layout mode and rotation, and resizes itself through
 * VideoLayout. The renderer reads videoRotation on every frame to rotate the quad and swap its
 * proportions for 90 and 270 degrees.
 */
package com.renvozo.mtplayer.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.player.support.VideoLayout;
import com.renvozo.mtplayer.MediaPlayerApi;

public class MediaGLSurfaceView extends GLSurfaceView implements VideoSurface {

    private static final String LOG_TAG = "MediaGLSurfaceView";

    private MediaPlayerApi player;
    private int videoWidth;
    private int videoHeight;
    /**
     * Layout mode passed straight to VideoLayout.computeLayout; each setter that changes it, the
     * aspect or the rotation recomputes the layout immediately.
     */
    private int layoutMode = 1;
    /**
     * Aspect overrides start at -1 and are passed to VideoLayout.computeLayout unchanged until
     * setAspectRatio replaces them.
     */
    private int aspectWidth = -1;
    private int aspectHeight = -1;
    /**
     * Surface wrapping the renderer's SurfaceTexture; it is set on the GL thread in onSurfaceReady
     * and reused when a player is attached later.
     */
    private Surface surface;
    private VideoRenderer renderer;
    /**
     * Rotation in degrees; only absolute values of 90 or 270 swap dimensions, and the renderer
     * applies it as a rotation about the z axis on every frame.
     */
    private int videoRotation = 0;

    public MediaGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public MediaGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The client version must be chosen before setRenderer, because setRenderer starts the GL
        // thread that creates the context.
        setEGLContextClientVersion(2);
        renderer = new VideoRenderer();
        setRenderer(renderer);
        // setRenderMode only works after setRenderer, and "when dirty" means a frame is drawn only
        // when onFrameAvailable calls requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        setBackgroundColor(0x00000000);
    }

    @Override
    public void setPlayer(MediaPlayerApi player) {
        this.player = player;
        // If the GL surface already exists, the new player gets it at once; otherwise
        // onSurfaceReady delivers it once the GL context is created.
        if (player != null) {
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setScreenOnWhilePlaying(true, getHolder());
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Calls with a zero or negative dimension are ignored by updateLayout, so the stored size
        // stays unchanged.
        updateLayout(videoWidth, videoHeight);
    }

    @Override
    public void setLayoutMode(int mode) {
        layoutMode = mode;
        updateLayout(videoWidth, videoHeight);
    }

    @Override
    public void setVideoRotation(int rotation) {
        videoRotation = rotation;
        updateLayout(videoWidth, videoHeight);
    }

    @Override
    public void release() {
        // Only the player's link to the surface is cut; the Surface itself stays alive, so a later
        // setPlayer can attach it again.
        if (player != null) {
            player.setSurface(null);
        }
        player = null;
    }

    @Override
    public void setAspectRatio(int w, int h) {
        aspectWidth = w;
        aspectHeight = h;
        updateLayout(videoWidth, videoHeight);
    }

    @Override
    public boolean hasSurface() {
        return (surface != null);
    }

    /**
     * Computes the view size for the video as it will appear after rotation and applies it only
     * when it differs from the current layout params. Nothing happens until both dimensions are
     * positive or before the view has layout params.
     */
    private void updateLayout(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        int frameWidth = videoWidth;
        int frameHeight = videoHeight;
        // A quarter turn shows the frame sideways, so for example a 1920x1080 video with rotation
        // 90 is laid out as 1080x1920.
        if (Math.abs(videoRotation) == 90 || Math.abs(videoRotation) == 270) {
            frameWidth = videoHeight;
            frameHeight = videoWidth;
        }

        int[] dst = VideoLayout.computeLayout(getContext(), layoutMode, aspectWidth, aspectHeight, frameWidth, frameHeight, -1, -1);

        ViewGroup.LayoutParams lp = getLayoutParams();
        // Comparing before assigning avoids calling setLayoutParams, and so requesting another
        // layout pass, when the size has not changed.
        if (lp != null && (dst[0] != lp.width || dst[1] != lp.height)) {
            lp.width = dst[0];
            lp.height = dst[1];
            setLayoutParams(lp);
        }
    }

    /**
     * GL-thread renderer that owns the program, the external texture and the matrices. Each frame
     * it latches the newest video frame and draws it with a model-view-projection transform.
     */
    class VideoRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

        private static final int TEXTURE_EXTERNAL_OES = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

        /**
         * Recreated in each onSurfaceCreated; the previous one is released only after the player
         * has been given the new Surface.
         */
        private SurfaceTexture surfaceTexture;
        /**
         * The vertex shader moves the quad by the MVP matrix and maps texture coordinates through
         * the SurfaceTexture's transform matrix.
         */
        private final String vertexShaderSource = "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  gl_Position = uMVPMatrix * aPosition;\n" +
                "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n";
        /**
         * The fragment shader samples the external OES texture, which needs the
         * GL_OES_EGL_image_external extension and a samplerExternalOES.
         */
        private final String fragmentShaderSource = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n";

        private int program;
        private int textureId;
        private int mvpMatrixHandle;
        private int texMatrixHandle;
        private int positionHandle;
        private int textureCoordHandle;

        private FloatBuffer vertexBuffer;
        private FloatBuffer textureBuffer;

        private float[] mvpMatrix = new float[16];
        private float[] projectionMatrix = new float[16];
        private float[] viewMatrix = new float[16];
        private float[] modelMatrix = new float[16];
        /**
         * Texture transform reported by the SurfaceTexture; it is identity until the first frame
         * has been latched.
         */
        private float[] stMatrix = new float[16];

        /**
         * Viewport width divided by height; it sets the projection's horizontal extent, the quad
         * width and the rotated scale factors.
         */
        private float aspectRatio = 1f;

        public VideoRenderer() {
            Matrix.setIdentityM(stMatrix, 0);
            // The texture coordinates never change, so they are built once here; the vertices
            // depend on the viewport and are built in onSurfaceChanged.
            initTextureBuffer();
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // May arrive on a thread other than the GL thread; requestRender only queues a draw,
            // and the frame is latched later in onDrawFrame.
            requestRender();
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            program = createProgram(vertexShaderSource, fragmentShaderSource);
            // On shader or link failure nothing else is set up, so no Surface reaches the player,
            // and onDrawFrame returns early because program stays 0.
            if (program == 0) {
                return;
            }
            positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
            checkGlError("glGetAttribLocation aPosition");
            if (positionHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aPosition");
            }
            textureCoordHandle = GLES20.glGetAttribLocation(program, "aTextureCoord");
            checkGlError("glGetAttribLocation aTextureCoord");
            if (textureCoordHandle == -1) {
                throw new RuntimeException("Could not get attrib location for aTextureCoord");
            }

            mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            checkGlError("glGetUniformLocation uMVPMatrix");
            if (mvpMatrixHandle == -1) {
                throw new RuntimeException("Could not get attrib location for uMVPMatrix");
            }

            texMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix");
            checkGlError("glGetUniformLocation uSTMatrix");
            if (texMatrixHandle == -1) {
                throw new RuntimeException("Could not get attrib location for uSTMatrix");
            }

            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
            // External textures must be bound to GL_TEXTURE_EXTERNAL_OES, not GL_TEXTURE_2D.
            GLES20.glBindTexture(TEXTURE_EXTERNAL_OES, textureId);
            checkGlError("glBindTexture mTextureID");
            GLES20.glTexParameterf(TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            GLES20.glTexParameterf(TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLES20.glTexParameteri(TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            checkGlError("glTexParameteri mTextureID");

            SurfaceTexture oldTexture = surfaceTexture;
            Surface oldSurface = surface;
            // A new GL context means the old texture name is gone, so a SurfaceTexture is built on
            // the new texture each time this runs.
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setOnFrameAvailableListener(this);
            // The player is switched to the new Surface before the old Surface and texture are
            // released, so it is never left holding a released one.
            onSurfaceReady(new Surface(surfaceTexture));
            if (oldSurface != null) {
                oldSurface.release();
            }
            if (oldTexture != null) {
                oldTexture.release();
            }
            // Camera at z = 4 looking at the origin with y up, so the quad at z = 0 lies 4 units
            // away, inside the projection's near 3 and far 7 range.
            Matrix.setLookAtM(viewMatrix, 0, 0, 0, 4f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            // For example, a 1920x1080 viewport gives about 1.778, so the orthographic view spans
            // x from -1.778 to 1.778 and y from -1 to 1.
            aspectRatio = (float) width / height;
            Matrix.orthoM(projectionMatrix, 0, -aspectRatio, aspectRatio, -1f, 1f, 3f, 7f);
            // Widening the quad to the same x range makes it fill the viewport exactly when there
            // is no rotation.
            updateVertices(aspectRatio, 1.0f);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (program == 0) {
                return;
            }
            // Holds the renderer's lock while the newest frame is latched into the texture and its
            // transform matrix is read, so the two stay paired.
            synchronized (this) {
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(stMatrix);
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glUseProgram(program);
            checkGlError("glUseProgram");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(TEXTURE_EXTERNAL_OES, textureId);
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
            checkGlError("glVertexAttribPointer maPosition");
            GLES20.glEnableVertexAttribArray(positionHandle);
            checkGlError("glEnableVertexAttribArray maPositionHandle");
            GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBuffer);
            checkGlError("glVertexAttribPointer maTextureHandle");
            GLES20.glEnableVertexAttribArray(textureCoordHandle);
            checkGlError("glEnableVertexAttribArray maTextureHandle");
            // Rebuilt each frame from the current videoRotation, so a rotation change is seen on
            // the next draw without other updates.
            Matrix.setRotateM(modelMatrix, 0, videoRotation, 0, 0, 1f);
            if (Math.abs(videoRotation) == 90 || Math.abs(videoRotation) == 270) {
                // setRotateM followed by scaleM gives rotate times scale, so the scale is applied
                // first. On a 1.778 viewport the quad first becomes x within ±1 and y within
                // ±1.778; after turning 90 degrees it covers x within ±1.778 and y within ±1,
                // filling the viewport again.
                Matrix.scaleM(modelMatrix, 0, 1f / aspectRatio, aspectRatio, 1f);
            }
            Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // Projection times (view times model); the same array is used as input and output
            // here.
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, stMatrix, 0);
            // Four vertices as a triangle strip give the two triangles of the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            checkGlError("glDrawArrays");
        }

        /**
         * Rebuilds the quad as a direct native-order buffer, which glVertexAttribPointer needs to
         * read client memory; the position is reset to 0 so drawing starts at the first vertex.
         */
        public void updateVertices(float vertexScaleX, float vertexScaleY) {
            // four corners drawn as a triangle strip
            float[] vertexData = {
                    -1f * vertexScaleX, -1f * vertexScaleY, 0f,
                    -1f * vertexScaleX, 1f * vertexScaleY, 0f,
                    1f * vertexScaleX, -1f * vertexScaleY, 0f,
                    1f * vertexScaleX, 1f * vertexScaleY, 0f
            };
            ByteBuffer bbVertices = ByteBuffer.allocateDirect(vertexData.length * 4);
            bbVertices.order(ByteOrder.nativeOrder());
            vertexBuffer = bbVertices.asFloatBuffer();
            vertexBuffer.put(vertexData);
            vertexBuffer.position(0);
        }

        private void initTextureBuffer() {
            // Each pair matches the vertex at the same index in updateVertices, so texture corner
            // (0,0) sits at the quad's bottom-left; the SurfaceTexture matrix then applies any
            // flip or crop.
            float[] textureCoordinates = new float[]{
                    0.0f, 0.0f,
                    0.0f, 1.0f,
                    1.0f, 0.0f,
                    1.0f, 1.0f,
            };
            ByteBuffer bbTex = ByteBuffer.allocateDirect(textureCoordinates.length * 4);
            bbTex.order(ByteOrder.nativeOrder());
            textureBuffer = bbTex.asFloatBuffer();
            textureBuffer.put(textureCoordinates);
            textureBuffer.position(0);
        }

        /**
         * Returns the shader name, or 0 if creation or compilation failed, after logging the info
         * log and deleting the shader.
         */
        private int compileShader(int shaderType, String source) {
            int shader = GLES20.glCreateShader(shaderType);
            if (shader != 0) {
                GLES20.glShaderSource(shader, source);
                GLES20.glCompileShader(shader);
                int[] compiled = new int[1];
                GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
                if (compiled[0] == 0) {
                    Log.e(LOG_TAG, "Could not compile shader " + shaderType + ":");
                    Log.e(LOG_TAG, GLES20.glGetShaderInfoLog(shader));
                    GLES20.glDeleteShader(shader);
                    shader = 0;
                }
            }
            return shader;
        }

        /**
         * Returns a linked program, or 0 if either shader fails to compile or the link fails,
         * after logging and deleting the program.
         */
        private int createProgram(String vertexSource, String fragmentSource) {
            int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            if (vertexShader == 0) {
                return 0;
            }
            int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (fragmentShader == 0) {
                return 0;
            }
            int program = GLES20.glCreateProgram();
            if (program != 0) {
                GLES20.glAttachShader(program, vertexShader);
                checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    Log.e(LOG_TAG, "Could not link program: ");
                    Log.e(LOG_TAG, GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
            return program;
        }

        /**
         * Throws on the first pending GL error, so a failed GL call stops rendering with the name
         * of the step instead of continuing silently.
         */
        private void checkGlError(String op) {
            int error;
            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                Log.e(LOG_TAG, op + ": glError " + error);
                throw new RuntimeException(op + ": glError " + error);
            }
        }
    }

    /**
     * Called on the GL thread from onSurfaceCreated; it records the Surface for players attached
     * later and gives it to the current player now.
     */
    private void onSurfaceReady(Surface surface) {
        Log.d(LOG_TAG, "----------glSurfaceReady");
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

}
