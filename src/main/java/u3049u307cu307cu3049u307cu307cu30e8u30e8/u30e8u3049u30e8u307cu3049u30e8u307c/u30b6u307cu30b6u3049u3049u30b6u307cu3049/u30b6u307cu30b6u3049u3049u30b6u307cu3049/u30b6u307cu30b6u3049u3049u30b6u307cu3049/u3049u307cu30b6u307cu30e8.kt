package u3049u307cu307cu3049u307cu307cu30e8u30e8.u30e8u3049u30e8u307cu3049u30e8u307c.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** List adapter on BRVAH: [ザヨぉヨ] binds one row, [ヨヨザぼザヨぉぉぼザ] gives the item at a position. */
abstract class u3049u307cu30b6u307cu30e8<T, VH : BaseViewHolder>(layoutResId: Int) :
    BaseQuickAdapter<T, VH>(layoutResId) {

    abstract fun ザヨぉヨ(holder: VH, item: T)

    override fun convert(holder: VH, item: T) = ザヨぉヨ(holder, item)

    fun ヨヨザぼザヨぉぉぼザ(position: Int): T = getItem(position)
}
