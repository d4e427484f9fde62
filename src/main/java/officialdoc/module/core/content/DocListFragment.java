/*
 * Each subclass fixes the stage through the constructor. Every onCreateView reads and parses the
 * whole JSON file on the calling thread, builds DocItems and hands them to a private adapter. An
 * image name is resolved to a mipmap id by name, and width and height are converted from dp to px.
 * Share taps go to the listener set through setShareListener, which is read only when a button is
 * tapped.
 */
package officialdoc.module.core.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.educationofficialdoc.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import officialdoc.lib.common.util.DensityUtil;

/**
 * The list of one stage's documents (res/raw/edu_docs.json, key = stage), each with its image,
 * its text and the two share buttons.
 */
public abstract class DocListFragment extends Fragment {
    private final String stage;
    /**
     * Read when a button is tapped, not when it is bound, so it may be set after the list shows.
     * It must not be null by the first tap.
     */
    private ShareListener shareListener;
    /**
     * Null until onCreateView runs, so onTabClicked does nothing before the view exists.
     */
    private RecyclerView recyclerView;

    protected DocListFragment(String stage) {
        this.stage = stage;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /** Brings the list back to its first document. */
    public void onTabClicked() {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView, or this cast throws.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_edu_doc_list, container, false);
        recyclerView.setAdapter(new DocAdapter(loadItems()));
        return recyclerView;
    }

    private List<DocItem> loadItems() {
        List<DocItem> items = new ArrayList<>();
        try (InputStream in = getResources().openRawResource(R.raw.edu_docs)) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token.
            // getJSONArray throws JSONException when the stage key is missing.
            JSONArray docs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray(stage);
            for (int i = 0; i < docs.length(); i++) {
                JSONObject doc = docs.getJSONObject(i);
                // getIdentifier returns 0 when no mipmap has that name, so a misspelled image name
                // fails without an exception.
                int imageRes = getResources().getIdentifier(doc.getString("image"), "mipmap", requireContext().getPackageName());
                // The JSON sizes are in dp and are stored in px; for example, 300 at density 3
                // becomes 900.
                items.add(new DocItem(doc.getInt("id"), doc.getString("content"), DensityUtil.dp2px(doc.getInt("width")), DensityUtil.dp2px(doc.getInt("height")), imageRes));
            }
        } catch (IOException | JSONException e) {
            // A read or parse failure makes view creation throw, with the stage in the message,
            // instead of showing an empty list.
            throw new IllegalStateException("edu_docs: " + stage, e);
        }
        return items;
    }

    private class DocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<DocItem> items;

        DocAdapter(List<DocItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; views are
            // found by id on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_doc, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DocItem item = items.get(position);
            View view = holder.itemView;
            ((ImageView) view.findViewById(R.id.iv_doc)).setImageResource(item.imageRes);
            ((TextView) view.findViewById(R.id.tv_doc_content)).setText(item.content);
            // The click listeners are set again on every bind, so a recycled view always shares
            // the item it now shows.
            view.findViewById(R.id.btn_share_friend).setOnClickListener(v -> shareListener.onShareFriend(item));
            view.findViewById(R.id.btn_share_moments).setOnClickListener(v -> shareListener.onShareMoments(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
