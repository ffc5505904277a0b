/*
 * Binds each PasswordEntry to a row through BRVAH's convert, filling in remarks, name and
 * password. Taps on the four registered icons reach the item-child click listener that the caller
 * sets on the adapter.
 */
package app.list.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mh.battery.xylc.R
import com.storage.model.PasswordEntry

/** Rows of the saved WiFi passwords, with edit, copy and delete buttons. */
class PasswordAdapter(context: Context) : BaseQuickAdapter<PasswordEntry, BaseViewHolder>(R.layout.h4_item_password) {

    init {
        // Views whose ids are not listed here get no child-click reporting.
        addChildClickViewIds(R.id.iv_password_edit, R.id.iv_name_copy, R.id.iv_password_copy, R.id.iv_password_delete)
    }

    override fun convert(holder: BaseViewHolder, item: PasswordEntry) {
        holder.setText(R.id.h4_tv_remarks, item.remarks)
            .setText(R.id.h4_tv_name, item.name)
            .setText(R.id.h4_tv_password, item.password)
    }
}
