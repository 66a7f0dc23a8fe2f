/*
 * Filter effect renderer. setFilter records a filter mode and config path, checks that a non-empty
 * path can be opened from app assets or read as a file, then posts applyFilter through the preview
 * manager. applyFilter loads the config and sets ready for a nonzero mode; mode 0 loads a null
 * config and clears ready. onCaptureStart recreates the effect render and reapplies the stored
 * mode and path, so a filter chosen before capture starts takes effect then. FilterPreviewRender
 * draws each frame through the same render.
 */
package app.camera.render;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class FilterRenderer extends BaseEffectRenderer
{
	private static final String TAG = "c";

	/**
	 * Null until onCaptureStart or applyFilter creates it; setFilter posts work only once it
	 * exists.
	 */
	private MTRtEffectRender filterRender;
	private final FilterPreviewRender previewRender = new FilterPreviewRender();
	/**
	 * Last path accepted by setFilter; it is kept even when the existence check later rejects it.
	 */
	private String filterConfigPath;
	/**
	 * Mode 0 means no filter: applyFilter then loads a null config and clears ready.
	 */
	private int filterMode;

	private FilterRenderer(@NonNull FilterBuilder builder) {
		super(builder.mirrored, builder.faceSupport);
	}

	@Override
	public void onCreateWithState(@NonNull CameraContainer host, @Nullable Bundle state)
	{
		super.onCreateWithState(host, state);
	}

	@Override
	public void onCaptureStart()
	{
		super.onCaptureStart();
		// Each capture start replaces the render and reapplies the stored mode and path, including
		// values whose post was skipped earlier.
		this.filterRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
		this.filterRender.loadFilterConfig(null);
		applyFilter(this.filterMode, this.filterConfigPath);
	}

	@WorkerThread
	private void applyFilter(int filterMode, String filterConfigPath)
	{
		if (this.filterRender == null)
			this.filterRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ, MTRtEffectRender.MTRTDevicePlatformType.Others);
		// A nonzero mode loads whatever path is stored, and ready is set before the load.
		if (filterMode != 0) {
			setReady(true);
			this.filterRender.loadFilterConfig(filterConfigPath);
		} else {
			this.filterRender.loadFilterConfig(null);
			setReady(false);
		}
	}

	@MainThread
	public void clearFilter()
	{
		// A null stored path always counts as a change in setFilter, so clearFilter reposts
		// applyFilter(0, null) on every call.
		setFilter(0, null);
	}

	@Override
	public void onFaceResult(FaceData faceData, List<Rect> regions, byte[] faceJSONData, int analyzedWidth, int analyzedHeight, int analyzedRotation, boolean flippedH, boolean flippedV)
	{
		super.onFaceResult(faceData, regions, faceJSONData, analyzedWidth, analyzedHeight, analyzedRotation, flippedH, flippedV);

		if ((!isReady()) || (this.filterRender == null))
			return;
		this.filterRender.setFaceData(faceData);
	}

	@MainThread
	public void setFilter(int mode, String filterConfigFile)
	{
		// A change in either mode or path forces a reapply. For example, mode 3 with path a.plist
		// followed by the same call returns early, while mode 3 to mode 5 with the same path goes
		// on.
		boolean need = false;
		if (this.filterMode != mode) {
			need = true;
			this.filterMode = mode;
		}

		if ((this.filterConfigPath == null) || (!this.filterConfigPath.equals(filterConfigFile))) {
			need = true;
		}

		if (!need) {
			return;
		}

		// Mode and path are stored before the existence check, so a rejected path is still applied
		// at the next onCaptureStart.
		this.filterConfigPath = filterConfigFile;

		// Skip applying when the config exists neither in assets nor on disk
		if ((!TextUtils.isEmpty(this.filterConfigPath)) && (this.filterMode != 0)) {
			// With no application context, the existence check is skipped and the filter is posted
			// anyway.
			Context context = BaseApplication.getApplication();
			if (context != null) {
				boolean fromAssets = false;
				boolean fromFile = false;
				try {
					// Any exception, including a missing asset, leaves fromAssets false instead of
					// propagating.
					InputStream assetStream = context.getAssets().open(this.filterConfigPath);
					fromAssets = assetStream != null;
					if (assetStream != null)
						assetStream.close();
				}
				catch (Exception ignored)
				{
				}
				// The same string is also tried as a filesystem path, so either an asset name or a
				// readable file passes.
				File file = new File(this.filterConfigPath);
				if ((file.exists()) && (file.canRead())) {
					fromFile = true;
				}
				if ((!fromAssets) && (!fromFile)) {
					Debug.log(TAG, "Failed to apply filter due to config file missing.");
					return;
				}
			}
		}

		// Before capture start there is no render, so nothing is posted and onCaptureStart applies
		// the stored values instead.
		if (this.filterRender != null)
			postToPreview(new Runnable()
			{
				@Override
				public void run() {
					FilterRenderer.this.applyFilter(FilterRenderer.this.filterMode, FilterRenderer.this.filterConfigPath);
				}
			});
	}

	@Override
	public MTCameraPreviewManager.FrameProcessor createRenderer()
	{
		return this.previewRender;
	}

	public class FilterPreviewRender
			implements MTCameraPreviewManager.FrameProcessor
	{
		public FilterPreviewRender()
		{
		}

		@Override
		public boolean isEnabled()
		{
			// Tied to the mirror flag; FilterBuilder defaults mirrored to true, so this processor
			// is enabled unless built or set otherwise.
			return FilterRenderer.this.isMirror();
		}

		@Override
		public String getProfileName()
		{
			return getName();
		}

		@Override
		public String getName()
		{
			return "MpFilterRender";
		}

		@Override
		public String toString()
		{
			return "MpFilterRender";
		}

		@Override
		public int process(int cameraTextureId, int cameraWidth, int cameraHeight, int previewTextureId, int previewWidth, int previewHeight)
		{
			if (FilterRenderer.this.filterRender != null) {
				// Same height-then-width order as the beauty processor: a 1280x720 camera texture
				// is passed as 720, 1280.
				return FilterRenderer.this.filterRender.renderToTexture(cameraTextureId, cameraHeight, cameraWidth, previewTextureId, previewWidth, previewHeight);
			}

			return 0;
		}
	}

	public static class FilterBuilder
	{
		/**
		 * Defaults to true, unlike BeautyBuilder, so a filter renderer built with defaults has an
		 * enabled processor.
		 */
		private boolean mirrored = true;
		private boolean faceSupport;

		public FilterRenderer build() {
			return new FilterRenderer(this);
		}

		public FilterBuilder setFaceSupport(boolean faceSupport)
		{
			this.faceSupport = faceSupport;
			return this;
		}

		public FilterBuilder setMirrored(boolean mirrored)
		{
			this.mirrored = mirrored;
			return this;
		}
	}
}
