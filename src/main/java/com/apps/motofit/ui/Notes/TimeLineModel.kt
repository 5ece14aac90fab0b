/*
 * Holds one timeline row's title, sub-message, image resource id, date and status, and makes it
 * Parcelable. writeToParcel writes the fields in a fixed order: title, subMessage, image, date,
 * then the status name. CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package com.apps.motofit.ui.Notes

import android.os.Parcel
import android.os.Parcelable

class TimeLineModel(
    var title: String,
    var subMessage: String, var image: Int, var date: String,
    var status: OrderStatus
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subMessage)
        dest.writeInt(image)
        dest.writeString(date)
        // The enum goes out as its name and comes back through valueOf. Renaming a constant would
        // make reading an older parcel throw IllegalArgumentException.
        dest.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeLineModel> = object : Parcelable.Creator<TimeLineModel> {
            // The !! asserts rely on writeToParcel writing only the non-null String properties, so
            // each readString here returns a value.
            override fun createFromParcel(source: Parcel): TimeLineModel {
                return TimeLineModel(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!,
                    OrderStatus.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<TimeLineModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
