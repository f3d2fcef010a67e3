/*
 * Holds the SQL that creates the notification message table.
 */
package tm.zzt.app.notification;

public class NotificationTable {
	/**
	 * messageid is the primary key, so a repeated id is rejected.
	 */
	public static final String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS notification_msg "
			+ "(messageid varchar(150) primary key, title varchar(20),content varchar(150),url varchar(150),createtime varchar(50),type INTEGER,memo varchar(150),isRead varchar(2),params varchar(150))";


}
