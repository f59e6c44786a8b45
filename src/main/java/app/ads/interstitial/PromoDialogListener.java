package app.ads.interstitial;

/**
 * Told by PromoDialog which way it was closed: the close button cancels, the image and the
 * install button confirm.
 */
public interface PromoDialogListener {
    void onCancel();

    void onConfirm();
}
