/*
 * Runnable posted by LogisticsCallback that copies a parsed PackageLogistics into the logistics
 * screen's waybill and carrier text views and into the data behind its list.
 */
package app.main.order;

import tm.zzt.app.domain.PackageLogistics;

class LogisticsUpdater implements Runnable {
	final LogisticsCallback callback;
	final PackageLogistics logistics;
	
	LogisticsUpdater(LogisticsCallback callback,PackageLogistics logistics){
		this.callback = callback;
		this.logistics = logistics;
	}
	
	@Override
	public void run() {
		if (logistics != null) {
			callback.activity.waybillNumber.setText(logistics.getWaybillNumber());
			callback.activity.spName.setText(logistics.getSpName());
			// Movings are optional; when they are absent the list keeps its previous rows and the
			// adapter is not notified.
			if (logistics.getMovings() != null) {
				callback.activity.dataSource.setMovings(logistics.getMovings());
				// Notifies the adapter after the movings are replaced so the list redraws with
				// them.
				callback.activity.adapter.notifyDataSetChanged();
			}
		}
	}

}
