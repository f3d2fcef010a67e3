/*
 * Holds the address list that an AddressListAdapter reads through provideItems, which returns the
 * live list itself. setAddresses empties the current list, then adopts the given one, so a null
 * argument leaves an empty list; addAddress appends, creating a list first if the field is null.
 */
package tm.zzt.app.main.mine.list;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.AddressListAdapter;

import tm.zzt.app.domain.MineAddress;

public class MineAddressList  implements AddressListAdapter.AddressListProvider {

    private List<MineAddress> addresses = new ArrayList<>();

    public MineAddressList() { }

    public List<MineAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<MineAddress> newAddresses) {
        addresses.clear();
        if (newAddresses != null) {
            this.addresses = newAddresses;
        }
    }

    public void addAddress(MineAddress address) {
        if (addresses == null) {
            addresses = new ArrayList<>();
        }
        addresses.add(address);
    }

    public void clear() {
        if (this.addresses != null) {
            this.addresses.clear();
        }
    }

    @Override
    public List<?> provideItems(AddressListAdapter adapter) {

        return addresses;
    }
}
