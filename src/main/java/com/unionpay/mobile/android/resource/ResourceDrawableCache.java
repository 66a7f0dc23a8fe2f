/*
 * Builds drawables from numeric ids and caches their constant states, so repeated requests for one
 * id share a single underlying state. loadDrawable first checks the weakly held cache. On a miss
 * it either assembles a drawable from the DrawableSpecs tables, where state lists recurse into
 * loadDrawable for their four member ids, or reads an image from a packed data file that begins
 * with a table of offset and length pairs. The shared instance keeps the first context it was
 * given until clear resets it; the next getInstance call then builds a fresh cache with that
 * call's context.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.DrawableUtils;
import com.unionpay.mobile.android.utils.LogUtils;

import report.ErrorReporter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ResourceDrawableCache {
	/**
	 * Shared instance, set back to null by clear.
	 */
	private static ResourceDrawableCache instance = null;
	/**
	 * Keyed by drawable id. The weak references let a constant state be collected once nothing
	 * uses it, and the stale entry is dropped on the next lookup of that id.
	 */
	private HashMap<Integer, WeakReference<Drawable.ConstantState>> constantStates;
	private Context context;

	private ResourceDrawableCache(Context context) {
		this.constantStates = new HashMap<>();
		this.context = null;
		this.context = context;
	}

	/**
	 * Only the first call's context is kept; later calls return the existing instance and ignore
	 * their argument until clear runs.
	 */
	public static ResourceDrawableCache getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceDrawableCache(context);
		}
		return instance;
	}

	/**
	 * Ids are grouped by thousands: 2000 state lists, 3000 gradients, 4000 shapes;
	 * anything else is read as an image from the bundled data file.
	 */
	public final Drawable loadDrawable(int id, int width, int height) {
		if (id < 0) {
			return null;
		}
		WeakReference<Drawable.ConstantState> reference = constantStates.get(id);
		if (reference != null) {
			Drawable.ConstantState constantState = reference.get();
			if (constantState != null) {
				// A hit yields a new drawable that shares the cached state rather than decoding
				// again.
				return constantState.newDrawable();
			}
			// The referent was collected, so the entry is removed and the drawable is rebuilt
			// below.
			constantStates.remove(Integer.valueOf(id));
		}
		// Integer division drops the last three digits: for id 3042, group is 3000 and index is
		// 42.
		int group = id / 1000 * 1000;
		int index = id - group;
		Drawable drawable;
		switch (group) {
		case 2000:
			// Each row holds four ids, loaded recursively at the same size and passed in row order
			// to the state-list helper; a negative id yields null for that slot.
			int[] stateIds = DrawableSpecs.stateDrawableIds[index];
			drawable = DrawableUtils.createStateListDrawable(this.loadDrawable(stateIds[0], width, height),
					this.loadDrawable(stateIds[1], width, height), this.loadDrawable(stateIds[2], width, height),
					this.loadDrawable(stateIds[3], width, height));
			break;
		case 3000:
			int shape = DrawableSpecs.gradientShapes[index];
			int[] colors = DrawableSpecs.gradientColors[index];
			float[] radii = DrawableSpecs.gradientRadii[index];
			float[] insets = DrawableSpecs.gradientInsets[index];
			drawable = DrawableUtils.createGradientDrawable(shape, colors, radii, insets[0], insets[1], insets[2], insets[3]);
			break;
		case 4000:
			drawable = DrawableUtils.createShapeDrawable(DrawableSpecs.shapeFillColors[index], DrawableSpecs.shapeStrokeColors[index], DrawableSpecs.shapeStrokeWidths[index]);
			break;
		// Any other group falls through to the data-file read below.
		default:
			drawable = null;
			break;
		}
		if (drawable == null) {
			InputStream resourceStream = ResourceLoader.class.getClassLoader().getResourceAsStream("assets/data.bin");
			DataInputStream dataStream = new DataInputStream(resourceStream);
			// each table entry is 8 bytes: data offset and data length
			int tableOffset = (id - 1000) * 8;
			try {
				// skip may move fewer bytes than asked, so the loop repeats until the whole offset
				// is consumed. For example, id 1005 reads its entry at byte 40.
				int toSkip = tableOffset;
				while (true) {
					long skipped = dataStream.skip(toSkip);
					if (skipped >= toSkip) {
						break;
					}
					toSkip = (int) (toSkip - skipped);
				}
				int dataOffset = dataStream.readInt();
				int dataLength = dataStream.readInt();
				// dataOffset counts from the start of the file, and the stream now sits just past
				// the entry, at tableOffset + 8. With the entry at 40 and data at 500, the stream
				// is at 48 and the gap is 452.
				int gap = dataOffset - (tableOffset + 8);
				while (true) {
					long skipped = dataStream.skip(gap);
					if (skipped >= gap) {
						break;
					}
					gap = (int) (gap - skipped);
				}
				dataStream.mark(dataLength);
				Bitmap bitmap = BitmapFactory.decodeStream(dataStream);
				Rect padding = new Rect();
				// Images carrying a nine-patch chunk keep their decoded size; width and height
				// apply only to plain bitmaps. A value of -1 for one dimension derives it from the
				// other by aspect ratio, and -1 for both keeps the decoded size.
				if (bitmap.getNinePatchChunk() == null) {
					if (-1 != height && -1 != width) {
						Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
						// createScaledBitmap can return the source itself when the size already
						// matches, so the source is recycled only when a new bitmap was made.
						if (scaled != bitmap) {
							bitmap.recycle();
						}
						drawable = new BitmapDrawable(context.getResources(), scaled);
					}
					else if (-1 != height && -1 == width) {
						// For a 200x100 bitmap and height 50, the ratio is 2.0 and the width is
						// 100; the fraction is truncated by the int cast.
						int scaledWidth = (int) ((float) bitmap.getWidth() / bitmap.getHeight() * height);
						LogUtils.debug("img", "w=" + scaledWidth + ",h=" + height);
						Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, height, true);
						if (scaled != bitmap) {
							bitmap.recycle();
						}
						drawable = new BitmapDrawable(context.getResources(), scaled);
					}
					else if (-1 != width && -1 == height) {
						// Mirror of the case above: for a 200x100 bitmap and width 50, the height
						// is 25.
						Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width,
								(int) ((float) bitmap.getHeight() / bitmap.getWidth() * width), true);
						if (scaled != bitmap) {
							bitmap.recycle();
						}
						drawable = new BitmapDrawable(context.getResources(), scaled);
					}
					else {
						drawable = new BitmapDrawable(context.getResources(), bitmap);
					}
				}
				else {
					drawable = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), padding, null);
				}
				dataStream.close();
				resourceStream.close();
			}
			catch (IOException exception) {
				// Read failures are reported and give null, which is not cached.
				ErrorReporter.report(exception);
				drawable = null;
			}
		}
		if (drawable != null) {
			// Only the constant state is stored, and it is held weakly.
			this.constantStates.put(id, new WeakReference<>(drawable.getConstantState()));
		}
		return drawable;
	}

	/**
	 * Recycles the bitmap behind every still-live cached BitmapDrawable state, empties the map and
	 * drops the shared instance. Drawables already handed out share those bitmaps, so they should
	 * not be drawn afterwards.
	 */
	public final void clear() {
		for (WeakReference<Drawable.ConstantState> reference : this.constantStates.values()) {
			Drawable.ConstantState constantState = reference.get();
			if (constantState != null) {
				Drawable drawable = constantState.newDrawable();
				if (drawable instanceof BitmapDrawable) {
					((BitmapDrawable) drawable).getBitmap().recycle();
				}
			}
		}
		this.constantStates.clear();
		instance = null;
	}
}
