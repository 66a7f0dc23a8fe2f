/*
 * Builds a list with two products and lays it out at a fixed size so that both rows are created
 * and bound. It then reads back the text and visibility of each row's views. The first row is the
 * product to try and the second is the product only shown.
 */
package app.product.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.zentera.trytry.product.bean.NewProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The product list's rows: a product to try shows its title and price (its own price when the
 * price is empty), sold out and its original price struck through; a product only shown shows its
 * brand and adjusted price, and whether it can be reserved.
 */
@RunWith(RobolectricTestRunner.class)
public class AllProductAdapterTest {

    @Test
    public void aProductToTryAndAProductOnlyShownShowTheirOwnLines() {
        // A real activity supplies the theme and resources that row inflation and getString need.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AllProductAdapter adapter = new AllProductAdapter(host);
        ArrayList<NewProductBean> products = new ArrayList<>();
        products.add(new NewProductBean(null, 1, "Night serum", "", "199", null, null, 1, "ACME", null, 0, 1, "299", "New in"));
        products.add(new NewProductBean(null, 0, "Day cream", "59", null, null, null, 0, "ACME", "From 59", 1, 0, null, null));
        adapter.setData(products);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        // The RecyclerView creates no children until it is measured and laid out. A 1080 by 4000
        // px area gives both rows room, so getChildAt(0) and getChildAt(1) exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View toTry = list.getChildAt(0);
        assertEquals("Night serum", text(toTry, R.id.tvProductName));
        assertEquals("199", text(toTry, R.id.tvPrice));
        assertEquals(host.getString(R.string.soldOut), text(toTry, R.id.tvSign));
        assertEquals(View.VISIBLE, toTry.findViewById(R.id.ivReserve).getVisibility());
        assertEquals("299", text(toTry, R.id.tvOriginalPrice));
        // The paint flags are masked so only the strike-through bit is compared, and any other
        // flags the row sets don't matter.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, ((TextView) toTry.findViewById(R.id.tvOriginalPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("New in", text(toTry, R.id.tvLabel));

        View shown = list.getChildAt(1);
        // For a product only shown, the name view holds the brand instead of the product title.
        assertEquals("ACME", text(shown, R.id.tvProductName));
        assertEquals("From 59", text(shown, R.id.tvPrice));
        assertEquals(host.getString(R.string.reserve), text(shown, R.id.tvSign));
        // A product only shown hides its reserve image, original price and label instead of
        // leaving them empty.
        assertEquals(View.GONE, shown.findViewById(R.id.ivReserve).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tvOriginalPrice).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.tvLabel).getVisibility());
    }

    /**
     * The id must name a TextView in the row, or the cast fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
