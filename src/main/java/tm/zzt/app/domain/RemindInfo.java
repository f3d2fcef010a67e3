/*
 * Keeps reminders grouped by time, keyed by the decimal string of each item's time.
 * clearExpiration drops groups whose time lies more than a fixed span before now.
 */
package tm.zzt.app.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemindInfo {
	private Map<String,List<RemindItem>> items;

	/**
	 * Span in milliseconds: 90,000,000 ms is 25 hours.
	 */
	private long increment=90000000;
	
	
	public Map<String, List<RemindItem>> getItems() {
		return items;
	}

	public void setItems(Map<String, List<RemindItem>> items) {
		this.items = items;
	}

	public RemindInfo() {
		super();
		items=new HashMap<String, List<RemindItem>>();
	}

	// 获取某个时间点的
	public List<RemindItem> getItems(String key) {
		// A null or empty map is replaced with a fresh one; a missing key returns null, not an
		// empty list.
		if (items==null||items.isEmpty()) {
			items=new HashMap<String, List<RemindItem>>();
		}
		return items.containsKey(key) ? items.get(key) : null;
	}
	// 添加某个时间点的
		public boolean addItem(RemindItem item) {
			List<RemindItem> remindItem=getItems(String.valueOf(item.getTime()));
			if (remindItem==null) {
				remindItem=new ArrayList<RemindItem>();
				items.put(String.valueOf(item.getTime()), remindItem);
			}
			// A duplicate under the same key, judged by RemindItem equality, is rejected with
			// false.
			return 	remindItem.contains(item)?false:remindItem.add(item);
		}

	// 删除某个时间点的
	public boolean delItem(String id,String key) {
		boolean flag=false;
		List<RemindItem> datas=getItems(key);
		if (datas!=null&&!datas.isEmpty()) {
			// The probe carries only the id, so whether it matches depends on RemindItem equality;
			// isExist uses the same probe.
			RemindItem tmp=new RemindItem();
			tmp.setId(id);
			if (datas.contains(tmp)) {
				flag=datas.remove(tmp);
			}
		}
		return flag;
	}

	public boolean isExist(String id,String key) {
		boolean flag=false;
		List<RemindItem> items=getItems(key);
		if (items!=null&&!items.isEmpty()) {
		RemindItem tmp=new RemindItem();
			tmp.setId(id);
			if (items.contains(tmp)) {
				flag=true;
			} 
		} 
		return flag;
	}
	// 清理过期的提醒
	public boolean clearExpiration() {
		boolean flag=false;
		if (items!=null&&!items.isEmpty()) {
			Iterator<String> it=items.keySet().iterator();
			long now=(new Date()).getTime();
			while (it.hasNext()) {
				try{long time=Long.parseLong(it.next());
				// Example: key 1,000,000 with now 91,000,001 is removed. Non-numeric keys log a
				// stack trace and stay.
				if (time+increment<now) {
					it.remove();
					items.remove(String.valueOf(time));
					flag=true;
				} }catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
		}
		return flag;

	}
}
