/*
 * Looks up the camera screen's views in a given root view and stores eleven of them on the
 * activity's fields. Clicks on six of those views are routed to the activity's single onClick, and
 * unbind reverses all of this. The constructor must run after the layout is inflated, because each
 * lookup is required and fails when its id is absent. The six clickable views are also kept in
 * this object, so that unbind can detach their listeners.
 */
package com.renvozo.nortadex.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.ImgFilterBeautyCheckView;
import com.renvozo.nortadex.publish.widget.SwitchFilterLayout;

/**
 * Binds CameraFilterActivity's views and sends the size, switch, flash, back, shutter and album clicks to target.onClick.
 */
public class CameraFilterActivity_ViewBinding<T extends CameraFilterActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held here as well as on the activity, so that unbind can still remove
   * their listeners after the activity's fields have been nulled.
   */
  private View viewCameraSize;

  private View viewCameraSwitch;

  private View viewCameraLight;

  private View viewCameraBack;

  private View viewCameraRecord;

  /**
   * rl_camera_import has no field on the activity, so this is the only reference to that view.
   */
  private View viewRlCameraImport;

  @UiThread
  public CameraFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field and
    // method in that error. The view is then cast to ImageView for the field and kept for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.camera_record, "field 'mIvTakePicture' and method 'onClick'");
    target.mIvTakePicture = Utils.castView(view, R.id.camera_record, "field 'mIvTakePicture'", ImageView.class);
    viewCameraRecord = view;
    // Each listener captures the final target. DebouncingOnClickListener shares one enabled flag
    // across all its instances, so a second click on any bound view is dropped until the re-enable
    // that it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are found and cast in one call, so a wrong view type in the
    // layout fails here rather than later in the activity.
    target.mTvImport = Utils.findRequiredViewAsType(source, R.id.tv_camera_import_from_album, "field 'mTvImport'", TextView.class);
    target.mIvImportImg = Utils.findRequiredViewAsType(source, R.id.iv_publish_import, "field 'mIvImportImg'", ImageView.class);
    target.mSwitchCameraTypeView = Utils.findRequiredViewAsType(source, R.id.switch_camera_type, "field 'mSwitchCameraTypeView'", SwitchFilterLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_size, "field 'mIvCameraSize' and method 'onClick'");
    target.mIvCameraSize = Utils.castView(view, R.id.camera_size, "field 'mIvCameraSize'", ImageView.class);
    viewCameraSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_light, "field 'mIvLight' and method 'onClick'");
    target.mIvLight = Utils.castView(view, R.id.camera_light, "field 'mIvLight'", ImageView.class);
    viewCameraLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'mIvSwitchCamera' and method 'onClick'");
    target.mIvSwitchCamera = Utils.castView(view, R.id.camera_switch, "field 'mIvSwitchCamera'", ImageView.class);
    viewCameraSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.camera_back, "field 'mIvBack'", ImageView.class);
    viewCameraBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCbBeauty = Utils.findRequiredViewAsType(source, R.id.camera_beauty, "field 'mCbBeauty'", ImgFilterBeautyCheckView.class);
    target.mRlOptBottom = Utils.findRequiredViewAsType(source, R.id.rl_opt_bottom, "field 'mRlOptBottom'", RelativeLayout.class);
    // mLlBottomLayout is kept as a plain View, so no cast is made.
    target.mLlBottomLayout = Utils.findRequiredView(source, R.id.ll_bottom_layout, "field 'mLlBottomLayout'");
    // This view only gets a listener. The activity tells it apart from the other views by
    // v.getId() inside onClick.
    view = Utils.findRequiredView(source, R.id.rl_camera_import, "method 'onClick'");
    viewRlCameraImport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here, because the first call nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTakePicture = null;
    target.mTvImport = null;
    target.mIvImportImg = null;
    target.mSwitchCameraTypeView = null;
    target.mIvCameraSize = null;
    target.mIvLight = null;
    target.mIvSwitchCamera = null;
    target.mIvBack = null;
    target.mCbBeauty = null;
    target.mRlOptBottom = null;
    target.mLlBottomLayout = null;

    // The listeners are removed because each anonymous listener holds target. Left in place, they
    // would keep the activity reachable from its views.
    viewCameraSize.setOnClickListener(null);
    viewCameraSize = null;
    viewCameraSwitch.setOnClickListener(null);
    viewCameraSwitch = null;
    viewCameraLight.setOnClickListener(null);
    viewCameraLight = null;
    viewCameraBack.setOnClickListener(null);
    viewCameraBack = null;
    viewCameraRecord.setOnClickListener(null);
    viewCameraRecord = null;
    viewRlCameraImport.setOnClickListener(null);
    viewRlCameraImport = null;

    // target is cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
