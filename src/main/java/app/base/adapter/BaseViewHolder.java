package app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** A list row inflated from a layout, with shortcuts for its child views; bind keeps the row's item. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public T item;
    public final Context context;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        // This context is the one setDrawable resolves drawables with.
        context = parent.getContext();
    }

    public void bind(T item) {
        // The item stays set until the next bind. Empty and footer rows are bound with null.
        this.item = item;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    public View getView(@IdRes int id) {
        // Only this row's view tree is searched.
        return itemView.findViewById(id);
    }

    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    /** Shows the view or removes it from the layout. */
    public void setVisible(@IdRes int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSelected(@IdRes int id, boolean selected) {
        getView(id).setSelected(selected);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    /**
     * Same as setOnClickListener.
     */
    public void setClickListener(@IdRes int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }

    public void setImageResource(@IdRes int id, @DrawableRes int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    /**
     * Unlike setImageResource, this resolves the drawable through ContextCompat with the row's
     * context.
     */
    public void setDrawable(@IdRes int id, @DrawableRes int resId) {
        ((ImageView) getView(id)).setImageDrawable(ContextCompat.getDrawable(context, resId));
    }
}
