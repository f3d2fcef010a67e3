/*
 * Rebinds the header from the session user on the UI thread after the profile is saved.
 */
package tm.zzt.app.main.mine.account;

class UserRefreshTask implements Runnable {
    final UserRefreshCallback parent;

    UserRefreshTask(UserRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.header.bindUser();
    }
}
