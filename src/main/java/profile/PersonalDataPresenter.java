/*
 * Reads the signed-in user's profile from the account service and sends edits of one or a few
 * fields back to it. loadUserInfo keeps the answer in the userInfo field and in AccountManager's
 * cache. Each update method builds a small JSON body and passes it to update, which on success
 * merges those same keys into the held profile through apply, then writes the result to the field
 * and the cache before telling the view.
 */
package profile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.mine.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

import account.AccountManager;
import app.request.RequestManager;
import events.UserInfoUpdateEvent;
import retrofit2.Call;

/**
 * Loads the signed-in user's profile and saves one field at a time. A saved change is applied to
 * the cached profile and announced with {@link UserInfoUpdateEvent}.
 */
public class PersonalDataPresenter extends RequestManager {

    public interface PersonalDataView {
        void onUserInfoLoaded(UserInfo userInfo);

        void onLoadFailed(RetrofitException e);

        void onUserInfoUpdated(UserInfo userInfo);

        void onUpdateFailed(RetrofitException e);
    }

    private static final Gson GSON = new Gson();

    private final PersonalDataView view;
    /**
     * The last profile this presenter loaded or merged, and null until either has happened.
     */
    private UserInfo userInfo;

    public PersonalDataPresenter(PersonalDataView view) {
        this.view = view;
    }

    public void loadUserInfo() {
        Call call = ApiClient.getAccountService().getUserInfo(AccountManager.getInstance().getUserId());
        enqueue(call, new ResponseCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo info, RetrofitException cause) {
                // A null profile without an exception is treated as a failure, so onLoadFailed may
                // get a null cause.
                if (cause == null && info != null) {
                    userInfo = info;
                    AccountManager.getInstance().saveUserInfo(info);
                    view.onUserInfoLoaded(info);
                } else {
                    view.onLoadFailed(cause);
                }
            }
        });
    }

    public void updateNick(String nick) {
        JsonObject body = new JsonObject();
        body.addProperty("userNick", nick);
        update(body);
    }

    public void updateRemark(String remark) {
        JsonObject body = new JsonObject();
        body.addProperty("remark", remark);
        update(body);
    }

    public void updateHeadPic(String headPic) {
        JsonObject body = new JsonObject();
        body.addProperty("headPic", headPic);
        update(body);
    }

    public void updateSex(int sex) {
        JsonObject body = new JsonObject();
        body.addProperty("sex", sex);
        update(body);
    }

    public void updateBirthday(String birthday) {
        JsonObject body = new JsonObject();
        body.addProperty("birthday", birthday);
        update(body);
    }

    public void updateSkin(String skin) {
        JsonObject body = new JsonObject();
        body.addProperty("skin", skin);
        update(body);
    }

    /**
     * Province, city and area code go in one request, so they are saved and merged together.
     */
    public void updateDistrict(String province, String city, String areaCode) {
        JsonObject body = new JsonObject();
        body.addProperty("province", province);
        body.addProperty("city", city);
        body.addProperty("areaCode", areaCode);
        update(body);
    }

    public void updateHeight(int height) {
        JsonObject body = new JsonObject();
        body.addProperty("height", height);
        update(body);
    }

    public void updateWeight(int weight) {
        JsonObject body = new JsonObject();
        body.addProperty("weight", weight);
        update(body);
    }

    /**
     * The same object is both the request body and the keys merged locally, so each key must match
     * a serialized field name of UserInfo or the change is sent but not reflected in the merged
     * profile.
     */
    private void update(final JsonObject changes) {
        Call call = ApiClient.getAccountService().updateUser(changes);
        enqueue(call, new ResponseCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException cause) {
                if (cause != null) {
                    view.onUpdateFailed(cause);
                    return;
                }
                // Before the profile has loaded, the change goes over the cached one.
                userInfo = apply(userInfo != null ? userInfo : AccountManager.getInstance().getCachedUser(), changes);
                // The cache is written before the event is posted, so a subscriber that reads
                // AccountManager on the event sees the change.
                AccountManager.getInstance().saveUserInfo(userInfo);
                EventBus.getDefault().post(new UserInfoUpdateEvent());
                view.onUserInfoUpdated(userInfo);
            }
        });
    }

    /** The profile with the saved fields written over it. */
    static UserInfo apply(UserInfo info, JsonObject changes) {
        // Gson turns the profile into a JSON tree, and with no profile the tree holds only the
        // changed keys. Example: a profile with height 160 and changes {height: 170} yields a tree
        // whose height is 170, with every other field kept.
        JsonObject merged = info == null ? new JsonObject() : GSON.toJsonTree(info).getAsJsonObject();
        for (String key : changes.keySet()) {
            merged.add(key, changes.get(key));
        }
        // Gson builds a new UserInfo from the merged tree, so the profile passed in is not
        // modified.
        return GSON.fromJson(merged, UserInfo.class);
    }
}
