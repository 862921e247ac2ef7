/*
 * Builds and shows a full-width dialog anchored to the bottom of the screen that lists the given
 * strings in a RecyclerView, reporting taps through the caller's callback. The list view is
 * inflated and filled first. The dialog is created with no view and shown, and only then is its
 * window sized, positioned and given the list as content.
 */
package app.poi.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.widget.SpacingItemDecoration;
import app.ui.adapter.TextItemAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class BottomListDialogs {

    public static final AlertDialog createBottomListDialog(Context context, List<String> stringList, Function1<? super String, Unit> callback) {
        View contentView = View.inflate(context, 2131427404, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(2131230913);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                0, 2131034245, 1, 1,
                null));
        TextItemAdapter recyclerAdapter = new TextItemAdapter(context);
        // The caller's callback becomes the adapter's item-click action.
        recyclerAdapter.setOnItemClick(callback);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setItems(stringList);
        AlertDialog dialog = new AlertDialog.Builder(context, 2131755234).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // A full-width dialog with its natural height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        window = dialog.getWindow();
        if (window != null) {
            // Setting the window's content after show() puts the inflated list in place of the
            // dialog's own layout; each of these steps re-reads getWindow() and is skipped when it
            // returns null.
            window.setContentView(contentView);
        }

        return dialog;
    }
}
