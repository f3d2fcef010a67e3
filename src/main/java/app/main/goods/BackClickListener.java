/*
 * Click handler that finishes the activity hosting the given fragment, closing that whole screen
 * rather than only the fragment.
 */
package app.main.goods;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(final NormalGoodsSecondFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

    private final NormalGoodsSecondFragment fragment;
}
