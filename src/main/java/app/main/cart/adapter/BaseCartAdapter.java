/*
 * Abstract swipe-list adapter whose rows come from a CartListSource given through setDataProvider.
 * Subclasses map a list position to a data index with getDataIndex, where -1 means no data, and
 * fill rows in bindItemView. generateView inflates a cart_cell_item row, binds it, then caches its
 * delete and swipe views in a ViewHolder kept as the view's tag. fillValues reads that holder to
 * attach new click listeners on every fill. release drops the context and the provider.
 */
package app.main.cart.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

import tm.zzt.app.R;

public abstract class BaseCartAdapter extends BaseSwipeAdapter
{
    private Context context;
    /**
     * getCount tolerates this being null, but getItem and generateView use it directly, so it must
     * be set before the list draws.
     */
    private CartListSource provider;

    public BaseCartAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (provider != null) {
            List<?> list = provider.getItems(this);
            // A null list counts as empty.
            count = list != null ? list.size() : 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        List<?> list = provider.getItems(this);
        if (list != null) {
            int index = getDataIndex(position);
            // An index of -1 yields a null item rather than reading the list.
            if (index != -1) {
                obj = list.get(index);
            }
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }


    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.cart_cell_item, null);
        // The keyed tag holds the real position and does not clash with the plain tag that later
        // stores the holder.
        view.setTag(R.id.list_view_data_tag, getRealPosition(position));

        List<?> list = provider.getItems(this);
        int index = getDataIndex(position);
        // A negative index binds with null data, so bindItemView implementations must accept null.
        if (index >= 0) {
            bindItemView(position, view, list.get(index));
        } else {
            bindItemView(position, view, null);
        }

        ViewHolder holder = new ViewHolder();
        holder.deleteImg = (TextView) view.findViewById(R.id.delete_img);
        holder.deleteLayout = (RelativeLayout) view
                .findViewById(R.id.delete_layout);
        holder.swiperLayout = (LinearLayout) view
                .findViewById(R.id.layout_swiper);
        view.setTag(holder);

        return view;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The position is written to the delete view's tag on every fill, so a recycled view
        // carries its current row.
        holder.deleteImg.setTag(position);

        holder.deleteLayout.setOnClickListener(new ItemClickListener(this));

        holder.deleteImg.setOnClickListener(new TaggedClickListener(this));
    }

    @Override
    public void closeAllItems()
    {
        super.closeAllItems();
    }

    public void setDataProvider(CartListSource provider) {
        this.provider = provider;
    }

    public Drawable getDrawable3(int id) {
        return context.getResources().getDrawable(id);
    }

    public interface CartListSource {
        List<?> getItems(BaseCartAdapter callback);
    }

    public Context getContext() {
        return context;
    }


    /**
     * Afterwards getCount returns 0 and getContext returns null.
     */
    public void release() {
        context = null;
        provider = null;
    }

    public abstract int getCellType(final int position);
    public abstract void bindItemView(final int position, final View convertView, final Object data);
    public abstract int getDataIndex(final int position);
    protected int getRealPosition(final int position) {
        return position;
    }

    class ViewHolder {
        RelativeLayout deleteLayout;
        TextView deleteImg;
        LinearLayout swiperLayout;
    }
}
