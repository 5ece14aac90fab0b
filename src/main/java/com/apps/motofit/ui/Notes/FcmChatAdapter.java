/*
 * Shows CommentListPojo comments in a RecyclerView as chat bubbles, putting each in the left or
 * right bubble of raw_item_chat_layout according to its sender code. The adapter keeps the list it
 * is given by reference. Binding, counting, and the in-place update and delete helpers all work
 * directly on that list. Each helper notifies the RecyclerView only of the positions it changed.
 * On rows with sender "1" or "2", the image and time views are hidden and only the message text is
 * shown.
 */
package com.apps.motofit.ui.Notes;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.R;
import com.apps.motofit.model.CommentListPojo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FcmChatAdapter extends RecyclerView.Adapter<FcmChatAdapter.ViewHolder> {

    private List<CommentListPojo> list = new ArrayList<>();
    private Context context;

    /**
     * The caller's list is kept by reference, so changes the caller later makes to it show up
     * after a notify call.
     */
    public FcmChatAdapter(Context context, List<CommentListPojo> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_item_chat_layout,
                        parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry is skipped, and the recycled view keeps whatever it showed for its previous
        // row.
        CommentListPojo chatModel = list.get(position);
        if (chatModel != null) {
            {
                // Sender "2" goes to the left bubble and "1" to the right. The other side's layout
                // is set GONE because recycled holders may still show a previous row's side.
                switch (chatModel.getCommentSender()) {
                    case "2": {
                        // left message
                        holder.leftImage.setVisibility(View.GONE);
                        holder.tvLeftMessage.setVisibility(View.VISIBLE);
                        holder.tvLeftTime.setVisibility(View.GONE);
                        holder.layoutLeft.setVisibility(View.VISIBLE);
                        holder.layoutRight.setVisibility(View.GONE);
                        holder.tvLeftMessage.setText(chatModel.getCommentMessage());
                        break;
                    }
                    case "1": {
                        // right message
                        Log.d("dataaa", chatModel.toString());
                        holder.rightImage.setVisibility(View.GONE);
                        holder.tvRightMessage.setVisibility(View.VISIBLE);
                        holder.tvRightTime.setVisibility(View.GONE);
                        holder.layoutLeft.setVisibility(View.GONE);
                        holder.layoutRight.setVisibility(View.VISIBLE);
                        holder.tvRightMessage.setText(chatModel.getCommentMessage());

                        break;
                    }
                    // Any other sender code leaves the holder untouched, so it keeps the
                    // visibility and text from its previous binding.
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public List<CommentListPojo> getList() {
        return list;
    }

    /**
     * Swaps the backing list without notifying the adapter, so the caller must call a notify
     * method before the change is drawn.
     */
    public void setList(List<CommentListPojo> list) {
        this.list = list;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlMessageDate;
        TextView txtDate;
        ImageView rightImage;
        ImageView leftImage;
        ConstraintLayout layoutLeft;
        TextView tvLeftMessage;
        TextView tvLeftTime;
        ConstraintLayout layoutRight;
        CircleImageView im_right_profile;
        TextView tvRightMessage;
        TextView tvRightTime;
        TextView text_user_name;
        CircleImageView im_left_profile;

        /**
         * Looks up the row's views once per inflated row, so binding does not repeat findViewById
         * calls.
         */
        public ViewHolder(View v) {
            super(v);
            rlMessageDate = v.findViewById(R.id.rlMessageDate);
            txtDate = v.findViewById(R.id.txtDate);
            rightImage = v.findViewById(R.id.imgRight);
            leftImage = v.findViewById(R.id.imgLeft);
            layoutLeft = v.findViewById(R.id.layoutLeft);
            tvLeftMessage = v.findViewById(R.id.tvLeftMessage);
            tvLeftTime = v.findViewById(R.id.tvLeftTime);
            layoutRight = v.findViewById(R.id.layoutRight);
            im_right_profile = v.findViewById(R.id.im_right_profile);
            tvRightMessage = v.findViewById(R.id.tvRightMessage);
            tvRightTime = v.findViewById(R.id.tvRightTime);
        }
    }


    /**
     * Replaces every entry whose comment id matches and redraws each replaced position. Ids are
     * compared as strings, ignoring case, so an id of 7 on either side becomes "7" before the
     * check.
     */
    public void onItemUpdate(CommentListPojo chatModel) {
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                if (String.valueOf(list.get(index).getCommentId()).equalsIgnoreCase(String.valueOf(chatModel.getCommentId()))) {
                    list.set(index, chatModel);
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Removes entries with a matching comment id and reports each removed position so the
     * RecyclerView can animate it. Unlike onItemUpdate, this compares the ids with == rather than
     * as strings.
     */
    public void deleteItem(CommentListPojo chatModel) {
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).getCommentId() == chatModel.getCommentId()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                }
            }
        }
    }
}
