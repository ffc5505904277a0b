/*
 * Carries one special deduction across Android parcels: writeToParcel writes the title, amount and
 * checked flag, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.dralatix.ploeuejx.tax

import android.os.Parcel
import android.os.Parcelable

/** A special deduction: its name, monthly amount in yuan and whether it is claimed. */
class DeductionItem(val title: String, val amount: Int, var isChecked: Boolean) : Parcelable {

    /**
     * The reads must match the write order; a null title becomes an empty string and any nonzero
     * int counts as checked.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt(), parcel.readInt() != 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(amount)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeductionItem> {
            override fun createFromParcel(parcel: Parcel): DeductionItem = DeductionItem(parcel)
            override fun newArray(size: Int): Array<DeductionItem?> = arrayOfNulls(size)
        }
    }
}
