/*
 * Holds the Moving list that a DataSourceAdapter reads through loadData, which returns the live
 * field itself.
 */
package app.main.order.data;

import java.util.ArrayList;
import java.util.List;

import com.mitenia.framework.DataSourceAdapter;

import tm.zzt.app.domain.Moving;

public class MovingListData implements DataSourceAdapter.DataSource {

    private List<Moving> movings = new ArrayList<Moving>();

    public List<Moving> getMovings() {
        return movings;
    }

    /**
     * The old list is cleared before the swap, so earlier getMovings results turn empty; null
     * leaves that emptied list in place.
     */
    public void setMovings(List<Moving> movings) {
        this.movings.clear();
        if (movings != null) {
            this.movings = movings;
        }
    }

    public void addMoving(Moving moving) {
        if (null == movings) {
            movings = new ArrayList<Moving>();
        }
        movings.add(moving);
    }

    @Override
    public List<?> loadData(DataSourceAdapter adapter) {
        return movings;
    }
}
