package archive;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.renvozo.businessbase.fragment.DatePickerFragment;
import com.renvozo.nortadex.core.http.ApiCallback;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.galderel.retrofit.RetrofitServices;
import com.renvozo.nortadex.galderel.retrofit.bean.base.SkinArchiveParam;

import java.util.Calendar;

/**
 * The age part of the user's skin archive: asks the birthday with the date picker and saves it to
 * the archive (skin/user/archive); the listener hears whether it was saved.
 */
public class AgeArchiveManager {

    private static final AgeArchiveManager INSTANCE = new AgeArchiveManager();

    public static AgeArchiveManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the birthday picker over the given screen; null when there is no screen to show it on.
     */
    public DatePickerFragment requestArchive(Context context, final ArchiveContract.ArchiveListener listener) {
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        DatePickerFragment picker = DatePickerFragment.newInstance(((FragmentActivity) context).getSupportFragmentManager(), null);
        picker.setDismissCallback(new DatePickerFragment.OnDateChosenListener() {
            @Override
            public void onDateChosen(Calendar date) {
                SkinArchiveParam param = new SkinArchiveParam();
                param.setBirthday(new SkinArchiveParam.Birthday(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)));
                RetrofitServices.getPrimaryService().saveSkinArchive(param).enqueue(new ApiCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean saved, RetrofitException error) {
                        listener.onResult(error == null && Boolean.TRUE.equals(saved));
                    }
                });
            }
        });
        return picker;
    }
}
