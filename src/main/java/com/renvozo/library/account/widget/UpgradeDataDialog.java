/*
 * Shows the current user's profile (gender icon, screen name, age plus location, and avatar) in a
 * dialog with two close controls and a button that hands off to a caller-supplied listener.
 * Builder.build inflates the layout, wires the clicks, reads UserInfoStore.getUserInfo() and fills
 * the views, then loads the avatar asynchronously and rounds it through createCircleDrawable. The
 * overridden show and dismiss act only when the showing state allows it, and they pass any
 * Throwable to ErrorReporter instead of letting it propagate. calculateAge returns 0 on any
 * failure, and build reads 0 as "no age to show".
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.account.bean.AccountSdkUserExBean;
import com.renvozo.library.account.util.ImageLoader;
import com.renvozo.library.account.util.UserInfoStore;

import report.ErrorReporter;
import com.renvozo.nortadex.R;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 展示用户资料并提示完善资料的对话框
 *
 */
public class UpgradeDataDialog extends BaseDialog {

    public UpgradeDataDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * super.show() runs only while the dialog is hidden, so repeated calls do nothing. Any
     * Throwable it raises goes to ErrorReporter and is not rethrown to the caller.
     */
    @Override
    public void show() {
        try {
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Mirrors show: super.dismiss() runs only while showing, so the several click paths that
     * dismiss can each call this without harm.
     */
    @Override
    public void dismiss() {
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Called after the dialog has been dismissed, when the set-data text is tapped.
     */
    public interface OnSetDataListener {
        void onSetDataClick();
    }

    /**
     * Collects options and creates the dialog. Each build() call creates a new dialog and does not
     * reuse an earlier one. Without setCancelable, the back key and outside touches cannot close
     * it.
     */
    public static class Builder {
        private OnSetDataListener listener;
        private boolean cancelable = false;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnSetDataListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public UpgradeDataDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            final UpgradeDataDialog dialog = new UpgradeDataDialog(context, R.style.AccountMDDialog_Compat_Alert);

            // The transparent window background lets the inflated layout's own shape show.
            // getWindow() is null-checked before use.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            View dialogLayout = inflater.inflate(R.layout.accountsdk_dialog_upgrade_data_item, null);
            dialog.setContentView(dialogLayout);

            ImageView closeIv = (ImageView) dialogLayout.findViewById(R.id.iv_close);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView closeTv = (TextView) dialogLayout.findViewById(R.id.tv_close);
            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // With no listener, tv_set_data gets no click handler, so tapping it does nothing.
            TextView setData = (TextView) dialogLayout.findViewById(R.id.tv_set_data);
            if (listener != null) {
                setData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, so the listener starts
                        // from a closed dialog.
                        dialog.dismiss();
                        listener.onSetDataClick();
                    }
                });
            }

            final ImageView headIv = (ImageView) dialogLayout.findViewById(R.id.iv_head);
            ImageView genderIv = (ImageView) dialogLayout.findViewById(R.id.iv_gender);
            TextView nameTv = (TextView) dialogLayout.findViewById(R.id.tv_name);
            TextView ageAddressTv = (TextView) dialogLayout.findViewById(R.id.tv_age_address);

            // When no user info is stored, every profile view keeps the defaults from the layout.
            final AccountSdkUserExBean accountSdkUserExBean = UserInfoStore.getUserInfo();
            if (accountSdkUserExBean != null) {
                try {
                    // Only "m" and "f" pick an icon. Null or any other value makes the icon
                    // INVISIBLE, so it still takes its space in the layout.
                    if ("m".equals(accountSdkUserExBean.getGender())) {
                        genderIv.setVisibility(View.VISIBLE);
                        genderIv.setImageResource(R.drawable.accountsdk_upgrade_data_gender_m);
                    } else if ("f".equals(accountSdkUserExBean.getGender())) {
                        genderIv.setVisibility(View.VISIBLE);
                        genderIv.setImageResource(R.drawable.accountsdk_upgrade_data_gender_w);
                    } else {
                        genderIv.setVisibility(View.INVISIBLE);
                    }

                    String nickName = "";
                    if (!TextUtils.isEmpty(accountSdkUserExBean.getScreen_name())) {
                        nickName = accountSdkUserExBean.getScreen_name();
                    }
                    nameTv.setText(nickName);

                    String age = "";
                    // A result of 0 (unparsable, null or future birthday, or under one year old)
                    // drops the age part. For age 30, the formatted age string gets a trailing
                    // space, and the location, if present, is appended after it.
                    int ageInt = calculateAge(accountSdkUserExBean.getBirthday());
                    if (ageInt != 0) {
                        age = String.format(context.getResources().getString(
                                R.string.accountsdk_upgrade_data_dialog_age), (ageInt + "")) + " ";
                    }
                    if (!TextUtils.isEmpty(accountSdkUserExBean.getLocation())) {
                        age = age + accountSdkUserExBean.getLocation();
                    }
                    ageAddressTv.setText(age);

                    // new URL can throw MalformedURLException. The catch below swallows it after
                    // gender, name and age are already set. A null bitmap in the callback leaves
                    // the layout's default head image in place.
                    if (!TextUtils.isEmpty(accountSdkUserExBean.getAvatar())) {
                        ImageLoader.loadBitmapAsync(new URL(accountSdkUserExBean.getAvatar()),
                                new ImageLoader.ImageCallback() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, String url) {
                                        if (bitmap != null) {
                                            headIv.setImageDrawable(createCircleDrawable(context, bitmap));
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    // 资料展示失败时仍返回对话框
                }
            }

            // Back key and touch outside are both controlled here, and they default to false.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

    }

    /**
     * Parses "yyyy-MM-dd" and counts whole years from the birthday to now. It returns 0 for a null
     * or unparsable string or a future date, because the catch returns age while it still holds
     * its initial 0.
     */
    public static int calculateAge(String birthday) {
        int age = 0;
        try {
            Date birthdayDate = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar cal = Calendar.getInstance();

            // A future birthday is turned into an exception so that the shared catch reports it as
            // 0.
            if (cal.getTime().before(birthdayDate)) {
                throw new IllegalArgumentException(
                        "The birthDay is before Now.It's unbelievable!");
            }

            //判断减去生日的年份后,是否已经到了生日
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH);
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
            // The same Calendar is reused for the birth fields, so the current fields must be read
            // before setTime.
            cal.setTime(birthdayDate);

            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

            age = yearNow - yearBirth;
            // One year is subtracted when the birthday is still ahead this year. For example, born
            // in year Y month 5 day 20 and now year Y+30 month 5 day 19: the months match and 19 <
            // 20, so the result is 29. On day 20 it would be 30. Months are zero-based, but only
            // their order matters here.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    //如果月也相等,还要判断日
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        } catch (Exception e) {
            return age;
        }
        return age;
    }

    /**
     * The picture is drawn centred on a square canvas 20 px larger than its shorter side, then a
     * white ring is stroked on top. For a 100x80 bitmap, length = 100 and it is drawn at (0, 10),
     * so its wider sides reach the edge. For 80x80, length = 100 and it is drawn at (10, 10).
     */
    public static Drawable createCircleDrawable(Context context, Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int borderSize = 20;
        //设置图片大小，由于需要是圆形，而且大小不会变，所以width和height相等
        int length = Math.min(width, height) + borderSize;

        //画出圆形图片  
        Bitmap result = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        //往Canvas上绘制内容。因为Bitmap不是画笔，所以还得需要画笔来实现绘制。这里就是Paint  
        canvas.drawBitmap(bmp, (length - width) / 2, (length - height) / 2, null);
        Paint pen = new Paint();
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(borderSize);
        pen.setColor(0xFFFFFFFF);
        // The canvas is square, so its width gives both centre coordinates. A 20 px stroke at
        // radius length/2 covers 10 px inside and 10 px outside that radius, so only the inner
        // half stays visible.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, length / 2, pen);

        //RoundedBitmapDrawableFactory,这个是专门用来创建圆角或者是圆形的Bitmap.  
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                context.getResources(), result);

        drawable.setGravity(Gravity.CENTER);
        //设置，使其成为圆形的  
        drawable.setCircular(true);

        return drawable;
    }
}
