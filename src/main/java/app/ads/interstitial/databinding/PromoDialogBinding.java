/*
 * Inflates the promo dialog layout and looks up its five views once, keeping them in public final
 * fields that PromoDialog and the tests read directly; the constructor is private, so inflate is
 * the only way to build one.
 */
package app.ads.interstitial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.interstitial.LayoutIds;
import app.ads.interstitial.R;

/**
 * View binding for the promo_dialog layout, inflated from LayoutIds.layoutId.
 */
public final class PromoDialogBinding {
    private final View rootView;

    public final Button btnClose;
    public final ImageView imgPromo;
    public final TextView txtTitle;
    public final TextView txtDescription;
    public final Button btnInstall;

    private PromoDialogBinding(View rootView) {
        this.rootView = rootView;
        // A view id missing from the inflated layout leaves its field null, since findViewById
        // returns null.
        btnClose = rootView.findViewById(R.id.btnClose);
        imgPromo = rootView.findViewById(R.id.imgPromo);
        txtTitle = rootView.findViewById(R.id.txtTitle);
        txtDescription = rootView.findViewById(R.id.txtDescription);
        btnInstall = rootView.findViewById(R.id.btnInstall);
    }

    @NonNull
    public static PromoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the root is not attached and gets no layout params from a
        // parent.
        return new PromoDialogBinding(inflater.inflate(LayoutIds.layoutId, null, false));
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}
