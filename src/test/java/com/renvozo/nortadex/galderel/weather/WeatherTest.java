package com.renvozo.nortadex.galderel.weather;

import com.google.gson.JsonObject;
import com.renvozo.nortadex.galderel.SkinTestSupport;
import com.renvozo.nortadex.galderel.manager.model.BeautyUvInfo;
import com.renvozo.stubserver.BackendServer;
import com.weibo.tqt.sdk.model.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiResponse;
import api.JsonParser;
import api.WeatherClient;
import app.io.AesDecryptor;
import app.io.CodecUtils;
import com.renvozo.apputils.test.TestUtil;
import net.jalvovia.HttpResponse;
import org.robolectric.RuntimeEnvironment;
import weather.sdk.WeatherSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home page's weather: the weather SDK as the program's start sets it up (its
 * key from the manifest, its secret a setting) asks the service on the app's host, here the
 * backend stand-in: the district's city code, then the city's live weather, read into the UV and
 * humidity levels the home page shows. A request the service can't verify gets no weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void theDistrictsWeatherComesFromTheServiceAndSetsTheLevels() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        ApiResponse<String> cityCode = WeatherSdk.getInstance().getCityCode("310101");
        assertNull(cityCode.error);
        assertEquals("CN101020100", cityCode.data);

        ApiResponse<CityInfo> city = WeatherSdk.getInstance().getCityInfo(cityCode.data);
        assertNull(city.error);
        assertEquals(18, city.data.getLive().getTemperature());
        assertEquals(65, city.data.getLive().getHumidity());
        assertEquals("多云", city.data.getLive().getWeatherDesc());
        // "(3/5)": UV index 3 is the third level, humidity 65 the fourth
        assertEquals(Integer.valueOf(BeautyUvInfo.LEVEL_3), BeautyUvInfo.getUvIntensityLevel(city.data));
        assertEquals("紫外线弱", BeautyUvInfo.getUvDescription(city.data));
        assertEquals(Integer.valueOf(BeautyUvInfo.LEVEL_4), BeautyUvInfo.getSunscreenLevel(city.data));
    }

    @Test
    public void aRequestTheServiceCannotVerifyGetsNoWeather() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        JsonObject key = BackendServer.store().table("weatherKeys").get(0);
        String secret = key.get("secret").getAsString();
        key.addProperty("secret", "another-secret");
        try {
            ApiResponse<String> cityCode = WeatherSdk.getInstance().getCityCode("310101");
            assertNotNull(cityCode.error);
            assertNull(cityCode.data);
        } finally {
            key.addProperty("secret", secret);
        }
        // no live weather: the levels are not guessed
        assertNull(BeautyUvInfo.getUvIntensityLevel(CityInfo.getDefault()));
        assertNull(BeautyUvInfo.getSunscreenLevel(CityInfo.getDefault()));
    }

    @Test
    public void withoutAHostSettingTheServiceIsAskedOverHttps() throws Exception {
        SkinTestSupport.signIn(1, "token-lina");
        String host = TestUtil.getSelectedEvn();
        final List<String> asked = new ArrayList<>();
        TestUtil.setSelectedEnv("");
        try {
            new WeatherClient(new WeakReference<>(RuntimeEnvironment.getApplication()), "key", "secret", "pkg", "sign",
                    "1.3", "zeus", "model", "device", "35", new AesDecryptor(new byte[16], new byte[16]), new CodecUtils(),
                    new JsonParser(), (url, headers) -> {
                        asked.add(url);
                        return new HttpResponse(500, null, new byte[0]);
                    }).getCityCode("uid-1", "8", "1", "310101");
        } finally {
            TestUtil.setSelectedEnv(host);
        }
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("https://"));
    }
}
