/*
 * Scrolls the brand list to the position the adapter gives for the first character of the letter
 * touched on the side bar. Nothing happens while the adapter is null or empty, or when it returns
 * -1 for that letter.
 */
package app.main.menu.fragment;

import com.mitenia.sortlistview.SideBar;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
    final BrandSortRunnable runnable;

    SideBarLetterListener(BrandSortRunnable runnable) {
        this.runnable = runnable;
    }

    public void onTouchingLetterChanged(String _letter) {
        if (this.runnable.callback.sortFragment.sortAdapter != null
                && this.runnable.callback.sortFragment.sortAdapter.getCount() > 0) {
            int position = this.runnable.callback.sortFragment.sortAdapter
                    .getPositionForSection(_letter.charAt(0));
            if (position != -1)
                this.runnable.callback.sortFragment.brandList.setSelection(position);
        }
    }
}
