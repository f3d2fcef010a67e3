// Part of the stand-in for the app's backend: a special-sale activity as the backend keeps it
// (seeded from seed.json "activities"). Its start and end are set at load from startDay, startAt
// and days, relative to the day the server starts.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Activity {

	static final long DAY = 24L * 3600 * 1000;

	/** Stable id, e.g. "A1"; goods name it as their activityId. */
	public String id;

	public String title;

	/** ProductTag code: hot, tiein, normal or overseasAvailable. */
	public String type;

	/** Codes of the first classes (misc/fClass) and overseas classes (misc/corssfClass) it is listed under. */
	public List<String> classes = new ArrayList<String>();

	/** Listed in the overseas (duty-free) tab. */
	public boolean overseas;

	/** Id of its brand (seed "brands"). */
	public String brandId;

	/** Path of its picture on this server, or an absolute URL. */
	public String picture;

	/** Discount text, e.g. "3.5" (the app appends 折). */
	public String discountDesc;

	/** The app's Promotion: {type, isAccumulated, thresholdType, reduceType, promotionEntries}. */
	public Map<String, Object> promotion;

	/** Lowest selling price and highest market price of its goods, in fen (hot activities show them). */
	public Integer minPrice;

	public Integer maxMarketPrice;

	/** Day of the start, relative to the server's start day (0 today, -1 yesterday, 1 tomorrow). */
	public int startDay;

	/** Time of day of the start, "HH:mm". */
	public String startAt = "00:00";

	/** Length in days. */
	public int days = 1;

	/** Start and end, epoch ms. */
	public long start;

	public long end;

	/** Sets start and end from startDay, startAt and days, counted from the midnight day0. */
	void schedule(long day0) {
		String[] time = startAt.split(":");
		start = day0 + startDay * DAY + (Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])) * 60000L;
		end = start + days * DAY;
	}

	boolean runningAt(long time) {
		return start <= time && time < end;
	}
}
