package related;

import com.renvozo.nortadex.home.bean.ProductContentModel;

/**
 * What a feed list tells its host about its products: one was chosen (its related items are
 * wanted), shown, hidden or changed.
 */
public interface RelatedItemsCallback {
    void onProductSelected(ProductContentModel model);

    void onProductShown(ProductContentModel model);

    void onProductHidden(ProductContentModel model);

    void onProductUpdated(ProductContentModel item);
}
