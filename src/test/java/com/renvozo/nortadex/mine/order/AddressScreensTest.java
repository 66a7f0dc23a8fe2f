/*
 * Signs in as user 1 and, before each test, removes that user's rows from the store's addresses
 * table, so the first address saved is the user's only one. openEditor taps the list's add button
 * and builds AddressEditActivity from the intent started for a result. It fills the name, the
 * detail and an area, and leaves the phone to each test. A valid phone saves the address with
 * isDefault 1, and feeding the editor's result back to the list shows the receiver. A five-digit
 * phone is refused with a toast, and nothing is stored.
 */
package com.renvozo.nortadex.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.order.activity.AddressEditActivity;
import com.renvozo.nortadex.mine.order.activity.MyAddressListActivity;
import com.renvozo.nortadex.mine.order.dialog.Area;
import com.renvozo.nortadex.mine.order.dialog.City;
import com.renvozo.nortadex.mine.order.dialog.Province;
import com.renvozo.stubserver.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shipping addresses: the first address added on the edit screen is saved as the default and
 * handed back to the list; a wrong phone number is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    /**
     * Queried on each call, so it sees rows written by the editor during the test.
     */
    private List<JsonObject> addresses() {
        return BackendServer.store().where("addresses", "userId", 1);
    }

    @Before
    public void signIn() {
        MineTestSupport.signIn(1, "token-lina");
        // Only user 1's rows are removed; other users' addresses stay.
        BackendServer.store().table("addresses").removeAll(addresses());
    }

    private AddressEditActivity openEditor(MyAddressListActivity list) throws Exception {
        // Waits until the list shows the add button before tapping it.
        MineTestSupport.await(() -> list.findViewById(R.id.mine_address_add).isShown());
        list.findViewById(R.id.mine_address_add).performClick();
        // ButterKnife lets the next click through only once the main looper has run
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // peek leaves the recorded request in place, so the first test can take it again later to
        // deliver the editor's result.
        Intent intent = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddressEditActivity editor = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_mine_address_name_input)).setText("Lina");
        ((EditText) editor.findViewById(R.id.et_mine_address_detail_input)).setText("Xinhua Road 8");
        // Called directly instead of through the area chooser, with three named parts and the area
        // code 310104.
        editor.onAreaSelected(province("上海"), city("上海市"), area("徐汇区"), "310104");
        return editor;
    }

    @Test
    public void addsTheFirstAddressAsTheDefault() throws Exception {
        MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class).setup().get();
        AddressEditActivity editor = openEditor(list);
        ((EditText) editor.findViewById(R.id.et_mine_address_phone_input)).setText("13800000000");
        editor.findViewById(R.id.tv_common_topbar_right).performClick();
        // The save goes through the backend, so the store is read only after the editor has
        // finished.
        MineTestSupport.await(editor::isFinishing);

        JsonObject saved = addresses().get(0);
        assertEquals("Lina", saved.get("name").getAsString());
        assertEquals(1, saved.get("isDefault").getAsInt());
        // Joins province, city and area so all three parts are checked in one comparison.
        assertEquals("上海上海市徐汇区", saved.get("province").getAsString() + saved.get("city").getAsString() + saved.get("area").getAsString());
        // Delivers the editor's result intent to the list under the request recorded when the
        // editor was started.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(editor).getResultIntent());
        MineTestSupport.await(() -> {
            TextView name = list.findViewById(R.id.tv_mine_address_receiver_name);
            return name != null && name.getText().toString().contains("Lina");
        });
    }

    @Test
    public void refusesAWrongPhoneNumber() throws Exception {
        MyAddressListActivity list = Robolectric.buildActivity(MyAddressListActivity.class).setup().get();
        AddressEditActivity editor = openEditor(list);
        ((EditText) editor.findViewById(R.id.et_mine_address_phone_input)).setText("12345");
        editor.findViewById(R.id.tv_common_topbar_right).performClick();
        // Read right after the click with no wait, so the refusal happens on the click itself,
        // before any request.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses().isEmpty());
    }

    private static Province province(String name) {
        Province p = new Province();
        p.setName(name);
        return p;
    }

    private static City city(String name) {
        City c = new City();
        c.setName(name);
        return c;
    }

    private static Area area(String name) {
        Area a = new Area();
        a.setName(name);
        return a;
    }
}
