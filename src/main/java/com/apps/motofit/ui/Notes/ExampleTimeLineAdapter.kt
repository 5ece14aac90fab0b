/*
 * Renders a list of TimeLineModel rows as a vertical timeline in a RecyclerView. getItemViewType
 * asks TimelineView for a type from the row's position and the total count, and onCreateViewHolder
 * hands that type to the holder, whose init sets up the line once. onBindViewHolder then picks a
 * marker drawable, tint and row alpha from each row's status and fills the date, title, message
 * and image. The adapter only reads the list it is given.
 */
package com.apps.motofit.ui.Notes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.apps.motofit.R
import com.apps.motofit.Utility.VectorDrawableUtils
import com.apps.motofit.Utility.setGone
import com.apps.motofit.Utility.setVisible
import com.github.vipulasri.timelineview.TimelineView

class ExampleTimeLineAdapter(private val mFeedList: List<TimeLineModel>) :
    RecyclerView.Adapter<ExampleTimeLineAdapter.TimeLineViewHolder>() {
    /**
     * Created on the first onCreateViewHolder call from that parent's context, then reused for
     * every later row.
     */
    private lateinit var mLayoutInflater: LayoutInflater
    override fun getItemViewType(position: Int): Int {
        // The type depends on both position and itemCount, so the same position can get a
        // different type in a longer or shorter list. RecyclerView only reuses a holder for rows
        // of the same type, which keeps the line set up by initLine matching the row.
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        // Reading a lateinit property before it is set throws, so isInitialized guards the
        // one-time setup.
        if (!::mLayoutInflater.isInitialized) mLayoutInflater = LayoutInflater.from(parent.context)
        val view = mLayoutInflater.inflate(R.layout.item_timeline, parent, false)
        // viewType is passed on so the holder's init block can configure the timeline line for
        // this row's type.
        return TimeLineViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        val timeLineModel = mFeedList[position]

        // === is enough for enums because each constant is a single instance. Inactive rows are
        // dimmed to 0.48 alpha and get a grey marker.
        if (timeLineModel.status === OrderStatus.INACTIVE) {
            holder.rowLayout.alpha = 0.48f
            setMarker(
                holder,
                R.drawable.ic_marker_inactive,
                R.color.material_grey_500
            )


        } else if (timeLineModel.status === OrderStatus.ACTIVE) {
            // Alpha is set back to 1 in every other branch because holders are recycled. A view
            // last bound to an inactive row would otherwise stay dimmed.
            holder.rowLayout.alpha = 1f
            setMarker(
                holder,
                R.drawable.ic_marker_active,
                R.color.toolbar_color_blue_new
            )


        } else if (timeLineModel.status === OrderStatus.COMPLETED) {
            holder.rowLayout.alpha = 1f
            setMarker(
                holder,
                R.drawable.ic_marker,
                android.R.color.holo_green_dark
            )


        } else {
            holder.rowLayout.alpha = 1f
            setMarker(
                holder,
                R.drawable.ic_marker,
                R.color.material_grey_500
            )


        }

        // The date view is hidden for an empty string and shown again explicitly, because a
        // recycled holder may still be hidden from an earlier row.
        if (timeLineModel.date.isNotEmpty()) {
            holder.date.setVisible()
            holder.date.text = timeLineModel.date
        } else {
            holder.date.setGone()
        }
        holder.title.text = timeLineModel.title
        holder.message.text = timeLineModel.subMessage

        // image is a drawable resource id, not a bitmap, and it is set again on every bind.
        holder.statusImage.setImageResource(timeLineModel.image)

    }

    /**
     * colorResId is a color resource id, not a color value; it is resolved against the row's
     * context before tinting the drawable.
     */
    private fun setMarker(holder: TimeLineViewHolder, drawableResId: Int, colorResId: Int) {
        // The tinted drawable from VectorDrawableUtils replaces the row's current marker. So each
        // bind overrides whatever marker a recycled holder had before.
        holder.timeline.setMarker(
            VectorDrawableUtils.getDrawable(
                holder.itemView.context, drawableResId,
                ContextCompat.getColor(holder.itemView.context, colorResId)
            )
        )
    }

    override fun getItemCount(): Int {
        return mFeedList.size
    }

    /**
     * Views are looked up once per holder, not on every bind.
     */
    inner class TimeLineViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        val date: AppCompatTextView = itemView.findViewById(R.id.text_timeline_date)
        val title: AppCompatTextView = itemView.findViewById(R.id.text_timeline_title)
        val message: AppCompatTextView = itemView.findViewById(R.id.text_msg)
        val timeline: TimelineView = itemView.findViewById(R.id.timeline)
        val rowLayout: RelativeLayout = itemView.findViewById(R.id.relMAin)
        val statusImage: ImageView = itemView.findViewById(R.id.imggStatus)

        /**
         * This runs only when the holder is created, so the line style is fixed by the viewType of
         * the row it was first made for.
         */
        init {
            timeline.initLine(viewType)
        }
    }

}
