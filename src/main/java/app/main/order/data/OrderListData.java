/*
 * Holds the Order list that a DataSourceAdapter reads through loadData, which returns the live
 * field itself.
 */
package app.main.order.data;

import java.util.ArrayList;
import java.util.List;

import com.mitenia.framework.DataSourceAdapter;

import tm.zzt.app.domain.Order;

/**
 * 
 * 订单列表数据实体类
 */
public class OrderListData implements DataSourceAdapter.DataSource {

    private List<Order> orders = new ArrayList<Order>();

    public List<Order> getOrders() {
        return orders;
    }

    /**
     * The old list is cleared before the swap, so earlier getOrders results turn empty; null
     * leaves that emptied list in place.
     */
    public void setOrders(List<Order> orders) {
        this.orders.clear();
        if (orders != null) {
            this.orders = orders;
        }
    }

    public void addOrder(Order order) {
        if (null == orders) {
            orders = new ArrayList<Order>();
        }
        orders.add(order);
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return orders;
    }
}
