/*
 * Checks the offsets GridSpacingItemDecoration gives to each cell of a real RecyclerView grid. The
 * helper adds six plain views to a GridLayoutManager grid and lays them out at 1200 by 1200 px so
 * the children exist. It then asks the decoration for each child's offsets directly. Results are
 * compared as Rect strings, which read left, top - right, bottom.
 */
package app.common.game.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    /** Offsets (left, top, right, bottom) of each of six cells in a grid of spanCount columns. */
    private Rect[] offsets(int spanCount, RecyclerView.ItemDecoration decoration) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new GridLayoutManager(activity, spanCount));
        rv.addItemDecoration(decoration);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Six items make two full rows with 3 columns, and one row of 4 plus a row of 2
                // with 4 columns.
                return 6;
            }
        });
        activity.setContentView(rv);
        // Lays out the grid so getChildAt(i) returns a view for each of the six positions.
        rv.layout(0, 0, 1200, 1200);
        Rect[] result = new Rect[6];
        for (int i = 0; i < 6; i++) {
            // Each call fills its own new Rect, so the array keeps one result per cell.
            decoration.getItemOffsets(result[i] = new Rect(), rv.getChildAt(i), rv, new RecyclerView.State());
        }
        return result;
    }

    @Test
    public void gapsGoBetweenCellsOnly() {
        // 3 columns, 30 between columns, 20 between rows, as the flip and number grids use it.
        Rect[] r = offsets(3, new GridSpacingItemDecoration(3, 30, 20));
        // Column 0 of 3 with a 30 gap keeps 0 on the left and gives 20 on the right. Each column
        // gives up 30 × 2 / 3 = 20 in total.
        assertEquals("Rect(0, 0 - 20, 0)", r[0].toString());
        // The middle column splits its 20 as 10 and 10, so two neighbouring cells always add up to
        // 30.
        assertEquals("Rect(10, 0 - 10, 0)", r[1].toString());
        // Cell 5 is row 1, column 2, so it gets the 20 row gap on top and 20 on its left. Without
        // edges the bottom is never padded.
        assertEquals("Rect(20, 20 - 0, 0)", r[5].toString());
    }

    @Test
    public void includeEdgeAlsoPadsTheBorder() {
        // With edges, each of 4 columns carries 20 × (4 + 1) / 4 = 25. Column 0 takes the full 20
        // on the outer left and 5 on its right.
        Rect[] r = offsets(4, new GridSpacingItemDecoration(4, 20, true));
        assertEquals("Rect(20, 20 - 5, 20)", r[0].toString());
        // The last column mirrors the first, with 5 on the left and 20 on the outer right.
        assertEquals("Rect(5, 20 - 20, 20)", r[3].toString());
        // Cell 4 starts row 1. It gets no top offset, because the row gap comes from the bottom of
        // the row above, and every cell gets 20 at the bottom.
        assertEquals("Rect(20, 0 - 5, 20)", r[4].toString());
    }
}
