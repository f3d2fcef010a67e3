/*
 * Rebinds the birthday editor from the session user on the UI thread after a profile fetch.
 */
package tm.zzt.app.main.mine.account;

class ProfileReloadTask implements Runnable {
	final UserSaveCallback parent;

	ProfileReloadTask(UserSaveCallback parent) {
		this.parent = parent;
	}

	@Override public void run() {
		parent.editor.bindUser();
	}
}
