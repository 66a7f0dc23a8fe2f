/*
 * Builds and shows a modal two-button dialog asking whether to end the plan step now, hands the
 * choice to an optional callback, and posts a plan update event each time it is shown.
 */
package com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal;

import android.app.Activity;
import android.content.DialogInterface;

import app.melmeria.event.PlanUpdateEvent;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;
import com.renvozo.nortadex.component.dialog.CommonDialog;

public class EndPlanDialogHelper {

    public static CommonDialog showEndPlanDialog(PlanStepVO data, Activity activity, final EndPlanCallback callback) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle("还差一点点就完成目标了，确认现在结束吗?");
        // Both flags are cleared so the dialog closes only through one of its two buttons, forcing
        // the user to pick one.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.setNegativeButton("结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The callback runs before dismiss, so it still sees an open dialog; a null
                // callback just closes it.
                if (callback != null) {
                    callback.onEndConfirmed(dialogInterface);
                }
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("继续进行", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (callback != null) {
                    callback.onContinueConfirmed(dialogInterface);
                }
                dialogInterface.dismiss();
            }
        });

        CommonDialog dialog = builder.build();
        dialog.show();
        // The event is posted right after show, before and regardless of which button is later
        // pressed.
        PlanUpdateEvent.post();
        return dialog;
    }

    public interface EndPlanCallback {
        void onEndConfirmed(DialogInterface dialog);
        void onContinueConfirmed(DialogInterface dialog);
    }
}
