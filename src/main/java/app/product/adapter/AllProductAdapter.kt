/*
 * Binds NewProductBean items into RecyclerView product cards whose image frame is sized from the
 * screen width. The width minus 48dp is halved, and one fifteenth of that half is used as padding.
 * Each ProductVH applies this frame to its image once, when it is inflated. onBindViewHolder picks
 * the name, price and sign text from canBuy, then shows or hides the badge, original price and
 * label for each item. Clicks are reported through itemClickListener, which the owner sets.
 */
package app.product.adapter

import android.content.Context
import android.graphics.Paint
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvozo.nortadex.R
import com.renvozo.nortadex.common.utils.DensityUtils
import com.renvozo.apputils.ui.ImageLoader
import com.zentera.trytry.product.bean.NewProductBean
import com.zentera.trytry.product.widget.PriceSecondView
import com.zentera.trytry.utils.FontUtils

class AllProductAdapter(val context: Context) : RecyclerView.Adapter<AllProductAdapter.ProductVH>() {

    var targetFragment: Fragment? = null

    var data: ArrayList<NewProductBean> = ArrayList()
        set(value) {
            field.clear()
            field.addAll(value)
        }

    private val imageDisplayWidth: Int

    private val imageDisplayHeight: Int

    var itemClickListener: ((View, Int) -> Unit)? = null


    /**
     * For example, with a 1080px screen and 48dp equal to 144px: 936/2 gives 468, and the integer
     * padding is 468/15 = 31. That makes imageDisplayWidth 468-62 = 406, and imageDisplayHeight
     * 468-111.6 = 356.4, truncated to 356.
     */
    init {
        val screenWidth = DensityUtils.getScreenWidth()
        val outerAreaWidth = screenWidth - DensityUtils.dp2px(48f)
        val imageActualWidth = outerAreaWidth / 2
        val imageActualHorizontalPadding = imageActualWidth / 15

        imageDisplayWidth = imageActualWidth - imageActualHorizontalPadding * 2

        imageDisplayHeight = (imageActualWidth - imageActualHorizontalPadding * 3.6).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVH {
        // No parent is passed to the inflater, so the root view's layout_* attributes from the XML
        // are not applied.
        val inflate = View.inflate(parent.context, R.layout.product_list_item, null)
        return ProductVH(inflate)
    }

    override fun onBindViewHolder(holder: ProductVH, position: Int) {
        val product = data[position]
        val imgUrl = product.imgUrl

        ImageLoader.load(holder.ivProduct, imgUrl)

        //是否可体验
        if (product.canBuy == 1) {
            holder.tvProductName.text = product.title
            // An empty or null price falls back to ownPrice.
            val price = if (TextUtils.isEmpty(product.price)) product.ownPrice else product.price

            holder.tvPrice.setPrice(price, product.paymentAmount, product.flowerAmount)

            if (product.isSoldOut == 1) {
                holder.tvSign.visibility = View.VISIBLE
                holder.tvSign.text = context.getString(R.string.soldOut)
            } else {
                holder.tvSign.visibility = View.GONE
            }

        } else {
            holder.tvProductName.text = product.brandNameEn
            holder.tvPrice.text = product.priceAdjust

            if (product.outOfStockStatus == 1) {
                holder.tvSign.visibility = View.VISIBLE
                holder.tvSign.text = context.getString(R.string.reserve)
            } else {
                holder.tvSign.visibility = View.GONE
            }
        }

        // Any value other than 0 shows the badge.
        if (data[position].shouldShowNewBadge == 0) {
            holder.ivReserve.visibility = View.GONE
        } else {
            holder.ivReserve.visibility = View.VISIBLE
        }

        // Holders are recycled, so every branch sets visibility explicitly; otherwise an earlier
        // item's original price or label would stay visible.
        if (TextUtils.isEmpty(product.originalPrice)) {
            holder.tvOriginalPrice.visibility = View.GONE
        } else {
            holder.tvOriginalPrice.visibility = View.VISIBLE
            holder.tvOriginalPrice.text = product.originalPrice
        }

        if (TextUtils.isEmpty(product.activityLable)) {
            holder.tvLabel.visibility = View.GONE
        } else {
            holder.tvLabel.visibility = View.VISIBLE
            holder.tvLabel.text = product.activityLable
        }
    }

    override fun getItemCount() = data.size


    inner class ProductVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProductName: TextView = itemView.findViewById(R.id.tvProductName) as TextView
        val tvPrice: PriceSecondView = itemView.findViewById(R.id.tvPrice) as PriceSecondView
        val ivProduct: ImageView = itemView.findViewById(R.id.ivProduct) as ImageView
        val tvSign: TextView = itemView.findViewById(R.id.tvSign) as TextView
        val ivReserve: View = itemView.findViewById(R.id.ivReserve) as View
        val tvLabel: TextView = itemView.findViewById(R.id.tvLabel) as TextView
        val tvOriginalPrice: TextView = itemView.findViewById(R.id.tvOriginalPrice) as TextView

        /**
         * Repeats the frame calculation for each inflated holder. The image becomes a square of
         * the half width, for example 468x468, before its padding is applied.
         */
        init {
            val screenWidth = DensityUtils.getScreenWidth()
            val outerAreaWidth = screenWidth - DensityUtils.dp2px(48f)
            val imageActualWidth = outerAreaWidth / 2
            val imageActualHorizontalPadding = imageActualWidth / 15

            //设置图片最大的相框
            val ivPic = ivProduct.layoutParams
            ivPic.width = imageActualWidth
            ivPic.height = imageActualWidth
            ivProduct.layoutParams = ivPic

            // Assigning the flags replaces any paint flags already set, leaving only
            // strike-through and anti-aliasing.
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            // The top padding is 2.6 times the side padding, for example 31 becomes 80 after
            // truncation, which pushes the picture down inside the square frame.
            ivProduct.setPadding(
                    imageActualHorizontalPadding,
                    (2.6 * imageActualHorizontalPadding).toInt(),
                    imageActualHorizontalPadding,
                    imageActualHorizontalPadding
            )

            FontUtils.bold(tvProductName)

            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the item is being removed or its layout is
                // pending, so clicks in that state are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(ivProduct, adapterPosition - 1)
                }
            }
        }
    }
}
