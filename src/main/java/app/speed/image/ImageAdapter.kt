/*
 * Shows ImageItem entries in item_image cells: each binding loads the item's url into the
 * thumbnail with Glide and hooks the check view to listener, passing position and item.
 */
package app.speed.image

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmelin.main.image.ImageItem
import u3049u307cu307cu3049u307cu307cu30e8u30e8.u30e8u3049u30e8u307cu3049u30e8u307c.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u3049u307cu30b6u307cu30e8
import u307cu3049u307cu3049u30b6u30e8u30e8u30b6.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u30e8u3049u30b6u307c.u30b6u307cu30b6u3049u3049u30b6u307cu3049.ザぼぼぼザ
import com.mh.battery.xylc.R

class ImageAdapter : u3049u307cu30b6u307cu30e8<ImageItem, com.chad.library.adapter.base.viewholder.BaseViewHolder>(R.layout.item_image) {
    
    /**
     * Null by default, so until a caller sets it the check handler does nothing.
     */
    var listener: ((Int, ImageItem) -> Unit)? = null

    override fun ザヨぉヨ(holder: com.chad.library.adapter.base.viewholder.BaseViewHolder, item: ImageItem) {
        val ivThumbnail = holder.getView<ImageView>(R.id.iv_image)
        val ivCheck = holder.getView<View>(R.id.iv_check)
        
        // 加载图片
        Glide.with(context)
            .load(item.url)
            .placeholder(R.mipmap.ic_image_placeholder)
            .error(R.mipmap.ic_image_placeholder)
            .centerCrop()
            .into(ivThumbnail)

        ivCheck.ザぼぼぼザ {
            // Position is read when the handler runs, not at bind time, and the item fetched for
            // it.
            listener?.invoke(holder.adapterPosition, ヨヨザぼザヨぉぉぼザ(holder.adapterPosition))
        }
    }
}
