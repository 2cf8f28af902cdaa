/*
 * Fragment with fixed content: it inflates its layout and wires an info icon that opens a
 * text-only dialog through the host activity. Its loader callbacks do nothing.
 */
package com.cysanex.bank.contactaide.envoyeruncourrier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;

public class EnvoyerUnCourrierFragment extends BaseFragment {

    public View rootView;

    /**
     * Must run after rootView is inflated, and the layout must contain the info icon, or a
     * NullPointerException follows.
     */
    public final void setupInfoButton() {
        final ImageView infoImageView = rootView.findViewById(R.id.envoyer_un_courrier_infobulle);
        infoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The host activity is read when the icon is clicked, not when the listener is
                // created, so it must be set by then.
                getHostActivity(EnvoyerUnCourrierFragment.this)
                        .showDialog(BaseActivity.DialogType.TEXT_ONLY, getString(R.string.envoyer_un_courrier_infobulle));
            }

        });
    }

    /**
     * A static accessor used so the anonymous listener can reach the fragment's activity field.
     */
    private static BaseActivity getHostActivity(final EnvoyerUnCourrierFragment fragment) {
        return fragment.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToParent false, because the fragment manager attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.envoyer_un_courrier_fragment, container, false);

        setupInfoButton();
        return rootView;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // A plain Loader delivers no data by itself, which matches the empty callbacks below.
        return new Loader<>(requireContext());
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {
        //No op
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        //No op
    }
}
