/*
 * Shows number cards in a RecyclerView grid for a pick-the-number game and reports taps to an
 * ItemClickListener. Callers drive each card's look through per-position maps: setState marks a
 * card normal, correct or error, setDimmed fades it and disables it, and the clear methods reset
 * one map for the whole list. Every bind recomputes the card height from the screen width, picks
 * the background and image from the state, and attaches a debounced click handler. A pointing hand
 * shows on the card whose value equals guidePosition until the first tap stores a flag in SPUtils.
 */
package com.talterex.ho0tp.jxg.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talterex.ho0tp.jxg.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import app.common.game.core.bean.CardItem;
import app.common.game.core.util.GameUtils;

import io.realm.RealmList;

public class RecognizeNumberAdapter extends RecyclerView.Adapter<RecognizeNumberAdapter.ViewHolder> {
    public RealmList<CardItem> items;
    public Context context;
    public ItemClickListener listener;
    /**
     * Compared against each card's value, not its adapter position.
     */
    public int guidePosition;
    public String correctImage;
    /**
     * Maps position to 0 normal, 1 correct or 2 error; missing positions read as 0.
     */
    public SparseIntArray states;
    /**
     * Shared by all cards, so the 1100 ms debounce applies across the whole grid, not per card.
     */
    public long lastClickTime;
    public SparseBooleanArray dimmed;

    public RecognizeNumberAdapter(Context context, RealmList<CardItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.states = new SparseIntArray();
        this.dimmed = new SparseBooleanArray();
    }
    public void clearDimmed() {
        dimmed.clear();
        notifyDataSetChanged();
    }
    public void clearStates() {
        states.clear();
        notifyDataSetChanged();
    }
    public interface ItemClickListener {
        void onItemClick(int value, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recognize_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardItem item = items.get(position);

        // Item height: half of the screen size minus padding
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.clRootView.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth();
        int padding = SizeUtils.dp2px(140.0F);
        // Two cards per row after 140dp of horizontal space; for example, a 1080px-wide screen at
        // 3x density gives (1080 - 420) / 2 = 330px.
        int formulaWidth = ((screenWidth - padding) / 2);

        params.height = formulaWidth;
        holder.clRootView.setLayoutParams(params);

        //  Dim the whole item
        if (dimmed.get(position, false)) {
            holder.clRootView.setAlpha(0.3f);
        } else {
            holder.clRootView.setAlpha(1f);
        }

        // Alpha and height are applied before this return, so a null item still takes the dim
        // state and the size of its slot.
        if (item == null) return;

        Glide.with(context).load(item.getImageUrl()).into(holder.ivNumber);

        int state = states.get(position);
        switch (state) {
            case 1: // correct
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_latter_correct);
                // In the correct state the card shows correctImage in place of its own image.
                Glide.with(context).load(correctImage).into(holder.ivNumber);
                break;

            case 2: // error
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_latter_error);
                Glide.with(context).load(item.getImageUrl()).into(holder.ivNumber);
                break;

            default: // normal (0)
                holder.viewBg.setBackgroundResource(R.mipmap.ic_bg_latter_normal);
                Glide.with(context).load(item.getImageUrl()).into(holder.ivNumber);
                break;
        }
        //  Handle click: prevent rapid clicks + trigger answer
        holder.clRootView.setOnClickListener(v -> {
            if (dimmed.get(position, false)) return; // ignore clicks on dimmed items

            // The guide flag is stored and the hand hidden before the debounce check, so even a
            // tap ignored as too fast ends the guide.
            SPUtils.getInstance().put("isShowNumberGuid", true);
            holder.ivGuideHand.setVisibility(View.GONE);

            if (System.currentTimeMillis() - lastClickTime < 1100) return;
            lastClickTime = System.currentTimeMillis();

            if (listener != null) {
                listener.onItemClick(item.getValue(), position);
            }
        });
        // showGuide still hides the hand once the stored flag is set, so a matching value alone
        // does not show it.
        if (guidePosition == item.getValue()) {
            showGuide(holder.ivGuideHand);
        } else {
            holder.ivGuideHand.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivNumber)
        public ImageView ivNumber;
        @BindView(R.id.viewBg)
        public View viewBg;
        @BindView(R.id.clRootView)
        public ConstraintLayout clRootView;
        @BindView(R.id.ivGuideHand)
        public ImageView ivGuideHand;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setGuidePosition(int guidePosition) {
        this.guidePosition = guidePosition;
    }

    public void setCorrectImage(String correctImage) {
        this.correctImage = correctImage;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(RealmList<CardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    //  Dim or undim a single card
    public void setDimmed(int position, boolean shouldDim) {
        // Only this position is refreshed; a dimmed card also ignores taps in the click handler.
        dimmed.put(position, shouldDim);  // mark as dimmed
        notifyItemChanged(position);      // refresh UI
    }
    public void setState(int position, int state) {
        // Values other than 1 and 2 fall to the normal look when bound.
        states.put(position, state);
        notifyItemChanged(position);
    }

    public final void showGuide(View handImage) {
        if(SPUtils.getInstance().getBoolean("isShowNumberGuid", false)){
            handImage.setVisibility(View.GONE);
        }else {
            handImage.setVisibility(View.VISIBLE);
            GameUtils.animateScale(handImage, 0.7f, 0.9f);
        }
    }
}
